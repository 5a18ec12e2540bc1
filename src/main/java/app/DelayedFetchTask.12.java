/*
 * A settings form that edits five integers kept in StringTable, the long index and three yes/no
 * switches, then saves them. load() restores the five integers and index from one byte record in
 * Store. The OK command reads the form back, stores each switch as its own Store int of 1 or -1,
 * and writes the numbers as a record in the same order load() reads them. After exit or a
 * successful save, the display returns to Element.canvas in full-screen mode. getInstance() shares
 * one form, and clears() drops it and resets the static values.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

// 设置表单
public final class DelayedFetchTask extends Form

		implements CommandListener {

	/**
	 * Each group has two choices: index 0 means true and index 1 means false.
	 */
	private ChoiceGroup enabled, closed2, keys;

	private TextField listIndex, level, text, tags, tallScreen, dirty2;

	private Command dirty4;

	private static DelayedFetchTask instance;

	/**
	 * Set to 50 by cinitclone, replaced by load() or by the form, and set to 0 by clears().
	 */
	public static long index;

	public static boolean GcReleaseTask;

	static {

		Static.regClass(50);
		// Running this here sets the defaults before load() or the constructor can use them.
		cinitclone();

	}

	public DelayedFetchTask() {

		super(xorString(""));

		append(enabled = new ChoiceGroup(
	xorString(""),

				Choice.EXCLUSIVE, new String[] { xorString(""), xorString("") }, null));
		append(closed2 = new ChoiceGroup(
xorString(""),

				Choice.EXCLUSIVE, new String[] { xorString(""), xorString("") }, null));

		append(keys = new ChoiceGroup(
xorString(""),

				Choice.EXCLUSIVE, new String[] { xorString(""), xorString("") }, null));

		// -1 means "not set" and is shown as an empty field
		append(listIndex = new TextField(
xorString(""), StringTable.listIndex != -1

		? String.valueOf(StringTable.listIndex)
				: "", 5, TextField.NUMERIC));
		append(level = new TextField(xorString(""),

				StringTable.level != -1 ? String.valueOf(StringTable.level)
						: "", 5, TextField.NUMERIC));
		append(text = new TextField(xorString(""), StringTable.text !=

		-1 ? String.valueOf(StringTable.text) : "", 5,
				TextField.NUMERIC));
		append(tags = new TextField(xorString(""), StringTable.tags != -1

		? String.valueOf(StringTable.tags)
				: "", 5, TextField.NUMERIC));
		append(tallScreen = new TextField(xorString(""), StringTable.tallScreen != -1

		? String.valueOf(StringTable.tallScreen)
				: "", 5, TextField.NUMERIC));
		// Unlike the integer fields, index has no -1 "unset" case, so its value is always shown.
		append(dirty2 = new TextField(
xorString(""), String.valueOf(index),
				9, TextField.NUMERIC));
		append(xorString(""));

		addCommand(dirty4 = new Command(xorString(""),
				Command.OK, 0));

		addCommand(

		new Command(xorString(""), Command.EXIT, 0));
		setCommandListener(this);
		// True selects choice 0, matching how commandAction reads the groups back.
		enabled.setSelectedIndex(StringTable.enabled ? 0 : 1, true);

		closed2.setSelectedIndex(StringTable.closed2 ? 0 : 1, true);
		keys.setSelectedIndex(GcReleaseTask ? 0 : 1, true);
	}

	public static void cinitclone() {

		index = 50L;
		// Any stored value other than 1 counts as false.
		GcReleaseTask = Store.getInt(xorString("")) == 1;

	}

	private static String xorString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {

			// The key grows by 7 per position: 72 for i=0, 79 for i=1, 86 for i=2. Because XOR
			// undoes itself, applying this twice returns the input.
			chars[i] ^= 72 + i * 7;

		}
		return new String(chars);
	}

	public static void load() {

		// Null means nothing was saved, so the current values stay.
		byte[] data = Store.read(xorString(""));

		if (data != null) {
			ByteArrayInputStream input = new ByteArrayInputStream(data);

			DataInputStream dataIn = new DataInputStream(input);
			try {

				// The read order must match the writes in commandAction. A short record throws and
				// is swallowed, leaving only the earlier fields updated.
				StringTable.listIndex = dataIn.readInt();
				StringTable.level = dataIn.readInt();
				StringTable.text = dataIn.readInt();
				StringTable.tags = dataIn.readInt();
				StringTable.tallScreen = dataIn.readInt();

				index = dataIn.readLong();

				input.close();
				dataIn.close();
			} catch (Exception e) {
			}
		}
	}

	public final void commandAction(Command command, Displayable displayable) {

		if (command == dirty4) {

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			DataOutputStream dataOut = new DataOutputStream(

			output);
			try {

				// Fields are assigned one at a time. If index fails to parse, for example when its
				// field is empty, the earlier StringTable values are already changed but nothing
				// is stored.
				StringTable.listIndex = parseField(listIndex);
				StringTable.level = parseField(level);

				StringTable.text = parseField(text);

				StringTable.tags = parseField(tags);

				StringTable.tallScreen = parseField(tallScreen);

				index = Long.parseLong(dirty2.getString());

				StringTable.enabled = enabled.getSelectedIndex() == 0;
				StringTable.closed2 = closed2.getSelectedIndex() == 0;
				GcReleaseTask = keys.getSelectedIndex() == 0;

				Store.putInt(

xorString(""),

						StringTable.enabled ? 1 : -1);

				Store.putInt(

xorString(""),

						StringTable.closed2 ? 1 : -1);

				Store.putInt(

xorString(""),

						GcReleaseTask ? 1 : -1);

				dataOut.writeInt(StringTable.listIndex);
				dataOut.writeInt(StringTable.level);
				dataOut.writeInt(StringTable.text);
				dataOut.writeInt(StringTable.tags);
				dataOut.writeInt(StringTable.tallScreen);
				dataOut.writeLong(index);
				Store.write(xorString(""),

				output.toByteArray());
			} catch (Exception e) {
				// Returning skips the display switch, so the form stays on screen.
				return;
			}

		}
		Display.getDisplay(MainMidlet.midlet)
				.setCurrent(
						Element.canvas);

		((Canvas)

		Element.canvas).setFullScreenMode(true);

	}

	// an empty field is an unset value, -1
	private static int parseField(TextField field) {
		String s = field.getString().trim();
		// Text such as "-" throws NumberFormatException, which commandAction catches.
		return s.length() == 0 ? -1 : Integer.parseInt(s);
	}

	public static DelayedFetchTask getInstance() {

		// The fields are filled from StringTable only here, so a later load() does not show in the
		// cached form until clears().
		if (instance == null)

			instance = new DelayedFetchTask();

		return instance;
	}

	public static void clears() {

		instance = null;
		// This resets index to 0, not 50, because cinitclone is not run again.
		index = 0L;

		GcReleaseTask = false;
	}

}
