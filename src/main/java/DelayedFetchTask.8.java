/*
 * Shows an editable settings form and keeps its values in static fields that every instance
 * shares. When the class loads, three boolean flags are read from Settings. The constructor copies
 * the flags into a three-way multiple-choice group and four static ints into numeric fields. The
 * OK command parses the fields back into the statics and persists them. Any command then returns
 * to the menu screen.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class DelayedFetchTask extends Form implements CommandListener {
    private Command tags;
    private TextField tallScreen;
    private TextField dirty2;
    private TextField instance;
    private TextField enabled;
    private ChoiceGroup dirty4;
    public static boolean index, TimeWindowSleeper, text;
    public static int pageId, listIndex, StringConstants, level;
    static
    {
        Static.regClass(37);
        // Runs once at class load, so the flags hold their stored values before any form reads
        // them.
        cinitclone();
    }

    public DelayedFetchTask() {
        super(xorChars(""));

        // Type 2 is ChoiceGroup.MULTIPLE, so each box toggles on its own. Indices 0 to 2 map to
        // index, TimeWindowSleeper and text.
        append(dirty4 = new ChoiceGroup(xorChars(""), 2, new String[]{xorChars(""), xorChars(""), xorChars("")}, null));

        // At most nine characters, so any accepted entry fits an int when parsed.
        append(tallScreen = new TextField(xorChars(""), String.valueOf(listIndex), 9, TextField.NUMERIC));
        append(dirty2 = new TextField(xorChars(""), String.valueOf(pageId), 9, TextField.NUMERIC));
        append(instance = new TextField(xorChars(""), String.valueOf(level), 9, TextField.NUMERIC));
        append(enabled = new TextField(xorChars(""), String.valueOf(StringConstants), 9, TextField.NUMERIC));
        append(xorChars(""));

        addCommand(tags = new Command(xorChars(""), Command.OK, 0));
        addCommand(new Command(xorChars(""), Command.EXIT, 0));
        setCommandListener(this);

        dirty4.setSelectedIndex(0, index);
        dirty4.setSelectedIndex(1, TimeWindowSleeper);
        dirty4.setSelectedIndex(2, text);
    }
    public static void cinitclone() {
        // Only a stored 1 reads as true, so the -1 written for false reads as false.
        index  = Settings.readInt(xorChars("")) == 1;
        TimeWindowSleeper = Settings.readInt(xorChars("")) == 1;
        text  = Settings.readInt(xorChars("")) == 1;
    }

    // Decodes an obfuscated string literal.
    private static String xorChars(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; ++i) {
            // Each char is XORed with 60 + 19*i, e.g. the third (i = 2) with 98. Running it twice
            // restores the input.
            cs[i] ^= (60 + i * 19);
        }
        return new String(cs);
    }

    public void commandAction(Command command, Displayable displayable) {

        if (command == tags) {
            try {
                // Fields parse in order, and an empty one also throws. If a later field fails, the
                // earlier statics keep their new values, but nothing is written.
                listIndex = Integer.parseInt(tallScreen.getString());
                pageId = Integer.parseInt(dirty2.getString());
                level = Integer.parseInt(instance.getString());
                StringConstants = Integer.parseInt(enabled.getString());
                index  = dirty4.isSelected(0);
                TimeWindowSleeper = dirty4.isSelected(1);
                text  = dirty4.isSelected(2);

                Settings.writeInt(xorChars(""), index ? 1 : -1);

                Settings.writeInt(xorChars(""), TimeWindowSleeper ? 1 : -1);

                Settings.writeInt(xorChars(""), text ? 1 : -1);

                Settings.writeString(xorChars(""), new StringBuffer().append(listIndex).append("").append(pageId).append("").append(level).append("").append(StringConstants).toString());

                Notice.show(xorChars(""));

            } catch (NumberFormatException nfe) {
                // invalid number entered: nothing is saved
            }
        }

        // Reached for every command, so both OK and Exit go back to the menu.
        Display.getDisplay(Main.midlet).setCurrent(Menu.getScreen());
    }

    public void show() {
        Display.getDisplay(Main.midlet).setCurrent(this);
    }
    public static void clears() {
        // Resets the values in memory only. Stored settings are left unchanged.
        index = false; pageId = 0; listIndex = 0; StringConstants = 0; level = 0; TimeWindowSleeper = false; text = false; }

}
