package app.ui6;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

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
		inputField = new TextField(decode(""), InputStore.value, 100, TextField.ANY);
		okCommand = new Command(decode(""), Command.OK, 1);
		cancelCommand = new Command(decode(""), Command.CANCEL, 1);
		super.append(inputField);
		super.addCommand(okCommand);
		super.addCommand(cancelCommand);
		super.setCommandListener(this);
	}

	public static void cinitclone() {
		Preloader.preload(20);
		postInit(); }

	public static void reset() {
		inputField = null;
		okCommand = null;
		cancelCommand = null;
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if(command == cancelCommand)
			Display.getDisplay(MainMidlet.instance).setCurrent(MainScreen.current);
		if(command == okCommand)
			if(inputField == null)
				Messages.show(decode(""));
			else
			{
				InputStore.value = inputField.getString().trim();
				InputStore.save();
				Display.getDisplay(MainMidlet.instance).setCurrent(MainScreen.current);
			}
	}

	// Decodes a string stored with a position-dependent XOR key.
	private static String decode(String text)
	{
		char[] c = text.toCharArray();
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
