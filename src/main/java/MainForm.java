/*
 * Shows a form with one text field for editing Settings.pageId. OK saves the trimmed text, calls
 * Settings.display and returns to Screens.screen, while Back returns without saving. The field and
 * both commands live in static fields, so each new form replaces them and resetFields or clears
 * sets them to null.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class MainForm
	extends Form implements CommandListener {

	private static Command okCommand;
	private static Command cancelCommand;
	private static TextField tf;

	static {
		Static.regClass(52);
		cinitclone();
	}
	
	public MainForm() {
		super(decode(""));
		// The field starts with the current pageId and accepts at most 100 characters.
		MainForm.tf = new TextField(decode(""), Settings.pageId, 100, TextField.ANY);
		MainForm.okCommand = new Command(decode(""), Command.OK, 1);
		MainForm.cancelCommand = new Command(decode(""), Command.BACK, 1);
		super.append(tf);
		super.addCommand(okCommand);
		super.addCommand(cancelCommand);
		super.setCommandListener(this);
	}

	public static void cinitclone() {
		Preloader.preload(20);
		MainForm.initStatics();
	}

	public static void resetFields() {
		tf = null;
		okCommand = null;
		cancelCommand = null;
	}

	public final void commandAction(Command c, Displayable d) {
		// Commands are matched by reference against the static fields, so only the latest form's
		// commands match.
		if (c == cancelCommand) {
			Display.getDisplay(Main.midlet)
				.setCurrent(Screens.screen);
		}

		if (c == okCommand) {
			// After resetFields or clears, OK shows a message and keeps this form on screen.
			if (tf == null) {
				Messages.show(decode(""));
				return;
			}

			// Leading and trailing spaces are dropped, so "  abc " is saved as "abc".
			Settings.pageId = tf.getString()
					.trim();
			Settings.display();
			Display.getDisplay(Main.midlet)
				.setCurrent(Screens.screen);
				
		}
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String encodeText)
	{ char[] encodeSet = encodeText.toCharArray();
	for(int i=0; i < encodeSet.length; i++)
	encodeSet[i] ^= 0x41+(24*i);
	return new String(encodeSet);
	}

	public static void initStatics() {}

	public static void clears() {
		tf = null;
		okCommand = null;
		cancelCommand = null;
	}
}
