/*
 * Shows a settings form with three yes/no choices and six numeric fields, and saves them. load()
 * fills the Settings fields and index from a stored byte record. The constructor copies those
 * values into the widgets, and commandAction parses them back on save. The save writes the three
 * flags as separate values and the numbers as one record in the same order load reads them. It
 * then returns the display to the game canvas.
 */
package app.ui10;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class DelayedFetchTask extends Form implements CommandListener {
    private static DelayedFetchTask instance = null;

    private TextField listIndex;
    private TextField count;
    private TextField level;
    private TextField slot;
    private TextField text;
    private TextField tallScreen;

    private ChoiceGroup enabled;
    private ChoiceGroup tags;
    private ChoiceGroup dirty4;

    private Command saveCommand;

    public static long index;
    public static boolean pageId;

    static {
        Static.regClass(50);
        cinitclone();
    }

    /**
     * Sets the defaults: index starts at 50, and pageId is true only when Storage.forName returns
     * 1.
     */
    public static void cinitclone() {
        index = 50L;
        pageId = Storage.forName(xorText("")) == 1;
    }

    // Decodes a string whose characters were XOR-ed with a position-dependent key
    private static String xorText(String s) {
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (0x48 + (i * 7)));
        }

        return new String(chars);
    }

    public static void load() {
        byte[] data = Storage.readBytes(xorText(""));

        // The record holds five ints and then a long, 28 bytes in all, in the order commandAction
        // writes them.
        if (data != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);

            // If the record is short, every read before the EOF still assigns its field, and the
            // later fields keep their old values.
            try {
                Settings.minLevel = dis.readInt();
                Settings.maxLevel = dis.readInt();
                Settings.stepSize = dis.readInt();
                Settings.baseValue = dis.readInt();
                Settings.offsetValue = dis.readInt();
                index = dis.readLong();

                bais.close();
                dis.close();
            } catch (Exception e) {}
        }
    }

    public DelayedFetchTask() {
        super(xorText(""));

        append(enabled = new ChoiceGroup(xorText(""), Choice.EXCLUSIVE, new String[] { xorText(""), xorText("") }, null));
        append(tags = new ChoiceGroup(xorText(""), Choice.EXCLUSIVE, new String[] { xorText(""), xorText("") }, null));
        append(dirty4 = new ChoiceGroup(xorText(""), Choice.EXCLUSIVE, new String[] { xorText(""), xorText("") }, null));

        // A value of -1 means unset and shows as an empty field. parseField maps an empty field
        // back to -1, so the value survives a save.
        append(listIndex = new TextField(xorText(""), (Settings.minLevel != -1 ? String.valueOf(Settings.minLevel) : ""), 5, TextField.NUMERIC));
        append(count = new TextField(xorText(""), (Settings.maxLevel != -1 ? String.valueOf(Settings.maxLevel) : ""), 5, TextField.NUMERIC));
        append(level = new TextField(xorText(""), (Settings.stepSize != -1 ? String.valueOf(Settings.stepSize) : ""), 5, TextField.NUMERIC));
        append(slot = new TextField(xorText(""), (Settings.baseValue != -1 ? String.valueOf(Settings.baseValue) : ""), 5, TextField.NUMERIC));
        append(text = new TextField(xorText(""), (Settings.offsetValue != -1 ? String.valueOf(Settings.offsetValue) : ""), 5, TextField.NUMERIC));

        append(tallScreen = new TextField(xorText(""), String.valueOf(index), 9, TextField.NUMERIC));

        append(xorText(""));

        addCommand(saveCommand = new Command(xorText(""), Command.OK, 0));
        addCommand(new Command(xorText(""), Command.EXIT, 0));
        setCommandListener(this);

        // Index 0 is the choice for true and index 1 is the choice for false; commandAction reads
        // them back the same way.
        enabled.setSelectedIndex(Settings.flagOne ? 0 : 1, true);
        tags.setSelectedIndex(Settings.flagTwo ? 0 : 1, true);
        dirty4.setSelectedIndex(pageId ? 0 : 1, true);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            try {
                // The fields are assigned one at a time. If a later parse throws, the earlier
                // Settings values stay changed, nothing is stored, and the form stays on screen.
                Settings.minLevel = parseField(listIndex);
                Settings.maxLevel = parseField(count);
                Settings.stepSize = parseField(level);
                Settings.baseValue = parseField(slot);
                Settings.offsetValue = parseField(text);
                // An empty or non-numeric value here throws NumberFormatException, so unlike the
                // int fields this one has no unset state.
                index = Long.parseLong(tallScreen.getString());

                Settings.flagOne = (enabled.getSelectedIndex() == 0);
                Settings.flagTwo = (tags.getSelectedIndex() == 0);
                pageId = (dirty4.getSelectedIndex() == 0);

                // Flags are stored as 1 for true and -1 for false.
                Storage.writeText(xorText(""), Settings.flagOne ? 1 : -1);
                Storage.writeText(xorText(""), Settings.flagTwo ? 1 : -1);
                Storage.writeText(xorText(""), pageId ? 1 : -1);

                dos.writeInt(Settings.minLevel);
                dos.writeInt(Settings.maxLevel);
                dos.writeInt(Settings.stepSize);
                dos.writeInt(Settings.baseValue);
                dos.writeInt(Settings.offsetValue);
                dos.writeLong(index);

                Storage.writeBytes(xorText(""), baos.toByteArray());
            } catch (Exception e) {
                return;
            }
        }

        // Both Exit and a successful save reach this point; a failed save has already returned.
        Display.getDisplay(Main.midlet).setCurrent(Game.canvas);

        ((Canvas) Game.canvas).setFullScreenMode(true);
    }

    // an empty field is an unset value, -1
    private static int parseField(TextField field) {
        String s = field.getString().trim();
        // For example, " 12 " gives 12, "" gives -1, and "1a" throws.
        return s.length() == 0 ? -1 : Integer.parseInt(s);
    }

    public static DelayedFetchTask getInstance() {
        // The widgets take the Settings values that exist when the form is first built. Later
        // changes show only after clears() drops this instance.
        if (instance == null) {
            instance = new DelayedFetchTask();
        }

        return instance;
    }

    /**
     * Resets only this class's state; the Settings fields keep their values.
     */
    public static void clears() {
        instance = null;

        index = 0;
        pageId = false;
    }
}
