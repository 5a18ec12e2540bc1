/*
 * Shows a one-field text entry form for editing level.text. The constructor fills the field with
 * the current text and wires OK and Cancel commands to commandAction. OK saves the trimmed entry,
 * calls level.update and returns to MainForm.form; Cancel returns there without saving. The field
 * and commands are held statically, so the most recently built form owns them, and releaseFields
 * or clears empties them.
 */
package app.ui12;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class InputForm extends Form implements CommandListener {
    /**
     * Static, so building a new form replaces the field that commandAction reads for every
     * instance.
     */
    private static TextField inputField;
    private static Command backCommand;
    private static Command okCommand;

    static {
        Static.regClass(52);
        initStatics();
    }

    public InputForm() {
        super(decodeText(""));
        inputField = new TextField(
                decodeText(""),
                level.text,
                100,
                TextField.ANY
        );
        okCommand = new Command(
                decodeText(""),
                Command.OK,
                1
        );
        backCommand = new Command(
                decodeText(""),
                Command.CANCEL,
                1
        );
        super.append(inputField);
        super.addCommand(okCommand);
        super.addCommand(backCommand);
        super.setCommandListener(this);
    }

    public static void initStatics() {
        boolArrayTwo.init(20);
        reserved();
    }

    public static void releaseFields() {
        inputField = null;
        okCommand = null;
        backCommand = null;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Commands are matched by identity against the static slots, so both checks compare with
        // the latest form's commands.
        if (command == backCommand) {
            Display.getDisplay(AppMidlet.instance).setCurrent(MainForm.form);
        }
        if (command == okCommand) {
            if (inputField == null) {
                Alerts.show(decodeText(""));
            } else {
                // Trimming stores an entry of only spaces as an empty string before update runs.
                level.text = inputField.getString().trim();
                level.update();
                Display.getDisplay(AppMidlet.instance).setCurrent(MainForm.form);
            }
        }
    }

    // Strings are stored XOR-encoded; each char is XORed with 65 + 24 * its index.
    private static String decodeText(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key grows by 24 per position, for example index 0 uses 65 and index 2 uses 113.
            chars[i] ^= 65 + i * 24;
        }
        return new String(chars);
    }

    public static void reserved() {
    }

    public static void clears() {
        inputField = null;
        okCommand = null;
        backCommand = null;
    }
}
