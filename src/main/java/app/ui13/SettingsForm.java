/*
 * Settings screen that edits three on/off flags and four integers kept in static fields shared
 * with the rest of the program. A static initializer loads the flags from SettingsStore, and the
 * constructor copies all seven values into a checkbox group and four numeric fields. On the save
 * command, commandAction parses the inputs back into the statics and writes them to SettingsStore.
 * Every command then returns to the main menu.
 */
package app.ui13;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class SettingsForm
		extends Form implements CommandListener {
	static {
		Static.regClass(37);
		// Runs once at class load, so the flags hold stored values before any form is built.
		cinitclone();
	}
	public static boolean firstOption;
	public static int GcReleaseTask;
	public static int ClampedSelectTask;
	public static int fourthValue;
	public static int thirdValue;
	public static boolean secondOption;
	public static boolean thirdOption;

	private TextField tallScreen;
	private TextField dirty2;
	private TextField instance;
	private TextField enabled;
	private Command tags;
	private ChoiceGroup dirty4;


	public SettingsForm() {
		super(DelayedFetchTask(""));
		append(dirty4 = new ChoiceGroup(DelayedFetchTask(""), ChoiceGroup.MULTIPLE,
				new String[] { DelayedFetchTask(""), DelayedFetchTask(""), DelayedFetchTask("") }, null));
		append(tallScreen = new TextField(DelayedFetchTask(""), String.valueOf(SettingsForm.ClampedSelectTask), 9, TextField.NUMERIC));
		append(dirty2 = new TextField(DelayedFetchTask(""), String.valueOf(SettingsForm.GcReleaseTask), 9, TextField.NUMERIC));
        append(instance = new TextField(DelayedFetchTask(""), String.valueOf(SettingsForm.thirdValue), 9, TextField.NUMERIC));
        append(enabled = new TextField(DelayedFetchTask(""), String.valueOf(SettingsForm.fourthValue), 9, TextField.NUMERIC));
        append(DelayedFetchTask(""));
		addCommand(tags = new Command(DelayedFetchTask(""), Command.SCREEN, 0));
		addCommand(new Command(DelayedFetchTask(""), Command.EXIT, 0));
		setCommandListener(this);

		// Must follow the creation of dirty4, and the indices 0 to 2 match the three labels passed
		// to it.
		dirty4.setSelectedIndex(0, firstOption);
		dirty4.setSelectedIndex(1, secondOption);
		dirty4.setSelectedIndex(2, thirdOption);
	}

    public static void cinitclone() {
		// A stored 1 means true and anything else false, which matches the 1 or -1 written on
		// save.
		firstOption = SettingsStore.getInt(DelayedFetchTask("")) == 1;
		secondOption = SettingsStore.getInt(DelayedFetchTask("")) == 1;
		thirdOption = SettingsStore.getInt(DelayedFetchTask("")) == 1;
	}

	// decodes an XOR-obfuscated string
	private static String DelayedFetchTask(String s) {
		char[] c = s.toCharArray();
        // Each character is XORed with a key that grows with its position, so index 0 uses 60 and
        // index 2 uses 98.
        for (int i = 0; i < c.length; i++) c[i] ^= (60 + 19 * i);
		return new String(c);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == tags) {
			try {
                // If any parse fails, the values parsed before it are already assigned, and the
                // flags and storage stay unchanged.
                ClampedSelectTask = Integer.parseInt(tallScreen.getString());
                GcReleaseTask = Integer.parseInt(dirty2.getString());
                thirdValue = Integer.parseInt(instance.getString());
                fourthValue = Integer.parseInt(enabled.getString());
				firstOption = dirty4.isSelected(0);
				secondOption = dirty4.isSelected(1);
				thirdOption = dirty4.isSelected(2);
				SettingsStore.setInt(DelayedFetchTask(""), firstOption ? 1 : -1);
				SettingsStore.setInt(DelayedFetchTask(""), secondOption ? 1 : -1);
				SettingsStore.setInt(DelayedFetchTask(""), thirdOption ? 1 : -1);
				// The four integers are joined into a single string under one key, while
				// cinitclone restores only the flags.
				SettingsStore.setString(DelayedFetchTask(""), new StringBuffer()
						.append(ClampedSelectTask).append("")
						.append(GcReleaseTask).append("")
						.append(thirdValue).append("")
						.append(fourthValue).toString());
				Messages.show(DelayedFetchTask(""));
			} catch (NumberFormatException e) {

			}
		}
		// Runs for every command, including a failed save.
		Display.getDisplay(MainMidlet.midlet).setCurrent(MainMenu.getScreen());
	}

	public void DelayedFetchTask() {
		Display.getDisplay(MainMidlet.midlet).setCurrent(this);
	}

	public static void clears() {
		// Resets only the in-memory values and leaves SettingsStore untouched.
		firstOption = false; GcReleaseTask = 0; ClampedSelectTask = 0; fourthValue = 0; thirdValue = 0; secondOption = false; thirdOption = false;
	}
}
