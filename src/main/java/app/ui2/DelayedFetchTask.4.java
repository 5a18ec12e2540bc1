/*
 * Edits a set of shared settings in a form with three on/off options in a multiple-choice group
 * and four numeric fields, each preloaded from the class's static values. The static initializer
 * reads the three options from Settings before any form is built. Pressing OK parses the numbers,
 * copies everything back into the static fields, writes it to Settings and commits the Store.
 * Either command then returns to the main menu.
 */
package app.ui2;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class DelayedFetchTask extends Form implements CommandListener
{
    /**
     * These statics hold the current values for the whole app; each form reads them when built and
     * writes them back on OK.
     */
    public static boolean index = false;
    public static int pageId = 0;
    public static int listIndex = 0;
    public static int stringIndex = 0;
    public static int level = 0;
    public static boolean flagB = false;
    public static boolean flagC = false;

    static
    {
        Static.regClass(37);
        cinitclone();
    }
    private TextField tallScreen;
    private TextField dirty2;
    private TextField instance;
    private TextField enabled;
    private Command tags;
    private ChoiceGroup dirty4;

    public DelayedFetchTask()
    {
        super(decode(""));
        // Choice type 2 is ChoiceGroup.MULTIPLE, so the three entries are independent checkboxes
        // for index, flagB and flagC in that order.
        this.append(this.dirty4 = new ChoiceGroup(decode(""), 2, new String[] {decode(""), decode(""), decode("")}, null));
        // Numeric fields accept at most 9 characters, so any text they hold fits in an int when
        // parsed.
        this.append(this.tallScreen = new TextField(decode(""), String.valueOf(listIndex), 9, TextField.NUMERIC));
        this.append(this.dirty2 = new TextField(decode(""), String.valueOf(pageId), 9, TextField.NUMERIC));
        this.append(this.instance = new TextField(decode(""), String.valueOf(level), 9, TextField.NUMERIC));
        this.append(this.enabled = new TextField(decode(""), String.valueOf(stringIndex), 9, TextField.NUMERIC));
        this.append(decode(""));
        this.addCommand(this.tags = new Command(decode(""), Command.OK, 0));
        this.addCommand(new Command(decode(""), Command.EXIT, 0));
        this.setCommandListener(this);
        // Ticks each box from the flag loaded by cinitclone or set by an earlier OK.
        this.dirty4.setSelectedIndex(0, index);
        this.dirty4.setSelectedIndex(1, flagB);
        this.dirty4.setSelectedIndex(2, flagC);
    }

    // Flags are stored as 1 (on) or -1 (off).
    public static void cinitclone()
    {
        // Any stored value other than 1, including -1, reads as false.
        index = Settings.getInt(decode("")) == 1;
        flagB = Settings.getInt(decode("")) == 1;
        flagC = Settings.getInt(decode("")) == 1;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String s)
    {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++)
        {
            // The key for position i is 60 + 19i, so position 0 uses 60 and position 2 uses 98;
            // the compound assignment narrows back to char, and applying it twice restores the
            // input.
            cs[i] ^= 60 + i * 19;
        }
        return new String(cs);
    }

    public void commandAction(Command c, Displayable d)
    {
        if (c == this.tags)
        {
            try
            {
                // Fields are parsed one by one, so if a later field is not a number, the earlier
                // statics are already updated while the flags and Settings stay unchanged.
                listIndex = Integer.parseInt(this.tallScreen.getString());
                pageId = Integer.parseInt(this.dirty2.getString());
                level = Integer.parseInt(this.instance.getString());
                stringIndex = Integer.parseInt(this.enabled.getString());
                index = this.dirty4.isSelected(0);
                flagB = this.dirty4.isSelected(1);
                flagC = this.dirty4.isSelected(2);
                // Saved as 1 or -1 to match the test in cinitclone.
                Settings.setInt(decode(""), index ? 1 : -1);
                Settings.setInt(decode(""), flagB ? 1 : -1);
                Settings.setInt(decode(""), flagC ? 1 : -1);
                // All four numbers go into one string entry, in the order listIndex, pageId,
                // level, stringIndex.
                Settings.setString(decode(""), (new StringBuffer()).append(listIndex).append("").append(pageId).append("").append(level).append("").append(stringIndex).toString());
                Store.commit(decode(""));
            }
            catch (NumberFormatException e)
            {
                ;
            }
        }

        // Runs for OK, whether or not it saved, and for Exit.
        Display.getDisplay(MainMidlet.instance).setCurrent(MainMenu.getScreen());
    }

    public void show()
    {
        Display.getDisplay(MainMidlet.instance).setCurrent(this);
    }

    /**
     * Resets only the statics and writes nothing to Settings, so a later cinitclone call reloads
     * the saved flags.
     */
    public static void clears()
    {
        index = false;
        pageId = 0;
        listIndex = 0;
        stringIndex = 0;
        level = 0;
        flagB = false;
        flagC = false;
    }
}
