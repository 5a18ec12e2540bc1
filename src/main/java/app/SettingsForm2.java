/*
 * Presents a settings form with an exclusive on/off choice and four numeric fields for a start and
 * end hour and minute, and on OK copies the entries into Config and calls Settings.save.
 * getInstance lazily builds one shared form held in a static field; reset or clears null it so the
 * next call rebuilds it from the current Config.windowEnabled. After a command that is not cut
 * short by bad input, the display returns to MainCanvas.instance in full-screen mode.
 */
package app;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class SettingsForm2
extends Form
implements CommandListener {

    private static SettingsForm2 instance;

    private ChoiceGroup text;
    private TextField startHourField;
    private TextField startMinuteField;
    private TextField endHourField;
    private TextField endMinuteField;
    private Command level;

    static {
        Static.regClass(7);
        cinitclone();
    }

    public SettingsForm2() {
        super(decode(""));

        append(this.text = new ChoiceGroup(decode(""),
                                           ChoiceGroup.EXCLUSIVE, new String[] {
                decode(""), decode("")
            }, null));

        append(this.startHourField = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(this.startMinuteField = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(this.endHourField = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(this.endMinuteField = new TextField(decode(""), "", 3, TextField.NUMERIC));

        addCommand(this.level = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));

        setCommandListener(this);

        // Index 0 stands for enabled, the same mapping commandAction uses when reading the choice
        // back.
        this.text.setSelectedIndex(Config.windowEnabled ? 0 : 1, true);
    }

    // XOR-decodes an obfuscated string literal.
    private static String decode(String str) {
        final char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 43 + i * 22;
        }

        return new String(chars);
    }

    public static void reset() {
        instance = null;
    }

    public static SettingsForm2 getInstance() {
        if (instance == null) {
            instance = new SettingsForm2();
        }

        return instance;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.level) {
            try {
                // The fields are parsed here and again in whichever branch runs; the all-zero
                // branch writes 3:00 to 3:45 and leaves Config.windowEnabled as it was.
                if (parseField(this.startHourField) == 0
                        && parseField(this.startMinuteField) == 0
                        && parseField(this.endHourField) == 0
                        && parseField(this.endMinuteField) == 0) {
                    // All fields zero: restore the default values
                    Config.startHour = 3;
                    Config.startMinute = 0;
                    Config.endHour = 3;
                    Config.endMinute = 45;
                    Game.postNotice(decode(""));
                } else {
                    Config.startHour = parseField(this.startHourField);
                    Config.startMinute = parseField(this.startMinuteField);
                    Config.endHour = parseField(this.endHourField);
                    Config.endMinute = parseField(this.endMinuteField);
                    Config.windowEnabled = this.text.getSelectedIndex() == 0;
                }
            } catch (NumberFormatException e) {
                // A non-numeric entry returns early, so Settings.save is skipped and this form
                // stays on screen instead of switching back to the canvas.
                return;
            }

            Settings.save();
        }

        Display.getDisplay(AppMidlet.instance).setCurrent(MainCanvas.instance);
        MainCanvas.instance.setFullScreenMode(true);
    }

    // an empty field counts as 0
    private static int parseField(TextField field) {
        // Trimming first means a field holding only spaces also reads as 0; any other non-numeric
        // text makes Integer.parseInt throw to the caller's catch.
        String s = field.getString().trim();
        return s.length() == 0 ? 0 : Integer.parseInt(s);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
