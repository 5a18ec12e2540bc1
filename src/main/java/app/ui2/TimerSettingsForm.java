/*
 * A form of three numeric fields for editing Settings.timeoutMillis, kept as one lazily created
 * instance that getInstance returns and reset or clears discard. The constructor leaves the fields
 * blank, and refresh fills them from the current setting. The OK command parses them and writes
 * the setting back. Both commands then return the display to MainScreen.canvas in full-screen
 * mode.
 */
package app.ui2;

import lib.Canvas;
import lib.Display;

/**
 * <p>
 * Title: TimerSettingsForm
 * </p>
 * <p>
 * Description: Timer setup form.
 * </p>
 */
public final class TimerSettingsForm extends lib.Form implements
	javax.microedition.lcdui.CommandListener {
	private javax.microedition.lcdui.TextField hourField;

	private javax.microedition.lcdui.TextField minuteField;

	private javax.microedition.lcdui.TextField secondField;

	private javax.microedition.lcdui.Command okCommand;

	/**
	 * Singleton instance
	 */
	private static TimerSettingsForm instance;

	static {
		Static.regClass(11);
		cinitclone();
	}

	/**
	 * This is a singleton, use getInstance
	 */
	public TimerSettingsForm() {
		super($decode(""));
		append(hourField = new javax.microedition.lcdui.TextField(
				$decode(""), "", 3,
				javax.microedition.lcdui.TextField.NUMERIC));
		append(minuteField = new javax.microedition.lcdui.TextField(
				$decode(""), "", 3,
				javax.microedition.lcdui.TextField.NUMERIC));
		append(secondField = new javax.microedition.lcdui.TextField(
				$decode(""), "", 3,
				javax.microedition.lcdui.TextField.NUMERIC));
		addCommand(okCommand = new javax.microedition.lcdui.Command(
				$decode(""),
				javax.microedition.lcdui.Command.OK, 0));
		addCommand(new javax.microedition.lcdui.Command($decode(""),
				javax.microedition.lcdui.Command.EXIT, 0));
		setCommandListener(this);
	}

	public static void cinitclone() {
		Registry.mark(41);
		initStatics();
	}

	public final void refresh() {
	    // The fields named hour, minute and second hold days, hours and minutes of the timeout,
	    // and any remainder under a minute is dropped. For example, 90,000,000 ms gives 1500
	    // minutes, so secondField shows 0, minuteField shows 1 (25 % 24) and hourField shows 1.
	    long seconds = (Settings.timeoutMillis / 1000 / 60) ; // minutes
	    secondField.setString(String.valueOf(seconds % 60));
	    long minutes = seconds / 60; // hours
	    minuteField.setString(String.valueOf(minutes % 24));
	    long hours = minutes / 24; // days
	    hourField.setString(String.valueOf(hours));
	}
	
	// an empty field counts as 0
	private static int parseField(javax.microedition.lcdui.TextField field) {
		String s = field.getString().trim();
		// Integer.parseInt throws NumberFormatException on text it cannot parse, and commandAction
		// catches that.
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	public static TimerSettingsForm getInstance() {
		if (instance == null) {
			instance = new TimerSettingsForm();
		}
		return instance;
	}

	public final void commandAction(javax.microedition.lcdui.Command c,
			javax.microedition.lcdui.Displayable s) {
		if (c == okCommand) {
			int hours = 0, minutes = 0, seconds = 0;
			try {
				hours = parseField(hourField);
				minutes = parseField(minuteField);
				seconds = parseField(secondField);
			} catch(Exception ex) {
				// If any field fails to parse, the timeout stays unchanged and this form stays on
				// screen.
				return;
			}
			// This reverses refresh: days 1, hours 1 and minutes 0 give (24 + 1) * 60 = 1500
			// minutes, and 1500 * 60,000 = 90,000,000 ms. The long literals widen the product so
			// it does not overflow int.
			Settings.timeoutMillis = ((24 * hours + minutes) * 60L + seconds) * 60L * 1000L;
		}
		// Reached after OK saves, or directly from any other command, which saves nothing.
		Display.getDisplay(App.midlet).setCurrent(
				MainScreen.canvas);
		((Canvas) MainScreen.canvas).setFullScreenMode(true);
	}

    private static String $decode(String $text) {
    	char[] $ch = $text.toCharArray();
    	for (int $n = 0; $n < $ch.length; $n++) {
    	    // Each character is XORed with 0x3a plus 19 times its index.
    	    $ch[$n] ^= 0x3a + $n * 19;
    	}
    	return new String($ch);
        }

	public static void initStatics() {}

	public static void reset() {
		// The next getInstance call builds a new form.
		instance = null;
	}

	public static void clears() {
		instance = null;
	}
}
