/*
 * Builds a settings form whose three exclusive choice groups and six numeric text fields are
 * filled from the Settings fields and from the static timeout and pageId. On the OK command,
 * commandAction reads the inputs back into those values. It stores the three flags as 1 or -1 ints
 * and the five numbers plus timeout as one byte record in Storage, then shows Screens.canvas
 * full-screen. loadState reads that record back in the same order. One form is shared through
 * getInstance, and clears drops it and resets the statics.
 */
package app;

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
    // Singleton instance (lazily created)
    private static DelayedFetchTask inst;
    
    /**
     * Starts at 50 from cinitclone and is replaced by loadState or by a save; it has no unset
     * state, so its field always shows a number.
     */
    public static long timeout;
    private Command startStopCmd;
    private ChoiceGroup choiseGroup1;
    private ChoiceGroup choiseGroup2;
    private ChoiceGroup choiseGroup3;
    // Input fields for the stored numeric settings
    private TextField field1;
    private TextField field2;
    private TextField field3;
    private TextField field4;
    private TextField field5;
    private TextField timeoutField;
    /**
     * Loaded as true only when the stored int is exactly 1, so -1 or any other value gives false.
     */
    public static boolean pageId;

    static {
        // Runs once when the class initializes, so timeout and pageId hold values before any form
        // is built.
        Static.regClass(50);
        cinitclone();
    }

    public DelayedFetchTask() {
        super(decode(""));

        // Choice 1
        this.append(this.choiseGroup1 = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        // Choice 2
        this.append(this.choiseGroup2 = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        // Choice 3
        this.append(this.choiseGroup3 = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        // Numeric fields with default values (left empty when a value is -1)
        this.append(field1 = new TextField(decode(""), Settings.number1 != -1 ? String.valueOf(Settings.number1) : "", 5, TextField.NUMERIC));
        this.append(field2 = new TextField(decode(""), Settings.number2 != -1 ? String.valueOf(Settings.number2) : "", 5, TextField.NUMERIC));
        this.append(field3 = new TextField(decode(""), Settings.number3 != -1 ? String.valueOf(Settings.number3) : "", 5, TextField.NUMERIC));
        this.append(field4 = new TextField(decode(""), Settings.number4 != -1 ? String.valueOf(Settings.number4) : "", 5, TextField.NUMERIC));
        this.append(field5 = new TextField(decode(""), Settings.number5 != -1 ? String.valueOf(Settings.number5) : "", 5, TextField.NUMERIC));
        this.append(timeoutField = new TextField(decode(""), String.valueOf(timeout), 9, TextField.NUMERIC));
        this.append(decode(""));
        // Commands: one for saving and one for leaving.
        this.addCommand(startStopCmd = new Command(decode(""), Command.OK, 0));
        this.addCommand(new Command(decode(""), Command.EXIT, 0));
        this.setCommandListener(this);
        // Set initial selections for choices according to stored booleans.
        this.choiseGroup1.setSelectedIndex(Settings.option1 ? 0 : 1, true);
        this.choiseGroup2.setSelectedIndex(Settings.option2 ? 0 : 1, true);
        this.choiseGroup3.setSelectedIndex(pageId ? 0 : 1, true);
    }
    public static void cinitclone() {
        timeout = 50L;
        pageId = Storage.getInt(decode("")) == 1;
    }
    // Decodes an XOR-masked string
    private static String decode(String text) {
        char[] chars;
        int length = (chars = text.toCharArray()).length;
        for(int i = 0; i < length; ++i) {
            // Because ^ binds looser than +, each char is XORed with 72 + 7i, so index 0 uses 72
            // and index 3 uses 93; applying it twice restores the input.
            chars[i] = (char)(chars[i] ^ 72 + i * 7);
        }
        return new String(chars);
    }
    // Loads the stored numeric settings and the timeout
    public static void loadState() {
        // A null record means nothing was saved, so the current values stay.
        byte[] data = Storage.getBytes(decode(""));
        if(data != null) {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream dataStream = new DataInputStream(byteStream);
            try {
                // The read order must match the writes in commandAction: five ints, then one long,
                // 28 bytes in all. A short record throws partway, leaving earlier fields updated
                // and later ones unchanged.
                Settings.number1 = dataStream.readInt();
                Settings.number2 = dataStream.readInt();
                Settings.number3 = dataStream.readInt();
                Settings.number4 = dataStream.readInt();
                Settings.number5 = dataStream.readInt();
                timeout = dataStream.readLong();

                byteStream.close();
                dataStream.close();
            } catch(Exception e) {
            }
        }
    }
    public final void commandAction(Command command, Displayable displayable) {
        // Only the OK command saves; the exit command goes straight to the canvas.
        if(command == startStopCmd) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            try {
                Settings.number1 = parseField(field1);
                Settings.number2 = parseField(field2);
                Settings.number3 = parseField(field3);
                Settings.number4 = parseField(field4);
                Settings.number5 = parseField(field5);
                // An empty or non-numeric timeout throws here, and the catch returns before any
                // Storage write, so the form stays shown while number1 to number5 already hold the
                // new values.
                timeout = Long.parseLong(timeoutField.getString());
                Settings.option1 = this.choiseGroup1.getSelectedIndex() == 0;
                Settings.option2 = this.choiseGroup2.getSelectedIndex() == 0;
                pageId = this.choiseGroup3.getSelectedIndex() == 0;
                // The flags are written before the byte record, so a failure in the later writes
                // still leaves them stored.
                Storage.putInt(decode(""), Settings.option1 ? 1 : -1);
                Storage.putInt(decode(""), Settings.option2 ? 1 : -1);
                Storage.putInt(decode(""), pageId ? 1 : -1);
                dataStream.writeInt(Settings.number1);
                dataStream.writeInt(Settings.number2);
                dataStream.writeInt(Settings.number3);
                dataStream.writeInt(Settings.number4);
                dataStream.writeInt(Settings.number5);
                dataStream.writeLong(timeout);
                
                Storage.putBytes(decode(""), byteStream.toByteArray());
            } catch(Exception e) {
                return;
            }
        }
        // Reached after a successful save or on exit.
        Display.getDisplay(Main.midlet).setCurrent(Screens.canvas);
        ((Canvas) Screens.canvas).setFullScreenMode(true);
    }
    // Lazily creates the shared instance
    // an empty field is an unset value, -1
    private static int parseField(TextField field) {
        String s = field.getString().trim();
        // For example, " 42 " gives 42 and a blank field gives -1, which the constructor shows as
        // an empty field again.
        return s.length() == 0 ? -1 : Integer.parseInt(s);
    }

    public static DelayedFetchTask getInstance() {
        // Built once, so later calls return the same form with whatever the user last entered,
        // until clears runs.
        if(inst == null) {
            inst = new DelayedFetchTask();
        }
        return inst;
    }
	public static void clears() {
		// cinitclone is not run again, so a form built after this shows timeout 0 and the second
		// choice for choice 3 until loadState or a save changes them.
		inst = null;
		timeout = 0L;
		pageId = false;
	}
	
	
	
}
