package app.input;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

/**
 * Form for viewing and setting the remaining time.
 */
public final class TimerForm extends Form implements CommandListener {
    private TextField hoursField;
    private TextField minutesField;
    private TextField secondsField;
    private Command okCommand; // applies the entered time
    private static TimerForm instance; // the instance

    /**
     * The constructor builds the input fields and commands.
     */
    public TimerForm() {
        super(xorChars(""));
        append(hoursField = 
        		new TextField(xorChars(""), "", 3,
                TextField.NUMERIC));
        append(minutesField = 
        		new TextField(xorChars(""), "", 3,
                TextField.NUMERIC));
        append(secondsField = 
        		new TextField(xorChars(""), "", 3,
                TextField.NUMERIC));
        addCommand(okCommand = 
        		new Command(xorChars(""), Command.OK, 0));
        addCommand(new Command(xorChars(""), Command.EXIT, 0));
        setCommandListener(this);
    }

    /**
     * Fills the fields from the remaining time.
     */
    public final void updateDisplay() {
        long remaining = TimerSetup.remaining / 60000;
        long seconds = remaining % 60;
        secondsField.setString(String.valueOf(seconds));
        long minutes = (remaining /= 60) % 24;
        minutesField.setString(String.valueOf(minutes));
        long hours = remaining / 24;
        hoursField.setString(String.valueOf(hours));
    }

    /**
     * Get the instance of this TimerForm.
     * 
     * @return the instance of this TimerForm
     */
    public static TimerForm getInstance() {
        if (instance == null) {
            instance = new TimerForm();
        }
        return instance;
    }

    /**
     * Handles the form's commands.
     * 
     * @param c
     *            the Command that was invoked
     * @param s
     *            the Displayable the command came from
     */
    public final void commandAction(Command c, Displayable s) {
        if (c == okCommand) {
            int hours = 0;
            int minutes = 0;
            int seconds = 0;
            try {
                hours = Integer.parseInt(hoursField.getString());
                minutes = Integer.parseInt(minutesField.getString());
                seconds = Integer.parseInt(secondsField.getString());
            } catch (Exception e) {
            }
            TimerSetup.remaining = ((hours * 24 + minutes) * 60L + seconds) * 60L * 1000L;
        }
        // Return to the main screen.
        Display.getDisplay(AppMidlet.instance).setCurrent(ScreenHolder.screen);
        // Restore full screen mode.
        ((Canvas) ScreenHolder.screen).setFullScreenMode(true);
    }

    private static String xorChars(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 58 + i * 19;
        }
        return new String(cs);
    }
    

	public static void cinitclone() {
		Registry.register(41);
		initStatics();
	}

	public static void initStatics() {
	}

	public static void release() {
		instance = null;
	}

	public static void clears() {
		instance = null;
	}
	static
	  { Static.regClass(11); cinitclone(); }
}
