/*
 * Shows a two-option exclusive choice and four numeric fields of up to three digits each. On OK it
 * copies the parsed numbers and the choice into GameSettings, or stores fixed values if all four
 * numbers are zero, and then saves them through SettingsStore. Every command, OK or the other one,
 * ends by returning to the game canvas in full-screen mode. One form is cached in a static field;
 * getInstance builds it on demand, and resetInstance or clears drops it so the next call builds a
 * new one.
 */
package g;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener {

    public SettingsForm2() {
        super(decode(""));

        append(enabledChoice = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        append(modeField = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(phaseField = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(countField = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(stepField = new TextField(decode(""), "", 3, TextField.NUMERIC));

        addCommand(okCommand = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);

        // Only the choice is preset: index 0 when enabled is true, 1 otherwise. The four number
        // fields start empty.
        enabledChoice.setSelectedIndex(GameSettings.enabled ? 0 : 1, true);
    }
    private ChoiceGroup enabledChoice;
    private TextField modeField;
    private TextField phaseField;
    private TextField countField;
    private TextField stepField;

    /**
     * XORs each character with 0x2b + 0x16*i, so index 0 uses 0x2b and index 1 uses 0x41. Applying
     * it again restores the input.
     */
    private static String decode (String s) {char[] c = s.toCharArray (); for (int i = 0; i < c.length; i++) {
            c [i] = (char) (c [i] ^ (0x2b + 0x16 * i)); }return new String (c); }
public static void resetInstance () { instance = null; }    /**
     * Singleton.
     */
    private static SettingsForm2 instance;
    private Command okCommand;

    /**
     * Not synchronized. After a reset, the rebuilt form picks up the current enabled flag.
     */
    public static SettingsForm2 getInstance() {
        if (instance == null) {
            instance = new SettingsForm2();
        }

        return instance;
    }

    public static void cinitclone() {
    }


    public static void clears() {
        instance = null;
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            try {
                // check if all set at the same time to 0
                if (Integer.parseInt(modeField.getString()) == 0
                        && Integer.parseInt(phaseField.getString()) == 0
                        && Integer.parseInt(countField.getString()) == 0
                        && Integer.parseInt(stepField.getString()) == 0) {
                    // All four read as 0, so fixed values are stored instead and enabled is left
                    // as it was.
                    GameSettings.mode = 3;
                    GameSettings.phase = 0;
                    GameSettings.count = 3;
                    GameSettings.step = 45;
                    Dialog.showText(decode(""));

                } else {
                    // Parsed one field at a time, so if a later field throws, the earlier values
                    // are already stored.
                    GameSettings.mode = Integer.parseInt(modeField.getString());
                    GameSettings.phase = Integer.parseInt(phaseField.getString());
                    GameSettings.count = Integer.parseInt(countField.getString());
                    GameSettings.step = Integer.parseInt(stepField.getString());
                    GameSettings.enabled = (enabledChoice.getSelectedIndex() == 0);
                }
            } catch (NumberFormatException e) {
            }
            // Also reached after the catch, so an empty or non-numeric field still saves whatever
            // GameSettings holds.
            SettingsStore.save();
        }

        Display.getDisplay(Main.midlet).setCurrent(GameScreen.canvas);
        ((Canvas) GameScreen.canvas).setFullScreenMode(true);
    }



    static {
        Static.regClass(7); //register this class
        cinitclone();
    }
}
