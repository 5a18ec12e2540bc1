/*
 * Shows a form with one text field for editing ClockView.value, plus OK and back commands that the
 * form handles itself. OK saves the trimmed text through ClockView.save, and both commands return
 * to MainScreen.screen. The field and commands are static, so each new form replaces them.
 */
package app.ui2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class MainForm extends Form implements CommandListener {
    private static TextField inputField;
    private static Command okCommand;
    private static Command backCommand;

    static {
        Static.regClass(52);
        cinitclone();
    }

    public MainForm() {
        super(decode(""));
        // The field starts with the stored value, allows up to 100 characters, and uses constraint
        // 0, which accepts any text.
        inputField = new TextField(decode(""), ClockView.value, 100, 0);
        okCommand = new Command(decode(""), 4, 1);
        backCommand = new Command(decode(""), 3, 1);
        super.append(inputField);
        super.addCommand(okCommand);
        super.addCommand(backCommand);
        super.setCommandListener(this);
    }

    public static void cinitclone() {
        Navigation.setIndex(20);
        MainForm.noop();
    }

    public static void clearFields() {
        inputField = null;
        okCommand = null;
        backCommand = null;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            Display.getDisplay(App.midlet).setCurrent(MainScreen.screen);
        }
        if (command == okCommand) {
            // clearFields or clears may have set the static fields to null after construction;
            // then an alert is shown and nothing is saved.
            if (inputField == null) {
                Alerts.alert(decode(""));
                return;
            }
            ClockView.value = inputField.getString().trim();
            ClockView.save();
            Display.getDisplay(App.midlet).setCurrent(MainScreen.screen);
        }
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String str) {
        char[] cArr = str.toCharArray();
        int i = 0;
        while (i < cArr.length) {
            // XOR binds looser than +, so each char is XORed with i*24+65: index 0 uses 65 and
            // index 2 uses 113.
            cArr[i] = (char) (cArr[i] ^ (i * 24) + 65);
            i++;
        }
        return new String(cArr);
    }

    public static void noop() {
    }

    public static void clears() {
        inputField = null;
        okCommand = null;
        backCommand = null;
    }
}
