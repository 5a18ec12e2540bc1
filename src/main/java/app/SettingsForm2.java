package app;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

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
                    Config.startHour = 3;
                    Config.startMinute = 0;
                    Config.endHour = 3;
                    Config.endMinute = 45;
                    Game.postNotice(decode(""));
                } else {
                    Config.startHour = Integer.parseInt(this.ClampedSelectTask.getString());
                    Config.startMinute = Integer.parseInt(this.StringConstants.getString());
                    Config.endHour = Integer.parseInt(this.DelayedFetchTask.getString());
                    Config.endMinute = Integer.parseInt(this.GcReleaseTask.getString());
                    Config.windowEnabled = this.text.getSelectedIndex() == 0;
                }
            } catch (NumberFormatException e) {
            }

            Settings.save();
        }

        Display.getDisplay(AppMidlet.instance).setCurrent(MainCanvas.instance);
        ((Canvas) MainCanvas.instance).setFullScreenMode(true);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        TimeWindowSleeper = null;
    }
}
