/*
 * Builds a settings form from three two-option exclusive choice groups and six numeric text
 * fields, each filled from Config or the static index. On the save command, commandAction parses
 * the fields back into Config and index, writes each choice as 1 or -1 through
 * DelayedFetchTask.write, then stores five ints and a long as one byte array. loadSettings reads
 * that array back in the same order. Both commands then return to MainScreen.screen in full-screen
 * mode.
 */
package h;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

/**
 * Settings menu
 */
public final class SettingsForm extends Form implements CommandListener
{
	private TextField listIndexField;
	private TextField pageIdField;
	private TextField levelField;
	private TextField textField;
	private TextField bufferField;
	private TextField bufferLimitField;
	private Command saveCommand;
	/**
	 * Created lazily by getInstance and dropped by clears, so the next getInstance call builds a
	 * new form.
	 */
	private static SettingsForm instance = null;
	/**
	 * Shown in the nine-digit field; cinitclone sets it to 0x32 (50) when the class loads, and
	 * loadSettings or a save replaces it.
	 */
	public static long index;
	private ChoiceGroup modeGroup, typeGroup, flagGroup;
	public static boolean loaded = false;

	static
	{
		Static.regClass(0x32);
		// The field initializers above run before this block, so the values set by cinitclone take
		// their place.
		cinitclone();
	}

	/**
	 * Constructor
	 */
	public SettingsForm()
	{
		super(decode(""));

		// Append two-option choice groups
		append(modeGroup = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[] {
			decode(""), decode("")}, null));
		append(typeGroup = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[] {
			decode(""), decode("")}, null));
		append(flagGroup = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[] {
			decode(""), decode("")}, null));

		// Create text fields for numerical settings to be changed
		append(listIndexField = new TextField(decode(""), Config.listIndex != -1
			? String.valueOf(Config.listIndex) : "", 5, TextField.NUMERIC));
		append(pageIdField = new TextField(decode(""), Config.pageId != -1
			? String.valueOf(Config.pageId) : "", 5, TextField.NUMERIC));
		append(levelField = new TextField(decode(""), Config.level != -1
			? String.valueOf(Config.level) : "", 5, TextField.NUMERIC));
		append(textField = new TextField(decode(""), Config.textValue != -1
			? String.valueOf(Config.textValue) : "", 5, TextField.NUMERIC));
		append(bufferField = new TextField(decode(""), Config.buffer != -1
			? String.valueOf(Config.buffer) : "", 5, TextField.NUMERIC));
		// Allows nine characters because it edits a long rather than an int.
		append(bufferLimitField = new TextField(decode(""), String.valueOf(index),
			9, TextField.NUMERIC));
		append(decode(""));

		// Add some commands to the form
		addCommand(saveCommand = new Command(decode(""), Command.OK, 0));
		addCommand(new Command(decode(""), Command.EXIT, 0));
		setCommandListener(this);

		// Select the stored states in the choice groups
		modeGroup.setSelectedIndex(Config.modeEnabled ? 0 : 1, true);
		typeGroup.setSelectedIndex(Config.typeEnabled ? 0 : 1, true);
		flagGroup.setSelectedIndex(loaded ? 0 : 1, true);

	}

	/**
	 * Initialize statics
	 */
	public static void cinitclone()
	{
		index = 0x32;
		// loaded is true only when open returns exactly 1, the value a save writes for a
		// first-option selection.
		loaded = (DelayedFetchTask.open(decode("")) == 1);
	}

	/**
	 * A string decoder
	 * @param str
	 * @return decoded string
	 */
	private static String decode(String str)
	{
		char[] chars = str.toCharArray();

		for (int i = 0; i < chars.length; i++)
		{
				// Addition binds tighter than XOR, so the key is 0x48 + 7i: 0x48 for i = 0 and
				// 0x5D for i = 3. Applying the same XOR twice gives back the input.
				chars[i] = (char) ((int) chars[i] ^ 0x48 + i * 7);
		}

		return new String(chars);
	}

	/**
	 * Load settings
	 */
	public static void loadSettings()
	{
		// A null result leaves Config and index unchanged.
		byte[] bytes = DelayedFetchTask.read(decode(""));

		if (bytes != null)
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(bais);

			// Reads five ints and one long (28 bytes) in the order commandAction writes them. A
			// short array throws, and the catch keeps the values that were already read.
			try
			{
				Config.listIndex = dis.readInt();
				Config.pageId = dis.readInt();
				Config.level = dis.readInt();
				Config.textValue = dis.readInt();
				Config.buffer = dis.readInt();
				index = dis.readLong();

				bais.close();
				dis.close();
			}
			catch (Exception ignored) { }
		}
	}

	/**
	 * Command action
	 *
	 * @param cmd
	 * @param disp
	 */
	public final void commandAction(Command cmd, Displayable disp)
	{
		// Any other command skips saving and only returns to the main screen.
		if (cmd == saveCommand)
		{
			// Create byte array streams to save modifications
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			// parseInt throws on a blank or non-numeric field. The catch then skips every later
			// step, so Config fields parsed earlier keep their new values but nothing is written.
			try
			{
				// Parse string numerical values
				Config.listIndex = Integer.parseInt(listIndexField.getString());
				Config.pageId = Integer.parseInt(pageIdField.getString());
				Config.level = Integer.parseInt(levelField.getString());
				Config.textValue = Integer.parseInt(textField.getString());
				Config.buffer = Integer.parseInt(bufferField.getString());
				index = Long.parseLong(bufferLimitField.getString());

				// retrieve selection
				Config.modeEnabled = (modeGroup.getSelectedIndex() == 0);
				Config.typeEnabled = (typeGroup.getSelectedIndex() == 0);
				loaded = (flagGroup.getSelectedIndex() == 0);

				// Save the selected states
				DelayedFetchTask.write(decode(""), Config.modeEnabled ? 1 : -1);
				DelayedFetchTask.write(decode(""), Config.typeEnabled ? 1 : -1);
				DelayedFetchTask.write(decode(""), loaded ? 1 : -1);

				// Write the numeric settings
				dos.writeInt(Config.listIndex);
				dos.writeInt(Config.pageId);
				dos.writeInt(Config.level);
				dos.writeInt(Config.textValue);
				dos.writeInt(Config.buffer);
				dos.writeLong(index);

				// Commit data to storage
				DelayedFetchTask.store(decode(""), baos.toByteArray());
			}
			catch (Exception ignored) { }
		}

		// Return to the main screen
		Display.getDisplay(App.midlet).setCurrent(MainScreen.screen);
		((Canvas) MainScreen.screen).setFullScreenMode(true);

	}

	/**
	 * Returns instance
	 * @return instance
	 */
	public static SettingsForm getInstance()
	{
		// The form is built once, so its fields keep the values they were given then, even if
		// Config changes later.
		if (instance == null)
		{
			instance = new SettingsForm();
		}

		return instance;
	}

	/**
	 * Resets index to 0, not to the 0x32 that cinitclone sets.
	 */
	public static void clears()
	{
		instance = null;
		index = 0;
		loaded = false;
	}
}
