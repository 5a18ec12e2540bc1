/*
 * A settings screen shows three on/off options and four numeric values, lets the user edit them,
 * and on OK copies the edits into shared static fields and saves the options through Settings. The
 * static block loads the three options when the class initializes, so the constructor can
 * preselect them. The numeric fields show whatever the statics hold at that moment. Both commands
 * return to the menu built by Menus.
 */
package app;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class SettingsForm extends Form implements CommandListener {

	private TextField tallScreen;
	private TextField dirty2;
	private TextField instance;
	private TextField enabled;
	private ChoiceGroup dirty4;
	private Command tags;
	public static boolean optionOne;
	public static int pageNumber;
	public static int listSize;
	public static int bufferSize;
	public static int level;
	public static boolean optionTwo;
	public static boolean optionThree;

	static {
		Static.regClass(37);
        initStatics();
    }
	
	public SettingsForm() {
		super(decodeText(""));

		// The choice group's indices 0, 1 and 2 map to optionOne, optionTwo and optionThree, both
		// here and in commandAction.
		append(dirty4 = new ChoiceGroup(decodeText(""), ChoiceGroup.MULTIPLE, new String[] {
			decodeText(""), 
			decodeText(""), 
			decodeText(""),
			}, null));
		append(tallScreen = new TextField(decodeText(""), String.valueOf(listSize), 9, TextField.NUMERIC));
		append(dirty2 = new TextField(decodeText(""), String.valueOf(pageNumber), 9, TextField.NUMERIC));
		append(instance = new TextField(decodeText(""), String.valueOf(level), 9, TextField.NUMERIC));
		append(enabled = new TextField(decodeText(""), String.valueOf(bufferSize), 9, TextField.NUMERIC));
		append(decodeText(""));
		addCommand(tags = new Command(decodeText(""), Command.OK, 0));
		addCommand(new Command(decodeText(""), Command.EXIT, 0));
		setCommandListener(this);				
		// Selection is set only after the group is built with its three entries, because those
		// indices must exist first.
		dirty4.setSelectedIndex(0, optionOne);
		dirty4.setSelectedIndex(1, optionTwo);
		dirty4.setSelectedIndex(2, optionThree);		
	}

	public static void initStatics() {
		// Only a stored value of exactly 1 means on, so the -1 written by commandAction, or any
		// other value, reads as off.
		optionOne = Settings.getInt(decodeText("")) == 1;
		optionTwo = Settings.getInt(decodeText("")) == 1;
		optionThree = Settings.getInt(decodeText("")) == 1;
    }

	// Undoes the position-dependent XOR applied to string literals
	private static String decodeText(String input) {
		char[] b = input.toCharArray();
		for(int i=0; i<b.length; i++)
			b[i] ^= 60 + i * 19;
		return new String(b);
	}
	
	public void commandAction(final Command command, Displayable displayable) {
        if (command == tags) {
			try {
				// If any field fails to parse, the exception skips every later assignment and all
				// saving, but earlier-parsed statics keep their new values.
				listSize = Integer.parseInt(tallScreen.getString());
				pageNumber = Integer.parseInt(dirty2.getString());
				level = Integer.parseInt(instance.getString());
				bufferSize = Integer.parseInt(enabled.getString());
				optionOne = dirty4.isSelected(0);
				optionTwo = dirty4.isSelected(1);
				optionThree = dirty4.isSelected(2);
                Settings.setInt(decodeText(""), optionOne ? 1 : -1);
                Settings.setInt(decodeText(""), optionTwo ? 1 : -1);
                Settings.setInt(decodeText(""), optionThree ? 1 : -1);
                Settings.setString(decodeText(""), listSize + "" + pageNumber + "" + level + "" + bufferSize);
                Storage.remove(decodeText(""));
            } catch (NumberFormatException pNFE) {
            }
        }
		// This runs for both commands, so EXIT drops the edits, and OK returns to the menu even
		// when parsing failed.
		Display.getDisplay(App.midlet).setCurrent(Menus.buildMenu());
	}

	public void resetFields() {
		// The fields keep their last contents here and are not reloaded from the statics.
		Display.getDisplay(App.midlet).setCurrent(this);
	}

	/**
	 * All seven statics are reset without touching storage or an open form's fields.
	 */
	public static void clears() {
		optionOne = false;
        pageNumber = 0;
        listSize = 0;
        bufferSize = 0;
        level = 0;
		optionTwo = false;
        optionThree = false;
	}
}
