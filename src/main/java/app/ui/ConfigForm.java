/*
 * Edits game settings through a form with one exclusive on/off choice and four numeric fields,
 * kept as one lazily created shared instance. On OK the fields are parsed into Settings, and then
 * any command returns the display to the game canvas in full-screen mode. Clearing the cached
 * instance makes the next getInstance build a fresh form that reads Settings.enabled again.
 */
package app.ui;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class ConfigForm extends Form implements CommandListener {
    private static ConfigForm instance;
    private TextField mode_value;
    private TextField state_value;
    private TextField c_value;
    private TextField l_value;
    private ChoiceGroup stts;
    private Command okCommand;

    static {
        Static.regClass(7);
        cinitclone();
    }

    public static void clears() {
        instance = null;
    }

    public ConfigForm() {

        super(decode(""));
        append(stts = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        // Each numeric field accepts at most three characters.
        append(mode_value = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(state_value = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(c_value = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(l_value = new TextField(decode(""), "", 3, TextField.NUMERIC));
        addCommand(okCommand = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);
        // Index 0 means enabled and index 1 disabled, matching how commandAction reads the choice
        // back; this is set only when the form is built.
        stts.setSelectedIndex(Settings.enabled ? 0 : 1, true);
    }

    // XORs each character with a position-dependent key
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Keys step by 22: index 0 uses 43, index 1 uses 65, index 2 uses 87.
            cs[i] ^= 43 + i * 22;
        }
        return new String(cs);
    }

    public static void reset() {
        instance = null;
    }

    public static void cinitclone() {
    }

    /**
     * The form is built on the first call and reused until clears or reset drops it.
     */
    public static ConfigForm getInstance() {
        if (instance == null) {
            instance = new ConfigForm();
        }
        return instance;
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            try {
                // all values zero restores the defaults
                if (Integer.parseInt(mode_value.getString()) == 0 && Integer.parseInt(state_value.getString()) == 0 &&
                        Integer.parseInt(c_value.getString()) == 0 && Integer.parseInt(l_value.getString()) == 0) {
                    // This branch leaves Settings.enabled unchanged, whatever the choice group
                    // shows.
                    Settings.mode = 3;
                    Settings.state = 0;
                    Settings.count = 3;
                    Settings.limit = 45;
                    GameMIDlet.setTitle(decode(""));
                } else {
                    // Fields are parsed one by one, so a non-numeric or empty field throws after
                    // the earlier assignments are kept; the catch ignores it, and the later fields
                    // and the enabled flag stay as they were.
                    Settings.mode = Integer.parseInt(mode_value.getString());
                    Settings.state = Integer.parseInt(state_value.getString());
                    Settings.count = Integer.parseInt(c_value.getString());
                    Settings.limit = Integer.parseInt(l_value.getString());
                    Settings.enabled = stts.getSelectedIndex() == 0;
                }
            } catch (NumberFormatException e) {
            }
            // Runs whether or not parsing succeeded.
            Game.ok();
        }
        // Reached for every command, so EXIT returns to the game canvas without saving anything.
        Display.getDisplay(Main.midlet).setCurrent(GameCanvas.canvas);
        ((Canvas) GameCanvas.canvas).setFullScreenMode(true);
    }
}
