/*
 * Lets the user view and set the shared countdown in TimerState through a single reusable form
 * with three numeric fields, which in append order hold days, hours and minutes. updateFields
 * splits remainingMillis into those fields, and the OK command parses them back into milliseconds.
 * Either command then returns the display to MainScreen.canvas in full-screen mode.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimerForm
		extends Form implements CommandListener {
	private TextField hoursField;
	private TextField minutesField;
	private TextField secondsField;
	private Command okCommand;
	private static TimerForm instance;
	static {
		Static.regClass(11);
		cinitclone();
	}

	public TimerForm() {
		super(decodeString(""));
		// Each field takes at most 3 characters; constraint 2 is TextField.NUMERIC.
		append(this.hoursField = new TextField(decodeString(""),
				"", 3, 2));
		append(this.minutesField = new TextField(decodeString(""),
				"", 3, 2));
		append(this.secondsField = new TextField(decodeString(""),
				"", 3, 2));
		// Type 4 is Command.OK; the second command, type 7, is Command.EXIT.
		addCommand(this.okCommand = new Command(decodeString(""),
				4,0));
		addCommand(new Command(decodeString(""), 7, 0));
		setCommandListener(this);
	}

	public static void cinitclone() {
		Loader.register(41);
		cinitclone_();
	}

	public final void updateFields() {
		// Worked example: 90,060,000 ms is 1501 minutes, which gives the fields 1, 1 and 1.
		long l = TimerState.remainingMillis / 60000L;
		this.secondsField.setString(String.valueOf(l % 60L));
		l /= 60L;
		this.minutesField.setString(String.valueOf(l % 24L));
		l /= 24L;
		this.hoursField.setString(String.valueOf(l));
	}

	public static TimerForm getInstance() {
		if (instance == null) {
			instance = new TimerForm();
		}
		return instance;
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == okCommand) {
			int i = 0;
			int j = 0;
			int k = 0;
			try {
				i = parseField(hoursField);
				j = parseField(minutesField);
				k = parseField(secondsField);
			} catch (Exception e) {
				// Any parse failure leaves remainingMillis unchanged and keeps this form on
				// screen.
				return;
			}
			// Multiplying by 60L moves the sum to long before the millisecond scaling.
			TimerState.remainingMillis = ((i * 24 + j) * 60L + k) * 60L * 1000L;
		}
		Display.getDisplay(MainMidlet.instance).setCurrent(MainScreen.canvas);
		((Canvas) MainScreen.canvas).setFullScreenMode(true);
	}

	private static int parseField(TextField f) {
		String s = f.getString().trim();
		// A blank field counts as zero, and any other non-number throws.
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	// XOR-decodes an obfuscated string
	private static String decodeString(String s) {
		char[] cs = s.toCharArray();
		for(int i = 0; i < cs.length; ++i) {
			// The XOR key for each character is 0x3A + i * 0x13, because + binds tighter than ^.
			cs[i] = (char) (cs[i] ^ 0x3A + i * 0x13);
		}
		return new String(cs);
	}

	public static void cinitclone_() {
	}

	public static void dispose() {
		// The next getInstance call then builds a new form.
		instance = null;
	}

	public static void clears() {
		instance = null;
	}
}
