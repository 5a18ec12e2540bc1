/*
 * Shows and edits the countdown in TimerState.remainingMillis through three numeric fields for
 * days, hours and minutes. updateFields splits the stored milliseconds into the fields. The OK
 * command parses the fields back into a total. Any command that gets past parsing returns to
 * MainScreen.screen in full-screen mode. One shared form is built lazily by getInstance and
 * dropped by reset or clears.
 */
package app.ui9;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class CountdownForm extends lib.Form implements CommandListener
{
	private TextField dayField;
	private TextField hourField;
	private TextField minuteField;
	private Command okCommand;
	private static CountdownForm instance;
	
	static {
		app.ui9.Static.regClass(0xB);
		cinitclone();
	}
	
	public CountdownForm() {
		super(decode(""));
		// Each field holds at most 3 characters, and constraint 2 is the MIDP NUMERIC input mode.
		this.append(this.dayField = new TextField(decode(""), "", 0x3, 0x2));
		this.append(this.hourField = new TextField(decode(""), "", 0x3, 0x2));
		this.append(this.minuteField = new TextField(decode(""), "", 0x3, 0x2));
		// Command type 4 is OK and type 7 is EXIT; only the OK command is kept, so commandAction
		// can tell the two apart by identity.
		this.addCommand(this.okCommand = new Command(decode(""), 4, 0));
		this.addCommand(new Command(decode(""), 7, 0));
		this.setCommandListener(this);
	}
	
	public static void cinitclone() {
		ClassRegistry.register(0x29);
		initFields();
	}
	
	public final void updateFields() {
		// Whole minutes only, so seconds are dropped; for example 90,061,000 ms gives 1501
		// minutes, shown as 1 day, 1 hour, 1 minute.
		long minutes = TimerState.remainingMillis/60000L;
		minuteField.setString(String.valueOf(minutes%60L));
		long eHours = minutes/60L;
		hourField.setString(String.valueOf(eHours%24L));
		long eDays = eHours/24L;
		dayField.setString(String.valueOf(eDays));
	}
	
	public static CountdownForm getInstance() {
		if (instance == null) {
			instance = new CountdownForm();
		}
		return instance;
	}
	
	public final void commandAction(Command command, Displayable displayable) {
		if (command == okCommand) {
			int days = 0;
			int hours = 0;
			int minutes = 0;
			try {
				days = parseField(dayField);
				hours = parseField(hourField);
				minutes = parseField(minuteField);
			} catch (Exception e) {
				// Text that does not parse leaves the timer unchanged and keeps this form on
				// screen.
				return;
			}
			// The 60L turns the sum into a long before it is multiplied up to milliseconds.
			TimerState.remainingMillis = ((days*24 + hours)*60L + minutes)*60L*1000L;
		}
		Display.getDisplay(MainMidlet.instance).setCurrent(MainScreen.screen);
		((lib.Canvas)MainScreen.screen).setFullScreenMode(true);
	}
	
	private static int parseField(TextField f) {
		String s = f.getString().trim();
		// A blank field counts as zero.
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i=0; i < chars.length; i+=1) {
			// Each char is XORed with 58 + 19*i, so the key changes with position.
			chars[i] = (char)(chars[i]^(58 + i*19));
		}
		return new String(chars);
	}
	
	public static void initFields() {
	}
	
	public static void reset() {
		// The next getInstance call then builds a fresh form.
		instance = null;
	}
	
	public static void clears() {
		instance = null;
	}
}
