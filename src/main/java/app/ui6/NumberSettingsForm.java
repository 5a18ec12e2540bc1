/*
 * Settings screen that edits one numeric value and a two-option choice held in a static boolean.
 * Class loading reads that boolean from preferences, and the constructor shows it next to the
 * current Config.numericValue. On OK, the number is parsed and then, with the choice, written to
 * preferences and flushed. An error alert is shown if any of those steps throws, and every command
 * then returns to the main menu.
 */
package app.ui6;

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

public final class NumberSettingsForm extends Form implements CommandListener {

    private TextField GcReleaseTask;
    private ChoiceGroup ClampedSelectTask;
    private Command StringConstants;

    public static boolean DelayedFetchTask;

    static {
        Static.regClass(8);
        cinitclone();
    }

    public NumberSettingsForm() {
        super(decode(""));
        append(ClampedSelectTask = new ChoiceGroup(
                decode(""),
                ChoiceGroup.EXCLUSIVE,
                new String[]{decode(""), decode("")},
                (Image[]) null));

        append(GcReleaseTask = new TextField(
                decode(""),
                String.valueOf(Config.numericValue),
                9, TextField.NUMERIC));

        addCommand(StringConstants = new Command(
                decode(""), Command.OK, 0));
        addCommand(new Command(
                decode(""), Command.EXIT, 0));

        setCommandListener(this);
        ClampedSelectTask.setSelectedIndex(DelayedFetchTask ? 0 : 1, true);
    }

    public static void cinitclone() {
        DelayedFetchTask = Prefs.readFlag(decode("")) == 1;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == StringConstants) {
            try {
                // Parsing comes first, so a non-numeric or empty entry throws before the flag or
                // the preferences change.
                Config.numericValue = Long.parseLong(GcReleaseTask.getString());
                DelayedFetchTask = ClampedSelectTask.getSelectedIndex() == 0;
                // Stored as 1 or -1; cinitclone treats anything but 1 as false.
                Prefs.writeFlag(decode(""), DelayedFetchTask ? 1 : -1);
                Prefs.writeValue(decode(""),
                        String.valueOf(Config.numericValue));
                PrefsStore.flush(decode(""));
            } catch (Exception e) {
                Display.getDisplay(MainMidlet.instance).setCurrent(
                        new Alert(decode(""),
                        decode(""), (Image) null,
                        AlertType.ERROR));
            }
        }
        Display.getDisplay(MainMidlet.instance).setCurrent(MainMenu.getScreen());
    }

    // XOR-decodes an obfuscated string literal.
    private static String decode(String s) {
        char[] buf = s.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            // The key grows by 0x1D per index, e.g. index 2 uses 0x4F+0x3A=0x89; applying it twice
            // restores the text.
            buf[i] ^= (0x4F + (i * 0x1D));
        }
        return new String(buf);
    }

    public static void clears() {
        // Changes only the in-memory flag; the preferences keep the stored value.
        DelayedFetchTask = false;
    }
}
