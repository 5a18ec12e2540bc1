/*
 * Lets the user edit Settings.pageId in one text field. The constructor fills the field with the
 * current value and registers the form as its own command listener. On submit, the trimmed text is
 * stored and saved, then MainForm.menu is shown again.
 */
package app.ui4;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class InputPromptForm extends Form implements CommandListener {
    /**
     * These fields are static, so each new form overwrites them, and commandAction matches against
     * the commands of the most recently built form.
     */
    private static Command backCommand;
    private static TextField inputField;
    private static Command submitCommand;

    static {
        Static.regClass(52);
        cinitclone();
    }

    public InputPromptForm() {
        super(decodeText(""));

        // 100 = maximum length; 0 = TextField.ANY
        inputField = new TextField(decodeText(""), Settings.pageId, 100, 0);
        // In MIDP, type 4 is Command.OK and type 3 is Command.BACK.
        submitCommand = new Command(decodeText(""), 4, 1);
        backCommand = new Command(decodeText(""), 3, 1);
        super.append(inputField);
        super.addCommand(submitCommand);
        super.addCommand(backCommand);
        super.setCommandListener(this);
    }

    public static void cinitclone() {
        LevelState.setLevel(20);
        initStatics();
    }

    public static void clearFields() {
        inputField = null;
        submitCommand = null;
        backCommand = null;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            Display.getDisplay(AppMidlet.midlet).setCurrent(MainForm.menu);
        }

        if (command == submitCommand) {
            // The field is null after clearFields or clears; an error is shown and the setting is
            // left unchanged.
            if(inputField == null) {
                TextInputForm.showError(decodeText(""));
                return;
            }

            Settings.pageId = inputField.getString().trim();
            Settings.saveState();
            Display.getDisplay(AppMidlet.midlet).setCurrent(MainForm.menu);
        }

    }

    private static String decodeText(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {

            // Index 0 is XORed with 65 and index 1 with 89; applying the same XOR again restores
            // the input.
            cs[i] = (char) (cs[i] ^ (65 + i * 24));
        }

        return new String(cs);
    }

    public static void initStatics() {}

    public static void clears() {
        inputField = null;
        submitCommand = null;
        backCommand = null;
    }
}
