/*
 * A form that edits Config.inputValue in one static text field, with OK and Cancel commands. OK
 * saves the trimmed text, calls Config.applyInput() and shows MainCanvas.instance. Cancel only
 * switches to that canvas. The static initializer registers the class and runs cinitclone(), and
 * reset() or clears() sets all three fields to null.
 */
package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class MainForm
extends Form implements CommandListener
{
	private static TextField inputField;
	private static Command okCommand;
	private static Command cancelCommand;

	static { Static.regClass(52); cinitclone(); }


	public MainForm()
	{
		super (decode(""));
		// Starts with the current value and accepts at most 100 characters.
		inputField = new TextField(decode(""), Config.inputValue, 100, TextField.ANY);
		okCommand = new Command(decode(""), Command.OK, 1);
		cancelCommand = new Command(decode(""), Command.CANCEL, 1);
		super.append(inputField);
		super.addCommand(okCommand);
		super.addCommand(cancelCommand);
		super.setCommandListener(this);
	}

	public static void cinitclone() {
		Bootstrap.init(20);
		postInit(); }

	/**
	 * Does the same as clears().
	 */
	public static void reset() {
		inputField = null;
		okCommand = null;
		cancelCommand = null;
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if(command == cancelCommand)
			Display.getDisplay(AppMidlet.instance).setCurrent(MainCanvas.instance);
		if(command == okCommand)
			if(inputField == null)
				Game.postNotice(decode(""));
			else
			{
				Config.inputValue = inputField.getString().trim();
				Config.applyInput();
				Display.getDisplay(AppMidlet.instance).setCurrent(MainCanvas.instance);
			}
	}

	// Decodes a string stored with a position-dependent XOR key.
	private static String decode(String text)
	{
		char[] c = text.toCharArray();
		// The key grows by 24 per character: 65, then 89, then 113.
		for(int i = 0; i < c.length; i++)
			c[i] ^= 65 + i * 24;
		return new String(c);
	}

	public static void postInit() { }

	public static void clears()
	{
		inputField = null;
		okCommand = null;
		cancelCommand = null;
	}

}
