/*
 * Lets the player enter a duration in three numeric fields and stores it in
 * TimerSettings.endTimeMillis as milliseconds. updateDisplay fills the fields from the stored
 * value, and commandAction parses them back, so the two round-trip at whole-minute precision.
 * getInstance builds one shared instance lazily, and resetInstance or clears drops it so the next
 * call builds a fresh form. Leaving the form by OK or Exit returns to the game screen in
 * full-screen mode.
 */
package app.ui7;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimerSetupForm
        extends Form
        implements CommandListener {

    // Days, hours and minutes of the duration, in that order.
    private TextField hours;
    private TextField minutes;
    private TextField seconds;

    private Command okCommand;

    private static TimerSetupForm instance;

    static {
        Static.regClass(11);
        cinitclone();
    }

    public TimerSetupForm() {
        super(decodeText(""));

        append(hours = new TextField(decodeText(""), "", 3, TextField.NUMERIC));
        append(minutes = new TextField(decodeText(""), "", 3, TextField.NUMERIC));
        append(seconds = new TextField(decodeText(""), "", 3, TextField.NUMERIC));

        addCommand(okCommand = new Command(decodeText(""), Command.OK, 0));
        addCommand(new Command(decodeText(""), Command.EXIT, 0));

        setCommandListener(this);
    }

    public static void cinitclone() {
        Registry.register(41);
        initClass();
    }

    public static TimerSetupForm getInstance() {
        if (instance == null)
            instance = new TimerSetupForm();
        return instance;
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {

            int h = 0, m = 0, s = 0;
            try {
                h = parseField(hours);
                m = parseField(minutes);
                s = parseField(seconds);
            } catch (Exception ex) {
                // A non-numeric entry throws here, so the form stays on screen and the stored time
                // is left unchanged.
                return;
            }

            // Days, hours and minutes are folded into minutes, then into milliseconds: entries 1,
            // 1 and 0 give (24+1)*60 = 1500 minutes, or 90,000,000 ms.
            TimerSettings.endTimeMillis = ((h * 24 + m) * 60L + s) * 60L * 1000L;
        }
        Display.getDisplay(Main.instance).setCurrent(ScreenManager.gameScreen);
        ((Canvas) ScreenManager.gameScreen).setFullScreenMode(true);
    }

    private static int parseField(TextField f) {
        String s = f.getString().trim();
        // A blank field counts as zero.
        return s.length() == 0 ? 0 : Integer.parseInt(s);
    }

    public final void updateDisplay() {

        // Any part below a minute is dropped, so 90,000,000 ms becomes 1500 minutes and is shown
        // as 1 day, 1 hour and 0 minutes.
        long min100 = TimerSettings.endTimeMillis / 60000;

        seconds.setString(String.valueOf(min100 % 60));
        min100 /= 60;

        minutes.setString(String.valueOf(min100 % 24));
        min100 /= 24;

        hours.setString(String.valueOf(min100));
    }

    private static String decodeText(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            chars[i] ^= 0x3A + 0x13 * i;
        }
        return new String(chars);
    }

    public static void initClass() {
    }

    public static void resetInstance() {
        instance = null;
    }

    public static void clears() {
        instance = null;
    }
}
