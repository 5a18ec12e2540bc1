/*
 * Form that edits Countdown.deadline, a millisecond value, through three numeric fields.
 * getInstance hands out one shared form. updateDisplay splits the deadline into the fields, and OK
 * in commandAction parses them back into a new deadline before switching to GameScreen's
 * full-screen canvas.
 */
package g;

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

    private TextField hours;
    private TextField minutes;
    private TextField seconds;

    private Command okCommand;
    private static TimerSetupForm instance;

    public TimerSetupForm() {
        super(decodeString(""));

        append(hours = new TextField(decodeString(""), "", 3, TextField.NUMERIC));
        append(minutes = new TextField(decodeString(""), "", 3, TextField.NUMERIC));
        append(seconds = new TextField(decodeString(""), "", 3, TextField.NUMERIC));

        addCommand(okCommand = new Command(decodeString(""), Command.OK, 0));
        addCommand(new Command(decodeString(""), Command.EXIT, 0));

        setCommandListener(this);
    }

    public static void cinitclone() {
        Resources.load(41);
        initClass();
    }

    public final void updateDisplay() {
        // Divides by 60000, then by 60 and 24, mirroring commandAction: 93,780,000 gives 1563, so
        // seconds shows 3, 1563/60 = 26 leaves minutes 2, and hours shows 1.
        long _seconds = Countdown.deadline / 60000L;
        seconds.setString(String.valueOf(_seconds % 60L));

        long _minutes = _seconds / 60L;
        minutes.setString(String.valueOf(_minutes % 24L));

        long _hours = _minutes / 24L;
        hours.setString(String.valueOf(_hours));
    }

    public static TimerSetupForm getInstance() {
        if (instance == null) {
            instance = new TimerSetupForm();
        }
        return instance;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            int _hours = 0;
            int _minutes = 0;
            int _seconds = 0;
            try {
                _hours = parseField(hours);
                _minutes = parseField(minutes);
                _seconds = parseField(seconds);

            } catch (Exception ignored) {
                // A non-numeric entry makes Integer.parseInt throw, so the form stays shown and
                // the deadline is unchanged.
                return;
            }

            // Inverse of updateDisplay: fields 1, 2 and 3 give ((24+2)*60+3)*60000 = 93,780,000.
            // The 60L widens to long before the later multiplications.
            Countdown.deadline = ((_hours * 24 + _minutes) * 60L + _seconds) * 60L * 1000L;
        }
        // Any command other than OK also lands here and leaves the deadline as it was.
        Display.getDisplay(App.midlet).setCurrent(GameScreen.canvas);
        ((Canvas) GameScreen.canvas).setFullScreenMode(true);
    }

    private static int parseField(TextField f) {
        String s = f.getString().trim();
        // A blank field counts as zero.
        return s.length() == 0 ? 0 : Integer.parseInt(s);
    }

    // 每个字符依次与 58+19n 异或
    private static String decodeString(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            c[i] ^= (58 + i * 19);
        }
        return new String(c);
    }

    public static void initClass() {
    }

    static {
        Static.regClass(11);
        cinitclone();
    }

    public static void clears() {
        // The next getInstance call then builds a fresh form.
        instance = null;
    }

    public static void resetInstance() {
        instance = null;
    }
}
