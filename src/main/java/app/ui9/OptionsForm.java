/*
 * Shows an options screen with a two-way exclusive choice and four numeric fields of up to three
 * digits. Saving parses the fields into the shared settings object and persists them through
 * SettingsStore. An entry of all zeros instead loads the fixed values 3, 0, 3 and 45 and shows a
 * message. Either command then returns to the full-screen canvas, and one lazily created instance
 * is shared until cleared.
 */
package app.ui9;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class OptionsForm extends Form implements CommandListener
{
	private TextField index;

	private TextField pageId;

	private TextField listIndex;

	private TextField level;

	private Command saveCommand;

	private static OptionsForm instance;

	private ChoiceGroup text;

	static
	{
		Static.regClass(7);
		cinitclone();
	}

	public OptionsForm()
	{
		super(decode(""));
		append(text = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, new String[] { decode(""), decode("") }, null));
		append(index = new TextField(decode(""), "", 3, TextField.NUMERIC));
		append(pageId = new TextField(decode(""), "", 3, TextField.NUMERIC));
		append(listIndex = new TextField(decode(""), "", 3, TextField.NUMERIC));
		append(level = new TextField(decode(""), "", 3, TextField.NUMERIC));
		addCommand(saveCommand = new Command(decode(""), Command.OK, 0));
		addCommand(new Command(decode(""), Command.EXIT, 0));
		setCommandListener(this);

		// Only the choice is seeded, from settings.flag: true selects entry 0 and false selects
		// entry 1, while the numeric fields start empty.
		text.setSelectedIndex(settings.flag ? 0 : 1, true);
	}

	// Each character is XORed with a key that grows with its position
	private static String decode(String s)
	{
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++)
		{
			// The compound assignment narrows back to char, so the key is 43 at position 0, 65 at
			// position 1 and 87 at position 2.
			cs[i] ^= 43 + i * 22;
		}
		return new String(cs);
	}

	public static void clearInstance()
	{
		instance = null;
	}

	/**
	 * Builds the form on first use and returns the same object until clearInstance or clears sets
	 * it back to null.
	 */
	public static OptionsForm getInstance()
	{
		if (instance == null)
			instance = new OptionsForm();
		return instance;
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == saveCommand)
		{
			try
			{
				// An empty or unparsable field throws NumberFormatException, which skips the rest
				// of the block. In the else branch, earlier settings fields may already be
				// updated, and the all-zero branch leaves flag unchanged.
				if (Integer.parseInt(index.getString()) == 0 && Integer.parseInt(pageId.getString()) == 0 && Integer.parseInt(listIndex.getString()) == 0 && Integer.parseInt(level.getString()) == 0)
				{
					settings.mode = 3;
					settings.value = 0;
					settings.count = 3;
					settings.limit = 45;
					Message.show(decode(""));
				}
				else
				{
					settings.mode = Integer.parseInt(index.getString());
					settings.value = Integer.parseInt(pageId.getString());
					settings.count = Integer.parseInt(listIndex.getString());
					settings.limit = Integer.parseInt(level.getString());
					settings.flag = text.getSelectedIndex() == 0;
				}
			}

			catch (NumberFormatException e) { }
			// Runs even when parsing failed, so whatever the settings hold at that point is
			// stored.
			SettingsStore.save();
		}
		// Reached for both commands, so exit also leaves the form, and the target is cast to
		// Canvas to turn on full-screen mode.
		Display.getDisplay(Main.midlet).setCurrent(screen.form);

		((Canvas) screen.form).setFullScreenMode(true);
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		instance = null;
	}
}
