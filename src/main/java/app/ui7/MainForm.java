/*
 * Shows a form whose text field starts with PageState.pageId and, on OK, stores the trimmed entry
 * back there, clears the page state and returns to InputForm.displayable; Back returns without
 * saving. The field and both commands live in static fields, so each construction replaces them,
 * and clears or clearStatics make a later OK show an alert instead.
 */
package app.ui7;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class MainForm
    extends Form
    implements CommandListener
{

    public MainForm()
    {
        super(unscramble(""));
        
        // Holds at most 100 characters; constraint 0 is TextField.ANY, which accepts any text.
        inputField = new TextField(unscramble(""),
                PageState.pageId, 100, 0);
        

        okCommand = new Command(unscramble(""), Command.OK, 1);
        backCommand = new Command(unscramble(""), Command.CANCEL, 1);
        super.append(inputField);
        super.addCommand(okCommand);
        super.addCommand(backCommand);
        super.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(command==backCommand) 
        {
            Display.getDisplay(AppMidlet.midlet).setCurrent(InputForm.displayable);
        }
        if(command==okCommand) 
        {
            if(inputField==null)
            {
                Alerts.alert(unscramble(""));
                return;
            }
            // Trimming drops surrounding spaces, so " abc " is saved as "abc" before clearPage
            // runs.
            PageState.pageId = inputField.getString().trim();
            PageState.clearPage();
            Display.getDisplay(AppMidlet.midlet).setCurrent(InputForm.displayable);
        }
    }
    private static TextField inputField;
    private static Command okCommand;
    private static Command backCommand;

    // XOR-decodes an obfuscated string literal
    private static String unscramble(String s)
    {
        char ac[] = s.toCharArray();
        // Character i is XORed with 65+24*i (65, 89, 113 and so on), so applying this twice
        // restores the input.
        for(int i = 0; i < ac.length; i++)
            ac[i] ^= 65+i*24;
    
        return new String(ac);
    
    }
    public static void touch(){}
public static void clears(){
inputField = null;
okCommand = null;
backCommand = null;
    
}

    public static void cinitclone() {
        Bootstrap.init(20);
    MainForm.touch();
}

    public static void clearStatics() {
        inputField = null;
        okCommand = null;
        backCommand = null;

    }

    static {
        Static.regClass(52);
        cinitclone();
    }

}
