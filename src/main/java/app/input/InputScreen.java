/*
 * Form that lets the user edit InputState.text. OK stores the trimmed entry, calls
 * InputState.apply and returns to MainForm.level, while back returns without saving. The field and
 * commands are static, so each new instance replaces them for earlier ones, and clears or release
 * set them to null.
 */
package app.input;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class InputScreen
    extends Form
    implements CommandListener
{

    public InputScreen()
    {
        super(JImageShareFile(""));
        // The field starts from the current InputState.text, holds at most 100 characters, and
        // uses constraint 0, which accepts any input.
        textField = new TextField(JImageShareFile(""), InputState.text, 100, 0);
        okCommand = new Command(JImageShareFile(""), 4, 1);
        backCommand = new Command(JImageShareFile(""), 3, 1);
        super.append(textField);
        super.addCommand(okCommand);
        super.addCommand(backCommand);
        super.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if(command == backCommand)
            Display.getDisplay(MainMidlet.midlet).setCurrent(MainForm.level);
        if(command == okCommand)
            if(textField == null)
            {
                Alerts.show(JImageShareFile(""));
            } else
            {
                // The text is stored before apply runs, so apply sees the new value; trimming
                // drops leading and trailing spaces.
                InputState.text = textField.getString().trim();
                InputState.apply();
                Display.getDisplay(MainMidlet.midlet).setCurrent(MainForm.level);
            }
    }

    public static void clears()
    {
        textField = null;
        okCommand = null;
        backCommand = null;
    }

    // XOR-decodes an obfuscated string literal
    private static String JImageShareFile(String s)
    {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
            ac[i] ^= (char)('A' + i * 24);

        return new String(ac);
    }

    public static void cinitclone() {
        Loader.load(20);
        clearsNoop();
    }

    public static void clearsNoop() {
    }

    public static void release() {
        textField = null;
        okCommand = null;
        backCommand = null;
    }

    static {
        // This runs once at class load, before any constructor, registering the class and calling
        // Loader.load(20) through cinitclone.
        Static.regClass(52);
        cinitclone();
    }

    private static TextField textField;
    private static Command okCommand;
    private static Command backCommand;
}
