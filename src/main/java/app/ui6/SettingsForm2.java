/*
 * Settings form with one two-option exclusive choice and four three-digit numeric fields, created
 * lazily as one shared instance through getInstance; initFields and clears both drop that instance
 * so the next call builds a new one. On OK the entered numbers go into Preferences and AppState is
 * refreshed, and both commands then return the display to MainScreen's canvas in full-screen mode.
 */
package app.ui6;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener {
	private static SettingsForm2 timeWindowSleeper;

	private Command level;
	private ChoiceGroup text;
	private TextField clampedSelectTask;
	private TextField stringConstants;
	private TextField delayedFetchTask;
	private TextField gcReleaseTask;

	static {
		Static.regClass(7);
		cinitclone();
	}

	public SettingsForm2() {
		super(decode(""));
		append(text = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[] { decode(""), decode("") },
				null));
		append(clampedSelectTask = new TextField(decode(""), "", 3, TextField.NUMERIC));
		append(stringConstants = new TextField(decode(""), "", 3, TextField.NUMERIC));
		append(delayedFetchTask = new TextField(decode(""), "", 3, TextField.NUMERIC));
		append(gcReleaseTask = new TextField(decode(""), "", 3, TextField.NUMERIC));
		addCommand(level = new Command(decode(""), Command.OK, 0));
		addCommand(new Command(decode(""), Command.EXIT, 0));
		setCommandListener(this);
		// Index 0 stands for ALT_ALBUM_VIEW being true; it is read only here, so a reused instance
		// keeps whatever selection it last had.
		text.setSelectedIndex(Preferences.ALT_ALBUM_VIEW ? 0 : 1, true);
	}

	/**
	 * Each character is XORed with 43 + 22 times its index, so index 0 uses 43 and index 2 uses
	 * 87.
	 */
	private static String decode(String s) {
		char[] src = s.toCharArray();
		for (int i = 0; i < src.length; i += 1) {
			src[i] ^= 43 + (22 * i);
		}
		return new String(src);
	}

	public static void initFields() {
		timeWindowSleeper = null;
	}

	// an empty field counts as 0
	private static int parseField(TextField field) {
		String s = field.getString().trim();
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	public static SettingsForm2 getInstance() {
		if (timeWindowSleeper == null) {
			timeWindowSleeper = new SettingsForm2();
		}
		return timeWindowSleeper;
	}

	// CommandListener

	public final void commandAction(Command command, Displayable displayable) {
		if (command == level) {
			try {
				// all four values zero restores the defaults
				if (parseField(clampedSelectTask) == 0
						&& parseField(stringConstants) == 0
						&& parseField(delayedFetchTask) == 0
						&& parseField(gcReleaseTask) == 0) {
					Preferences.clampedSelectValue = 3;
					Preferences.stringConstantsValue = 0;
					Preferences.delayedFetchValue = 3;
					Preferences.gcReleaseValue = 45;
					StatusLine.setText(decode(""));
				} else {
					Preferences.clampedSelectValue = parseField(clampedSelectTask);
					Preferences.stringConstantsValue = parseField(stringConstants);
					Preferences.delayedFetchValue = parseField(delayedFetchTask);
					Preferences.gcReleaseValue = parseField(gcReleaseTask);
					Preferences.ALT_ALBUM_VIEW = text.getSelectedIndex() == 0;
				}
			} catch (NumberFormatException e) {
				return;
			}
			AppState.refresh();
		}
		Display.getDisplay(Main.action).setCurrent(MainScreen.badgeImage);
		((Canvas) MainScreen.badgeImage).setFullScreenMode(true);
	}

	public static void cinitclone() {
	}

	public static void clears() {
		timeWindowSleeper = null;
	}
}
