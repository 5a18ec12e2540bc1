/*
 * Builds a form with one text field and two commands and handles its own commands. Back shows the
 * screen held in Screens.mainForm. Submit stores the trimmed input as MainPage.pageId, calls
 * MainPage.reload and then shows that same screen. The fields are static, so each new MainForm
 * replaces the ones the listener compares against.
 */
package app.ui3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class MainForm extends Form implements CommandListener
{
    static
    {
        // Runs once, when the class loads.
        Static.regClass(52);
        cinitclone();
    }

    private static TextField inputField;
    private static Command submitCommand;
    private static Command backCommand;


    public MainForm()
    {
        super(xorString(""));
        // The field starts with the current MainPage.pageId, holds up to 100 characters and uses
        // constraint 0, which is TextField.ANY.
        inputField = new TextField(xorString(""), MainPage.pageId, 100, 0);
        // Type 4 is Command.OK and type 3 below is Command.CANCEL, both at priority 1.
        submitCommand = new Command(xorString(""), 4, 1);
        backCommand = new Command(xorString(""), 3, 1);
        super.append(inputField);
        super.addCommand(submitCommand);
        super.addCommand(backCommand);
        super.setCommandListener(this);
    }

    public static void cinitclone() {
        Settings.setDefaults(20);
        reserved();
    }

    public static void clearFields() {
        inputField = null;
        submitCommand = null;
        backCommand = null;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            final Display display = Display.getDisplay(Canvas2.level);
            Displayable disp = Screens.mainForm;
            display.setCurrent(disp);
        }
        if (command == submitCommand) {
            if (inputField == null) {
                TitleView.setTitle(xorString(""));
            } else {
                MainPage.pageId = inputField.getString().trim();
                MainPage.reload();
                final Display display2 = Display.getDisplay(Canvas2.level);
                Displayable disp = Screens.mainForm;
                display2.setCurrent(disp);
            }
        }
    }

    // Decodes a string XOR-ed with a position-dependent key.
    private static String xorString(String s) {
        char[] cs = s.toCharArray();
        int i = 0;

        while (i < cs.length) {
            // The key grows by 24 per position, so index 0 uses 65 and index 1 uses 89. Applying
            // the same XOR again restores the input.
            cs[i] ^= 65 + i * 24;
            i++;
        }

        return new String(cs);
    }

    public static void reserved() {}

    public static void clears() {
        inputField = null;
        submitCommand = null;
        backCommand = null;
    }
}
