/*
 * Shows a form with one text field prefilled from MyLibrary.tick, plus OK and cancel commands, and
 * handles them itself as its own listener. OK stores the trimmed text back into MyLibrary.tick,
 * calls MyLibrary.output and returns to Screens.menu, while cancel returns to the menu without
 * storing.
 */
package r;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class MainForm extends Form implements CommandListener {
   
    /**
     * Static but assigned per instance, so building a second form replaces the fields that the
     * first form's commandAction compares against.
     */
    private static TextField input;
    private static Command okCommand;
    private static Command backCommand;

    static {
        Static.regClass(52);
        cinitclone();
    }
    
    public MainForm() {
        super(decode(""));
        this.input = new TextField(decode(""), MyLibrary.tick, 100, TextField.ANY);
        this.okCommand = new Command(decode(""), Command.OK, 1);
        this.backCommand = new Command(decode(""), Command.CANCEL, 1);
        this.append(this.input);
         this.addCommand(this.okCommand);
         this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public static void cinitclone() {
        Setup.prepare(20);
        initFields();
    }

    public static void reset() {
        input = null;
        okCommand = null;
        backCommand = null;
    }
    
    public final void commandAction(final Command c, final Displayable s) {
        if (c == this.backCommand) {
            Display.getDisplay(MainClass.instance).setCurrent(Screens.menu);
        }
        if (c == this.okCommand) {
            // Reached after reset or clears nulls the fields; Notifier.index is called instead of
            // reading the text.
            if (this.input == null) {
                Notifier.index(decode(""));
            }
            else {
                // The tick is updated before output runs, so any read of tick inside it gets the
                // new trimmed value.
                MyLibrary.tick = this.input.getString().trim();
                MyLibrary.output();
                Display.getDisplay(MainClass.instance).setCurrent(Screens.menu);
            }
        }
    }

    // Undoes the position-dependent XOR mask on embedded strings.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The mask grows with position: index 0 uses 65, index 1 uses 89, index 2 uses 113.
            cs[i] ^= 65 + i * 24;
        }
        return new String(cs);
    }

    public static void initFields() {}

    /**
     * Same effect as reset.
     */
    public static void clears() {
        input = null;
        okCommand = null;
        backCommand = null;
    }
}
