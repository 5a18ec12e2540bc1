/*
 * A lazily created singleton form collects four numeric settings and a two-option mode choice and
 * copies them into static GameSettings fields when OK is pressed. On OK, each field is parsed,
 * with an empty field counting as 0. If all four are zero, fixed defaults are stored and a message
 * is shown; otherwise the parsed values and the selected mode are stored. SettingsManager.apply
 * then runs, and the display returns to Screens.canvas in full-screen mode.
 */
package o;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener {

    private TextField widthField, heightField;
    private TextField countField;
    private TextField depthField;
    private ChoiceGroup modeChoice;
    private Command okCommand;
    private static SettingsForm2 instance;

    static {
        Static.regClass(7);
        cinitclone();
    }

    public SettingsForm2() {
        super(unscramble(""));
        modeChoice = new ChoiceGroup(unscramble(""), ChoiceGroup.EXCLUSIVE,
                new String[] { unscramble(""),
                        unscramble("") },
                (Image[]) null);
        append(modeChoice);
    
        // Each field accepts at most three characters, so parsed values range from -99 to 999.
        depthField = new TextField(unscramble(""),
                "", 3, TextField.NUMERIC);
        append(depthField);
    
        countField = new TextField(unscramble(""),
                "", 3, TextField.NUMERIC);
        append(countField);
    
        widthField = new TextField(unscramble(""),
                "", 3, TextField.NUMERIC);
        append(widthField);
    
        heightField = new TextField(unscramble(""),
                "", 3, TextField.NUMERIC);
        append(heightField);
    
        okCommand = new Command(unscramble(""), Command.OK, 0);
        addCommand(okCommand);
        addCommand(new Command(unscramble(""), Command.EXIT, 0));
    
        setCommandListener(this);
    
        // Index 0 stands for mode true and index 1 for false, the same mapping read back when OK
        // stores the mode.
        modeChoice.setSelectedIndex(GameSettings.mode ? 0 : 1, true);

    }

    // Strings are stored XOR-scrambled with a position-dependent key
    private static String unscramble(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The key for position i is 43 + 22 * i (43 at index 0, 65 at index 1), and because
            // XOR undoes itself the same routine would also scramble.
            cs[i] ^= 43 + i * 22;
        }
        return new String(cs);
    }

    /**
     * Clears the singleton instance.
     */
    public static void clearsInstance() {
        instance = null;
    }

    // an empty field counts as 0
    private static int parseField(TextField field) {
        String s = field.getString().trim();
        // A lone minus sign or any other non-numeric text makes parseInt throw
        // NumberFormatException, which commandAction catches.
        return s.length() == 0 ? 0 : Integer.parseInt(s);
    }

    /**
     * Returns the singleton instance of SettingsForm2.
     * @return The instance.
     */
    public static SettingsForm2 getInstance() {
        // The form is built on first use and kept until clearsInstance or clears nulls it. The
        // next call then builds a fresh form with empty fields and rereads the mode.
        if (instance == null) {
            instance = new SettingsForm2();
        }
        return instance;
    }

    /**
     * Handles the form's commands.
     * @param c The command that was invoked.
     * @param d The displayable that received the command.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            try {
                // The && chain stops at the first nonzero field, so fields are parsed again in the
                // else branch.
                if (parseField(depthField) == 0 
                    && parseField(countField) == 0 
                    && parseField(widthField) == 0 
                    && parseField(heightField) == 0) 
                {
                    // The mode selection is left unchanged in this branch.
                    GameSettings.depth = 3;
                    GameSettings.count = 0;
                    GameSettings.width = 3;
                    GameSettings.height = 45;
                    Messages.show(unscramble(""));
                } else {
                    GameSettings.depth = parseField(depthField);
                    GameSettings.count = parseField(countField);
                    GameSettings.width = parseField(widthField);
                    GameSettings.height = parseField(heightField);
                    GameSettings.mode = modeChoice.getSelectedIndex() == 0;
                }
            } catch (NumberFormatException e) {
                // invalid input keeps the form open
                return;
            }
            SettingsManager.apply();
        }

        // This is reached for EXIT and for a successful OK. A parse error returns earlier, so the
        // form stays on screen.
        Display.getDisplay(Main.midlet).setCurrent(Screens.canvas);
        ((Canvas) Screens.canvas).setFullScreenMode(true);
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }

}
