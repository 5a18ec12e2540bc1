/*
 * Builds an LCDUI settings screen whose three checkboxes and four numeric fields are seeded from
 * static settings, and on save copies the edited values back into those statics and writes them to
 * Prefs. Class initialization loads the three flags from Prefs, so a form built afterwards shows
 * the stored choices. Either command returns the display to Screens.root().
 */
package ui;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class SettingsForm extends Form implements CommandListener {
	private TextField idleField;
	private TextField endField;
	private TextField flushField;
	private TextField stallField;
	private Command saveCmd;
	private ChoiceGroup options;
	public static boolean haptic;
	public static int idle;
	public static int stall;
	public static int flush;
	public static int end;
	public static boolean vibrateAlert;
	public static boolean presence;
	
	static {
		// Runs at class load, so the flags are set before any constructor reads them.
		Static.regClass(37);
		cinitclone();
	}

	public SettingsForm() {
		super(decode(""));
		// Choice indices 0, 1 and 2 stand for haptic, vibrateAlert and presence, the same order
		// used when selecting and when saving.
		append(options = new ChoiceGroup(decode(""),
				Choice.MULTIPLE, new String[] { decode(""),
						decode(""), decode("") }, null));
		append(idleField = new TextField(decode(""), String.valueOf(idle), 9,
				TextField.NUMERIC));
		// endField is seeded from stall and stallField from end; save reads them back crossed the
		// same way, so each value returns to its own static.
		append(endField = new TextField(decode(""), String.valueOf(stall),
				9, TextField.NUMERIC));
		append(flushField = new TextField(decode(""), String.valueOf(flush),
				9, TextField.NUMERIC));
		append(stallField = new TextField(decode(""), String.valueOf(end),
				9, TextField.NUMERIC));
		append(decode(""));
		addCommand(saveCmd = new Command(decode(""), Command.OK, 0));
		addCommand(new Command(decode(""), Command.EXIT, 0));
		setCommandListener(this);
		options.setSelectedIndex(0, haptic);
		options.setSelectedIndex(1, vibrateAlert);
		options.setSelectedIndex(2, presence);
	}
	
	/** Loads the option flags from the stored preferences. */
	public static void cinitclone() {
		haptic = Prefs.readFlag(decode("")) == 1;
		vibrateAlert = Prefs.readFlag(decode("")) == 1;
		presence = Prefs.readFlag(decode("")) == 1;
	}
	
	/** Decodes an XOR-obfuscated string literal. */
	private static String decode(String s) {
		// Each char is XORed with 60 + 19*i, so index 0 uses 60 and index 2 uses 98; empty input
		// yields an empty string.
		char xor[] = s.toCharArray();
		for (int i = 0; i < xor.length; i++) {
			xor[i] ^= 60 + i * 19;
		}
		return new String(xor);
	}

	public void commandAction(Command cmd, Displayable disp) {
		if (cmd == saveCmd) {
			// If a field fails to parse, for example when empty, statics parsed before it keep
			// their new values, the flags and Prefs stay unchanged, and the screen still switches.
			try {
				idle = Integer.parseInt(idleField.getString());
				stall = Integer.parseInt(endField.getString());
				flush = Integer.parseInt(flushField.getString());
				end = Integer.parseInt(stallField.getString());
				haptic = options.isSelected(0);
				vibrateAlert = options.isSelected(1);
				presence = options.isSelected(2);
				// Flags are stored as 1 or -1; cinitclone treats only 1 as true.
				Prefs.writeInt(decode(""), haptic ? 1 : -1);
				Prefs.writeInt(decode(""), vibrateAlert ? 1 : -1);
				Prefs.writeInt(decode(""), presence ? 1 : -1);
				// The empty strings join the numbers with no separator, so 5, 10, 3, 20 is stored
				// as "510320".
				Prefs.writeText(decode(""), idle + "" + stall + "" + flush
						+ "" + end);
				Journal.note(decode(""));
			} catch (NumberFormatException nfe) {
			}
		}
		Display.getDisplay(Launcher.midlet)
				.setCurrent(Screens.root());
	}

	public void show() {
		Display.getDisplay(Launcher.midlet).setCurrent(this);
	}

	/**
	 * Resets only the static settings; Prefs and any existing form's fields keep their values.
	 */
	public static void clears() {
		haptic = false;
		idle = 0;
		flush = 0;
		stall = 0;
		end = 0;
		presence = false;
		vibrateAlert = false;
	}
}
