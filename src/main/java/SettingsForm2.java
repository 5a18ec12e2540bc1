/*
 * Shows a settings form as one lazily created shared instance, with an exclusive two-option
 * choice, four three-digit numeric fields, and OK and EXIT commands that the form handles itself.
 * On OK the four fields are parsed, with blanks counting as zero. If all four are zero, fixed
 * values go into Config and an error is reported. Otherwise the entered values and the choice go
 * into Config. Either way SettingsStore.save runs, and then both commands return to
 * GameScreen.canvas in full-screen mode.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

final public class SettingsForm2 extends Form implements CommandListener {
	
	private ChoiceGroup text;
	private Command level;
	private static SettingsForm2 TimeWindowSleeper;
	private TextField FetchSlot1Task;
	private TextField GcReleaseTask;
	private TextField ClampedSelectTask;
	private TextField StringConstants;
	
	static {
		Static.regClass(7);
		cinitclone();
	}
	
	public SettingsForm2() {
		super(decode(""));
		append(text=new ChoiceGroup(decode(""),Choice.EXCLUSIVE, new String[]{ decode(""), decode("") }, null));
		append(ClampedSelectTask = new TextField(decode(""), "", 3, TextField.NUMERIC));
		append(StringConstants = new TextField(decode(""), "", 3, TextField.NUMERIC));
		append(FetchSlot1Task = new TextField(decode(""), "", 3, TextField.NUMERIC));
		append(GcReleaseTask = new TextField(decode(""), "", 3, TextField.NUMERIC));
		
		addCommand(level = new Command(decode(""), Command.OK, 0));
		addCommand(new Command(decode(""), Command.EXIT, 0));
		
		setCommandListener(this);
		
		// Index 0 means Config.enabled is true and index 1 means false, and commandAction reads
		// the choice back the same way.
		text.setSelectedIndex(Config.enabled ? 0 : 1, true);
	}
	
	// Decodes a string masked by XOR with a position-dependent key
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			// The key grows by 22 per position, so index 0 uses 43 and index 2 uses 87, and XOR
			// with the same key undoes itself.
			cs[i] ^= 43 + i * 22;
		}
		return new String(cs);
	}
	
	public static void reset() {
		TimeWindowSleeper = null;
	}
	
	// Static method to return instance of this
	public static SettingsForm2 getInstance() {
		if(TimeWindowSleeper == null) { TimeWindowSleeper = new SettingsForm2(); }
		
		return TimeWindowSleeper;
	}
	
	// Method to handle user's choice
	public final void commandAction(Command command, Displayable displayable) {
		// Only the OK command stores values, while EXIT falls through to the return to the game
		// canvas.
		if(command == level) {
			try {
				if(parseField(ClampedSelectTask) == 0 && parseField(StringConstants) == 0 && parseField(FetchSlot1Task) == 0 && parseField(GcReleaseTask) == 0 ) {
					//insert default
					Config.firstValue = 3;
					Config.secondValue = 0;
					Config.thirdValue = 3;
					Config.fourthValue = 45;
					Errors.reportError(decode("")); 

				} else{
					Config.firstValue = parseField(ClampedSelectTask);
					Config.secondValue = parseField(StringConstants);
					Config.thirdValue = parseField(FetchSlot1Task);
					Config.fourthValue = parseField(GcReleaseTask);
					Config.enabled = (text.getSelectedIndex() == 0) ? true : false;
				}
			} catch(NumberFormatException e) {
				// Returning here keeps the form on screen and skips both the save and the switch
				// back to the canvas.
				return;
			}
			SettingsStore.save();
		}
		
		
		Display.getDisplay(Main.midlet).setCurrent(GameScreen.canvas);
		
		((Canvas)GameScreen.canvas).setFullScreenMode(true);
		
	}
	
	// an empty field counts as 0
	private static int parseField(TextField field) {
		String s = field.getString().trim();
		// Non-numeric text makes Integer.parseInt throw NumberFormatException, which commandAction
		// catches.
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	public static void cinitclone() {}
	
	public static void clears() {
		TimeWindowSleeper = null;
	}

}
