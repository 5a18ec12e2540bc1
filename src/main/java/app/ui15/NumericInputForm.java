package app.ui15;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;


/**
 *	Numeric input form
 */
public final class NumericInputForm extends Form implements CommandListener
{
	/**
	 *	input text field
	 */
	private TextField GcReleaseTask;

	/**
	 *	source selection
	 */
	private ChoiceGroup ClampedSelectTask;

	/**
	 *	command that saves the input
	 */
	private Command StringConstants;

	/**
	 *	true when the first source option is selected
	 */
	public static boolean primarySource;

	static
	{
		Static.regClass(8);
		cinitclone();
	}

	/**
	 *	Numeric input form
	 *
	 *	create a form with a choice group and a numeric field, and commands to save or close it.
	 *
	 *	fill the numeric field with the current page id.
	 */
	public NumericInputForm()
	{
		super(decode(""));

		append(ClampedSelectTask = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));

		append(GcReleaseTask = new TextField(decode(""), String.valueOf(ParsedValues.pageId), 9, TextField.NUMERIC));

		addCommand(StringConstants = new Command(decode(""), Command.OK, 0));
		addCommand(new Command(decode(""), Command.EXIT, 0));

		setCommandListener(this);

		ClampedSelectTask.setSelectedIndex(primarySource ? 0 : 1, true);
	}

	/**
	 *	load the source selection from the stored settings
	 */
	public static void cinitclone()
	{
		primarySource = Settings.compare(decode("")) == 1;
	}


	/**
	 *	go result of Exit and Select
	 *
	 *	NOTE that in Exit case the changes are NOT applied
	 */
	public final void commandAction(final Command c, final Displayable d)
	{
		if(c == StringConstants)
		{
			try
			{
				ParsedValues.pageId = Long.parseLong(GcReleaseTask.getString());
				primarySource = ClampedSelectTask.getSelectedIndex() == 0;
				Settings.apply(decode(""), primarySource ? 1 : -1);
				Settings.update(decode(""), String.valueOf(ParsedValues.pageId));
				Storage.save(decode(""));
			}
			catch(Exception e)
			{
				Display.getDisplay(MainMidlet.display).setCurrent(new Alert(decode(""), decode(""), (Image) null, AlertType.ERROR));
			}
		}
		Display.getDisplay(MainMidlet.display).setCurrent(SiteList.form());
	}

	/**
	 *	decodes an obfuscated string
	 */
	private static String decode(String s)
	{
		char[] cs = s.toCharArray();
		for(int i = 0; i < cs.length; i++)
		{
			cs[i] ^= 79 + i * 29;
		}
		return new String(cs);
	}


	/**
	 *	reset the source selection flag
	 */
	public static void clears()
	{
		primarySource = false;
	}
}
