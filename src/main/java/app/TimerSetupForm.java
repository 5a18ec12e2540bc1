package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

final public class TimerSetupForm extends Form implements
		CommandListener {

	private TextField daysField;
	private TextField hoursField;
	private TextField minutesField;

	private Command okCommand;

	private static TimerSetupForm level;

	static {
		Static.regClass(11);
		cinitclone();
	}

	public TimerSetupForm() {
		super(decode(""));
		append(this.daysField = new TextField(decode(""), "", 3,
				TextField.NUMERIC));
		append(this.hoursField = new TextField(decode(""), "", 3,
				TextField.NUMERIC));
		append(this.minutesField = new TextField(decode(""), "", 3,
				TextField.NUMERIC));

		addCommand(this.okCommand = new Command(decode(""),
				Command.OK, 0));
		addCommand(new Command(decode(""), Command.EXIT, 0));

		setCommandListener(this);
	}

	public static void cinitclone() {
		Bootstrap.init(41);
		initStatics();
	}

	public final void updateTimeFields() {
		long millis = Config.timeoutMillis;
		millis /= 60 * 1000;
		minutesField.setString(String.valueOf(millis % 60));
		millis /= 60;
		hoursField.setString(String.valueOf(millis % 24));
		millis /= 24;
		daysField.setString(String.valueOf(millis));
	}

	public static TimerSetupForm getInstance() {
		if (level == null)
			level = new TimerSetupForm();

		return level;
	}

	public final void commandAction(final Command c, final Displayable d) {
		if (c == okCommand) {
			int days = 0, hours = 0, minutes = 0;
			try {
				days = parseField(daysField);
				hours = parseField(hoursField);
				minutes = parseField(minutesField);
			} catch (final Exception dde) {
				return;
			}
			Config.timeoutMillis = (days * 24L + hours) * 60 + minutes;
			Config.timeoutMillis *= 60 * 1000;
		}

		Display.getDisplay(AppMidlet.instance).setCurrent(MainCanvas.instance);
		MainCanvas.instance.setFullScreenMode(true);
	}

	private static int parseField(final TextField f) {
		final String s = f.getString().trim();
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			cs[i] ^= 58 + i * 19;
		}
		return new String(cs);
	}

	public static void initStatics() {
	}

	public static void releaseInstance() {
		level = null;
	}

	public static void clears() {
		level = null;
	}
}
