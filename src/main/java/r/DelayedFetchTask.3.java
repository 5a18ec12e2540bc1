/*
 * Builds a settings form with three yes/no choice groups and six numeric fields, filled from the
 * Settings fields and this class's statics. On the OK command it parses every field back, stores
 * the three flags as separate ints of 1 or -1, and writes the five ints plus one long as a single
 * byte record. loadState reads that record back in the same order. Either command then shows the
 * main canvas again. getInstance builds one shared form lazily, and clears drops it so the next
 * call rebuilds it from current values.
 */
package r;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class DelayedFetchTask extends Form implements CommandListener {

	private TextField level;

	private TextField text;

	private TextField dirty2;

	private TextField dirty4;

	private TextField originX;

	private TextField bufferLength;

	private Command tick;

	/**
	 * Built once by getInstance and reused, so later changes to Settings show only after clears
	 * sets this back to null.
	 */
	private static DelayedFetchTask instance;

	/**
	 * Shown in the bufferLength field; it is 50 after initStatics, 0 after clears, and replaced by
	 * loadState or a successful save.
	 */
	public static long index;

	private ChoiceGroup enabled;

	private ChoiceGroup tags;

	private ChoiceGroup tallScreen;

	public static boolean attempts;

	static {
		Static.regClass(50);
		// Runs once when the class loads, so attempts holds its stored value before any form is
		// built.
		initStatics();
	}

	public DelayedFetchTask() {
		super(
				unscramble(""));

		append(enabled = new ChoiceGroup(
				unscramble(""),
				Choice.EXCLUSIVE, new String[] { unscramble(""),
						unscramble("") }, (Image[]) null));
		append(tags = new ChoiceGroup(
				unscramble(""),
				Choice.EXCLUSIVE, new String[] { unscramble(""),
						unscramble("") }, (Image[]) null));
		append(tallScreen = new ChoiceGroup(
				unscramble(""),
				Choice.EXCLUSIVE, new String[] { unscramble(""),
						unscramble("") }, (Image[]) null));

		// -1 marks a value that has not been set, shown as an empty field
		append(level = new TextField(
				unscramble(""),
				Settings.levelValue != -1 ? String.valueOf(Settings.levelValue)
						: "", 5,
				TextField.NUMERIC));

		append(text = new TextField(
				unscramble(""),
				Settings.textValue != -1 ? String.valueOf(Settings.textValue)
						: "", 5,
				TextField.NUMERIC));

		append(dirty2 = new TextField(
				unscramble(""),
				Settings.dirty2Value != -1 ? String
						.valueOf(Settings.dirty2Value)
						: "", 5,
				TextField.NUMERIC));

		append(dirty4 = new TextField(
				unscramble(""),
				Settings.dirty4Value != -1 ? String
						.valueOf(Settings.dirty4Value)
						: "", 5,
				TextField.NUMERIC));

		append(originX = new TextField(
				unscramble(""),
				Settings.originXValue != -1 ? String
						.valueOf(Settings.originXValue)
						: "", 5,
				TextField.NUMERIC));

		append(bufferLength = new TextField(
				unscramble(""),
				String.valueOf(index), 9,
				TextField.NUMERIC));

		append(unscramble(""));

		addCommand(tick = new Command(
				unscramble(""),
				Command.OK, 0));
		addCommand(new Command(
				unscramble(""),
				Command.EXIT, 0));

		setCommandListener(this);

		// Index 0 is the true choice and index 1 the false one; commandAction maps the selections
		// back the same way.
		enabled.setSelectedIndex(Settings.changed ? 0
				: 1, true);
		tags.setSelectedIndex(Settings.dirty ? 0 : 1,
				true);
		tallScreen.setSelectedIndex(
				attempts ? 0 : 1, true);
	}

	public static void initStatics() {
		index = 50L;
		// Only a stored 1 counts as true, so the -1 written for false, and any other value, both
		// give false.
		attempts = Storage.readInt(unscramble(""))
				== 1;
	}

	private static String unscramble(
			String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			// Worked example: the character at index 0 is XORed with 72 and the one at index 3
			// with 93, so running the method twice restores its input.
			cs[i] ^= (72 + (i * 7));
		}
		return new String(cs);
	}

	public static void loadState() {
		byte[] bs = Storage.readBytes(
				unscramble(""));
		// With no stored record, the current values stay as they are.
		if (bs != null) {
			ByteArrayInputStream stream = new ByteArrayInputStream(
					bs);
			DataInputStream stream1 = new DataInputStream(
					stream);
			try {
				// The read order must match the write order in commandAction: five ints, then one
				// long, 28 bytes in all. A shorter record throws, the exception is swallowed, and
				// the values already read are kept.
				Settings.levelValue = stream1.readInt();
				Settings.textValue = stream1.readInt();
				Settings.dirty2Value = stream1.readInt();
				Settings.dirty4Value = stream1.readInt();
				Settings.originXValue = stream1.readInt();
				index = stream1.readLong();
				stream.close();
				stream1.close();
			} catch (Exception exception) {
			}
		}
	}

	public final void commandAction(
			Command command,
			Displayable displayable) {
		// Any other command, such as exit, skips saving and only returns to the canvas.
		if (command == tick) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			DataOutputStream stream1 = new DataOutputStream(
					stream);

			try {
				// A parse failure jumps to the catch, which returns and leaves the form shown.
				// Fields parsed before the failing one have already been assigned.
				Settings.levelValue = parseField(level);
				Settings.textValue = parseField(text);
				Settings.dirty2Value = parseField(dirty2);
				Settings.dirty4Value = parseField(dirty4);
				Settings.originXValue = parseField(originX);
				index = Long
						.parseLong(bufferLength
								.getString());

				Settings.changed = enabled
						.getSelectedIndex() == 0;
				Settings.dirty = tags
						.getSelectedIndex() == 0;
				attempts = tallScreen
						.getSelectedIndex() == 0;

				// The flags are stored as separate entries of 1 or -1, outside the byte record.
				Storage.writeInt(
						unscramble(""),
						Settings.changed ? 1 : -1);
				Storage.writeInt(
						unscramble(""),
						Settings.dirty ? 1 : -1);
				Storage.writeInt(
						unscramble(""),
						attempts ? 1 : -1);

				stream1.writeInt(Settings.levelValue);
				stream1.writeInt(Settings.textValue);
				stream1.writeInt(Settings.dirty2Value);
				stream1.writeInt(Settings.dirty4Value);
				stream1.writeInt(Settings.originXValue);
				stream1.writeLong(index);
				Storage.writeBytes(
						unscramble(""),
						stream.toByteArray());
			} catch (Exception exception) {
				return;
			}
		}
		// Reached after a successful save or after a non-OK command.
		Display.getDisplay(MainMidlet.instance)
				.setCurrent(
						MainCanvas.instance);
		((Canvas) MainCanvas.instance).setFullScreenMode(true);
	}

	// an empty field is an unset value, -1
	private static int parseField(TextField field) {
		String s = field.getString().trim();
		// Trimming first means a field holding only spaces counts as empty rather than failing in
		// parseInt.
		return s.length() == 0 ? -1 : Integer.parseInt(s);
	}

	public static DelayedFetchTask getInstance() {
		if (instance == null) {
			instance = new DelayedFetchTask();
		}
		return instance;
	}

	public static void clears() {
		// Resets the shared statics, so the next getInstance builds a new form.
		instance = null;
		index = 0L;
		attempts = false;
	}
}
