/*
 * A settings form with three yes/no choices and six numeric fields, prefilled from Settings and
 * the static index. Pressing the save command parses every field, stores the three flags as 1 or
 * -1 ints, and packs the five ints and one long into a byte record. loadState reads that record
 * back in the same order. Either command then shows GameScreen.canvas in full-screen mode, unless
 * a parse fails during save. getInstance caches one form, and clears drops it and resets the
 * statics.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class DelayedFetchTask extends Form implements CommandListener {
    private TextField startField;
    private TextField endField;
    private TextField stepField;
    private TextField countField;
    private TextField offsetField;
    private TextField tallScreen;
    private Command saveCommand;
    private static DelayedFetchTask instance;
    public static long index;
    private ChoiceGroup enabled;
    private ChoiceGroup tags;
    private ChoiceGroup dirty4;
    public static boolean initialized;
    
    static {
        Static.regClass(50);
        // Sets index to 50 and loads initialized before any form is built, so the constructor's
        // prefill sees them.
        cinitclone();
    }
    
    public DelayedFetchTask() {
        super(decode(""));
        // Type 1 is an exclusive choice, so exactly one option is selected; index 0 stands for
        // true throughout this class.
        this.append(this.enabled = new ChoiceGroup(decode(""), 1,
                                                   new String[] { decode(""), decode("") }, (Image[])null));
        this.append(this.tags = new ChoiceGroup(decode(""), 1,
                                                new String[] { decode(""), decode("") }, (Image[])null));
        this.append(this.dirty4 = new ChoiceGroup(decode(""), 1,
                                                  new String[] { decode(""), decode("") }, (Image[])null));
        // A stored -1 means unset and shows as an empty field, which parseField maps back to -1;
        // constraint 2 restricts entry to numbers.
        this.append(this.startField = new TextField(decode(""),
                                                    (Settings.startValue != -1) ? String.valueOf(Settings.startValue) : "", 5, 2));
        this.append(this.endField = new TextField(decode(""),
                                                  (Settings.endValue != -1) ? String.valueOf(Settings.endValue) : "", 5, 2));
        this.append(this.stepField = new TextField(decode(""),
                                                   (Settings.stepValue != -1) ? String.valueOf(Settings.stepValue) : "", 5, 2));
        this.append(this.countField = new TextField(decode(""),
                                                    (Settings.countValue != -1) ? String.valueOf(Settings.countValue) : "", 5, 2));
        this.append(this.offsetField = new TextField(decode(""),
                                                     (Settings.offsetValue != -1) ? String.valueOf(Settings.offsetValue) : "", 5, 2));
        // Allows 9 characters rather than 5 because this field holds the long index.
        this.append(this.tallScreen = new TextField(decode(""),
                                                    String.valueOf(index), 9, 2));
        this.append(decode(""));
        // Only this command saves; the second command (type 7) skips straight to the canvas in
        // commandAction.
        this.addCommand(this.saveCommand = new Command(decode(""), 4, 0));
        this.addCommand(new Command(decode(""), 7, 0));
        this.setCommandListener(this);
        this.enabled.setSelectedIndex(Settings.enabledFlag ? 0 : 1, true);
        this.tags.setSelectedIndex(Settings.tagsFlag ? 0 : 1, true);
        this.dirty4.setSelectedIndex(initialized ? 0 : 1, true);
    }
    
    public static void cinitclone() {
        index = 50L;
        // Flags are written as 1 or -1 in commandAction, so only a stored 1 counts as true here.
        initialized = (Storage.getFlag(decode("")) == 1);
    }
    
    // XORs each char with a key that grows with its position
    private static String decode(final String s) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            final char[] array = charArray;
            final int n = i;
            // The key for position i is 72 + 7i, so 72, 79, 86 for the first three chars; XOR
            // makes applying decode twice restore the input.
            array[n] ^= (char)(72 + i * 7);
        }
        return new String(charArray);
    }
    
    public static void loadState() {
        // A null result leaves the current values in place.
        final byte[] bytes = Storage.getBytes(decode(""));
        if (bytes != null) {
            final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            final DataInputStream in2 = new DataInputStream(in);
            try {
                // Reads five ints and then a long (28 bytes), the exact order commandAction writes
                // them. A shorter record throws and is silently caught, leaving the values read so
                // far already assigned.
                Settings.startValue = in2.readInt();
                Settings.endValue = in2.readInt();
                Settings.stepValue = in2.readInt();
                Settings.countValue = in2.readInt();
                Settings.offsetValue = in2.readInt();
                index = in2.readLong();
                in.close();
                in2.close();
            }
            catch (Exception ex) {}
        }
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == this.saveCommand) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final DataOutputStream out2 = new DataOutputStream(out);
            try {
                // All parsing happens before any Storage write, so a bad field aborts before
                // storage changes, though Settings values parsed earlier are already replaced.
                Settings.startValue = parseField(this.startField);
                Settings.endValue = parseField(this.endField);
                Settings.stepValue = parseField(this.stepField);
                Settings.countValue = parseField(this.countField);
                Settings.offsetValue = parseField(this.offsetField);
                index = Long.parseLong(this.tallScreen.getString());
                Settings.enabledFlag = (this.enabled.getSelectedIndex() == 0);
                Settings.tagsFlag = (this.tags.getSelectedIndex() == 0);
                initialized = (this.dirty4.getSelectedIndex() == 0);
                // Written as 1 or -1 so an absent key can be told apart from a stored false.
                Storage.setInt(decode(""), Settings.enabledFlag ? 1 : -1);
                Storage.setInt(decode(""), Settings.tagsFlag ? 1 : -1);
                Storage.setInt(decode(""), initialized ? 1 : -1);
                out2.writeInt(Settings.startValue);
                out2.writeInt(Settings.endValue);
                out2.writeInt(Settings.stepValue);
                out2.writeInt(Settings.countValue);
                out2.writeInt(Settings.offsetValue);
                out2.writeLong(index);
                Storage.setBytes(decode(""), out.toByteArray());
            }
            catch (Exception ex) {
                // Returning here keeps the form on screen, so the user can correct the field.
                return;
            }
        }
        // Reached both by the non-save command and after a successful save.
        Display.getDisplay(Main.midlet).setCurrent(GameScreen.canvas);
        ((Canvas)GameScreen.canvas).setFullScreenMode(true);
    }
    
    // an empty field is an unset value, -1
    private static int parseField(TextField field) {
        // Whitespace-only input also counts as empty, and typing -1 is the same as leaving the
        // field blank.
        String s = field.getString().trim();
        // Non-numeric or out-of-range text throws NumberFormatException, which commandAction
        // catches.
        return s.length() == 0 ? -1 : Integer.parseInt(s);
    }

    /**
     * The form keeps the values it was built with, so later changes to Settings show only after
     * clears forces a rebuild.
     */
    public static DelayedFetchTask getInstance() {
        if (instance == null) {
            instance = new DelayedFetchTask();
        }
        return instance;
    }
    
    public static void clears() {
        instance = null;
        // Leaves index at 0, not the static initializer's 50, until loadState or a save sets it.
        index = 0L;
        initialized = false;
    }
}
