package p;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2
extends Form
implements CommandListener {

    private static SettingsForm2 TimeWindowSleeper;

    private ChoiceGroup text;
    private TextField ClampedSelectTask;
    private TextField StringConstants;
    private TextField DelayedFetchTask;
    private TextField GcReleaseTask;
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
            }, (Image[]) null));

        append(this.ClampedSelectTask = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(this.StringConstants = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(this.DelayedFetchTask = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(this.GcReleaseTask = new TextField(decode(""), "", 3, TextField.NUMERIC));

        addCommand(this.level = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));

        setCommandListener(this);

        this.text.setSelectedIndex(Settings.enabled ? 0 : 1, true);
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
        TimeWindowSleeper = null;
    }

    public static SettingsForm2 getInstance() {
        if (TimeWindowSleeper == null) {
            TimeWindowSleeper = new SettingsForm2();
        }

        return TimeWindowSleeper;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.level) {
            try {
                if (Integer.parseInt(this.ClampedSelectTask.getString()) == 0
                        && Integer.parseInt(this.StringConstants.getString()) == 0
                        && Integer.parseInt(this.DelayedFetchTask.getString()) == 0
                        && Integer.parseInt(this.GcReleaseTask.getString()) == 0) {
                    // All fields zero: restore the default values
                    Settings.startHour = 3;
                    Settings.startMinute = 0;
                    Settings.endHour = 3;
                    Settings.endMinute = 45;
                    Notice.show(decode(""));
                } else {
                    Settings.startHour = Integer.parseInt(this.ClampedSelectTask.getString());
                    Settings.startMinute = Integer.parseInt(this.StringConstants.getString());
                    Settings.endHour = Integer.parseInt(this.DelayedFetchTask.getString());
                    Settings.endMinute = Integer.parseInt(this.GcReleaseTask.getString());
                    Settings.enabled = this.text.getSelectedIndex() == 0;
                }
            } catch (NumberFormatException e) {
            }

            Storage.saveSettings();
        }

        Display.getDisplay(Main.midlet).setCurrent(MainScreen.canvas);
        ((Canvas) MainScreen.canvas).setFullScreenMode(true);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        TimeWindowSleeper = null;
    }
}
