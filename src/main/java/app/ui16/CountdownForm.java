/*
 * A singleton form with three numeric fields (days, hours, minutes) for the countdown's start
 * time. updateLabels fills the fields from Config.targetMillis. The OK command writes them back to
 * Config.targetMillis. Both commands then return the display to Views.screen in full-screen mode.
 */
package app.ui16;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

/**
 * Provide an interface to enter the starting time for the countdown.
 * 
 */
public final class CountdownForm extends Form implements CommandListener {

	private TextField daysField;
	private TextField hoursField;
	private TextField minutesField;

	private Command StringConstants;

	private static CountdownForm level;

	static {
		Static.regClass(11);
		cinitclone();
	}

	public CountdownForm() {
		super(decode(""));

		daysField = new TextField(decode(""), "", 3, TextField.NUMERIC);
		append(daysField);

		hoursField = new TextField(decode(""), "", 3, TextField.NUMERIC);
		append(hoursField);

		minutesField = new TextField(decode(""), "", 3, TextField.NUMERIC);
		append(minutesField);

		StringConstants = new Command(decode(""), Command.OK,
				0);
		addCommand(StringConstants);
		addCommand(new Command(decode(""), Command.EXIT, 0));
		setCommandListener(this);
	}

	public static void cinitclone() {
		Registry.mark(41);
		init();
	}

	public void updateLabels() {
		// Example: 90,060,000 ms is 1501 minutes, which shows as 1 minute, 25 % 24 = 1 hour and 1
		// day.
		long time = Config.targetMillis / 60000;
		minutesField.setString(String.valueOf(time % 60));
		time /= 60;
		hoursField.setString(String.valueOf(time % 24));
		time /= 24;
		daysField.setString(String.valueOf(time));
	}

	public static CountdownForm getInstance() {
		if (level == null) {
			level = new CountdownForm();
		}
		return level;
	}

	public void commandAction(Command c, Displayable d) {
		if (c == StringConstants) {
			// When a parse throws, that field and any after it stay 0, while fields parsed earlier
			// keep their values.
			int days = 0, hours = 0, minutes = 0;
			try {
				days = Integer.parseInt(daysField.getString());
				hours = Integer.parseInt(hoursField.getString());
				minutes = Integer.parseInt(minutesField.getString());
			} catch (Exception e) {

			}
			// The 60L makes the multiplication long before it is scaled to milliseconds. The days
			// * 24 + hours part is still int arithmetic.
			Config.targetMillis = (((days * 24 + hours) * 60L + minutes) * 60 * 1000);
		}
		// This runs for every command, so EXIT leaves the target unchanged.
		Display.getDisplay(App.midlet).setCurrent(Views.screen);
		((Canvas) Views.screen).setFullScreenMode(true);
	}

	private static String decode(String string) {
		char[] result = string.toCharArray();
		for (int i = 0; i < result.length; i++) {
			// XOR with (i * 19) + 58 undoes itself, so decoding twice returns the input.
			result[i] ^= (i * 19) + 58;
		}
		return new String(result);
	}

	public static void init() {
	}

	public static void reset() {
		// The next getInstance call builds a fresh form.
		level = null;
	}

	public static void clears() {
		level = null;
	}
}
