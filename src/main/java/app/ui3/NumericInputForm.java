/*
 * A form lets the user edit a numeric page id and pick one of two choices. OK parses the field
 * into NumberForm.pageId, turns the choice into the static flag, saves both through Settings and
 * calls Navigator.show. The static initializer loads the flag from Settings before any instance
 * exists, so the constructor can preselect the matching choice.
 */
package app.ui3;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class NumericInputForm extends Form implements CommandListener {
    private Command StringConstants;
    private TextField GcReleaseTask;
    public static boolean DelayedFetchTask;
    private ChoiceGroup ClampedSelectTask;
    
    /**
     * The text field starts with the current pageId and takes at most 9 digits. Index 0 is
     * preselected when the flag is true, index 1 otherwise.
     */
    public NumericInputForm() {
        super(decode(""));
        append(ClampedSelectTask = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[] {
            decode(""), decode("")
        }, (Image[]) null));
        append(GcReleaseTask = new TextField(decode(""), String.valueOf(NumberForm.pageId),
            9, TextField.NUMERIC));
        addCommand(StringConstants = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);
        ClampedSelectTask.setSelectedIndex((DelayedFetchTask) ? 0 : 1, true);
    }
    
    @Override
    public final void commandAction(Command c, Displayable d) {
        if (c == StringConstants) {
            try {
                // An empty or unparsable entry throws here, so nothing below is saved and the
                // error alert is shown instead.
                NumberForm.pageId = Long.parseLong(GcReleaseTask.getString());
                DelayedFetchTask = (ClampedSelectTask.getSelectedIndex() == 0);
                // Saved as 1 or -1, and cinitclone counts only 1 as true.
                Settings.setMode(decode(""),
                    (DelayedFetchTask) ? 1 : -1);
                Settings.setText(decode(""), String.valueOf(NumberForm.pageId));
                Navigator.show(decode(""));
            } catch (Exception e) {
                Display.getDisplay(MainMidlet.inputField).setCurrent(new Alert(decode(""),
                    decode(""), (Image) null, AlertType.ERROR));
                return;
            }
        }
        // Reached after exit or a successful save, but not after a parse failure.
        Display.getDisplay(MainMidlet.inputField).setCurrent(Screens.form());
    }
    
    static {
        Static.regClass(8);
        cinitclone();
    }
    
    // Restores the saved flag; a stored value of 1 selects the first choice
    public static void cinitclone() {
        DelayedFetchTask = Settings.flagOne(decode(""))==1;
    }
    
    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {char [] c = s.toCharArray();for (int i=0;i<c.length;i++)c[i]^=(79+i*29);return new String(c);}
    
    /**
     * Clears only the in-memory flag and writes nothing to Settings.
     */
    public static void clears() {
        DelayedFetchTask = false;
    }
    
}
