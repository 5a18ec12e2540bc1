/*
 * Lets the user edit TimerSettings.timeMillis through three numeric fields, then returns to the
 * main full-screen view. updateTime loads the stored value into the fields, and the OK command
 * writes the parsed fields back. One lazily created instance is shared until reset or clears drops
 * it.
 */
package app.ui10;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimerSetupForm extends Form implements CommandListener {
	private TextField hourField;
	private TextField minuteField;
	private TextField secondField;
	private Command okCommand;
	private static TimerSetupForm instance;

	static {
		Static.regClass(11);
		cinitclone();
	}

	public TimerSetupForm() {
		super(xorString(""));
		// Each field is numeric (constraint 2) and holds at most 3 characters.
		append(this.hourField = new TextField(xorString(""), "", 3, 2));
		append(this.minuteField = new TextField(xorString(""), "", 3, 2));
		append(this.secondField = new TextField(xorString(""), "", 3, 2));
		// Type 4 is OK, which saves; the type 7 exit command only returns to the main view.
		addCommand(this.okCommand = new Command(xorString(""), 4, 0));
		addCommand(new Command(xorString(""), 7, 0));
		setCommandListener(this);
	}

	public final void updateTime() {
		// The value is split from whole minutes down, so leftover seconds are dropped. Example:
		// 90061000 ms gives 1501 minutes, so the third field shows 1, the second 25 % 24 = 1 and
		// the first 1 day.
		long minutes = TimerSettings.timeMillis / 60000L;
		this.secondField.setString(String.valueOf(minutes % 60L));
		long hours = minutes / 60L;
		this.minuteField.setString(String.valueOf(hours % 24L));
		long days = hours / 24L;
		this.hourField.setString(String.valueOf(days));
	}

	// an empty field counts as 0
	private static int parseField(TextField field) {
		String s = field.getString().trim();
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	public static TimerSetupForm getInstance() {
		if (instance == null)
			instance = new TimerSetupForm();
		return instance;
	}

	@Override
	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.okCommand) {
			int hours = 0;
			int minutes = 0;
			int seconds = 0;
			try {
				hours = parseField(this.hourField);
				minutes = parseField(this.minuteField);
				seconds = parseField(this.secondField);
			} catch (Exception e) {
				// Non-numeric text leaves the stored time unchanged and keeps this form on screen.
				return;
			}
			// Reverses updateTime, reading the first field as days, the second as hours and the
			// third as minutes; e.g. 1,1,1 gives 1501 minutes, or 90060000 ms.
			TimerSettings.timeMillis = ((hours * 24 + minutes) * 60L + seconds)
					* 60L * 1000L;
		}
		Display.getDisplay(App.midlet).setCurrent(MainView.view);
		((Canvas) MainView.view).setFullScreenMode(true);
	}

	// Decodes a string obfuscated with a position-dependent XOR key.
	private static String xorString(String s) {
		char[] charArray = s.toCharArray();
		for (int i = 0; i < charArray.length; i++)
			charArray[i] = ((char) (charArray[i] ^ (58 + i * 19)));
		return new String(charArray);
	}

	public static void cinitclone() {
		ClassRegistry.register(41);
		initStatics();
	}

	public static void initStatics() {
	}

	public static void reset() {
		// The next getInstance call builds a new form.
		instance = null;
	}

	public static void clears() {
		instance = null;
	}
}
