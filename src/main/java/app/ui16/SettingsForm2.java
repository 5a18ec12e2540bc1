/*
 * Lets the user edit four numeric game settings and an on/off choice, and writes them into
 * GameSettings when the OK command is chosen. One shared instance is built lazily by getInstance
 * and dropped by resetInstance or clears, so the next request builds a fresh form that reads
 * GameSettings.enabled again. Every command ends by handing the display back to Screens.screen in
 * full-screen mode.
 */
package app.ui16;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2
extends Form implements CommandListener {
    private Command okCommand;
    private TextField firstField;
    private static SettingsForm2 instance;
    private ChoiceGroup choiceGroup;
    private TextField fourthField;
    private TextField secondField;
    private TextField thirdField;

    static {
        Static.regClass(7);
        cinitclone();
    }

    public SettingsForm2() {
        super(SettingsForm2.decode(""));
        // Choice type 1 is EXCLUSIVE, so exactly one of the two options is selected, and index 0
        // stands for enabled.
        this.append(this.choiceGroup = new ChoiceGroup(SettingsForm2.decode(""), 1, new String[]{SettingsForm2.decode(""), SettingsForm2.decode("")}, null));
        // Each field starts empty, holds at most 3 characters and uses constraint 2, NUMERIC.
        this.append(this.firstField = new TextField(SettingsForm2.decode(""), "", 3, 2));
        this.append(this.secondField = new TextField(SettingsForm2.decode(""), "", 3, 2));
        this.append(this.thirdField = new TextField(SettingsForm2.decode(""), "", 3, 2));
        this.append(this.fourthField = new TextField(SettingsForm2.decode(""), "", 3, 2));
        // Type 4 is OK, and only this command is checked in commandAction.
        this.addCommand(this.okCommand = new Command(SettingsForm2.decode(""), 4, 0));
        // Type 7 is EXIT, so this command changes no settings and only returns to the main screen.
        this.addCommand(new Command(SettingsForm2.decode(""), 7, 0));
        this.setCommandListener(this);
        // The selection matches GameSettings only as it was when the form was built.
        this.choiceGroup.setSelectedIndex(GameSettings.enabled ? 0 : 1, true);
    }

    // XOR-decodes an obfuscated string literal.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int n = 0;
        while (n < chars.length) {
            // Because + binds tighter than ^, each char is XORed with 43 + 22n, for example key 43
            // at index 0 and key 87 at index 2.
            chars[n] = (char)(chars[n] ^ 43 + 22 * n);
            ++n;
        }
        return new String(chars);
    }

    public static void resetInstance() {
        instance = null;
    }

    public static SettingsForm2 getInstance() {
        if (instance == null) {
            instance = new SettingsForm2();
        }
        return instance;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.okCommand) {
            try {
                // All four fields set to zero restores the default values.
                if (Integer.parseInt(this.firstField.getString()) == 0 && Integer.parseInt(this.secondField.getString()) == 0 && Integer.parseInt(this.thirdField.getString()) == 0 && Integer.parseInt(this.fourthField.getString()) == 0) {
                    // The checks short-circuit, so a nonzero first field sends control to the else
                    // branch without the other fields being parsed.
                    GameSettings.gameMode = 3;
                    GameSettings.lives = 0;
                    GameSettings.score = 3;
                    GameSettings.speed = 45;
                    Timer.reset(SettingsForm2.decode(""));
                } else {
                    // If a later field fails to parse, the settings assigned before it keep their
                    // new values and the enabled flag stays unchanged.
                    GameSettings.gameMode = Integer.parseInt(this.firstField.getString());
                    GameSettings.lives = Integer.parseInt(this.secondField.getString());
                    GameSettings.score = Integer.parseInt(this.thirdField.getString());
                    GameSettings.speed = Integer.parseInt(this.fourthField.getString());
                    boolean firstSelected = this.choiceGroup.getSelectedIndex() == 0;
                    GameSettings.enabled = firstSelected;
                }
            }
            catch (NumberFormatException e) {}
            // Runs even when parsing failed, because the exception is caught and ignored.
            GameCanvas.refresh();
        }
        // Reached for both commands.
        Display.getDisplay(MainMidlet.owner).setCurrent(Screens.screen);
        ((Canvas) Screens.screen).setFullScreenMode(true);
    }

    public static void cinitclone() {}

    /**
     * Has the same effect as resetInstance.
     */
    public static void clears() {
        instance = null;
    }
}
