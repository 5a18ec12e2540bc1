/*
 * A settings form that edits four whole numbers in numeric text fields and three on/off flags in a
 * multiple-choice group, all held in public static fields. The class's static initializer
 * registers the class and loads the three flags from Settings. Opening the form copies the static
 * values into its controls. On its OK command it parses the fields back into the statics, saves
 * the flags and a combined string through Settings, and shows an alert. Any command then returns
 * to the main menu.
 */
package ui;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class DelayedFetchTask
extends Form
implements CommandListener {
    private TextField tallScreen;
    private TextField dirty2;
    private TextField instance;
    private TextField enabled;
    private Command tags;
    private ChoiceGroup dirty4;
    public static boolean choice0;
    public static int index;
    public static int listIndex;
    public static int pageId;
    public static int level;
    public static boolean choice1;
    public static boolean text;

    static {
        // The flags must be loaded here, before any instance is built, because the constructor
        // reads them to preset the checkboxes.
        Static.regClass(37);
        DelayedFetchTask.cinitclone();
    }

    public DelayedFetchTask() {
        super(DelayedFetchTask.decodeString(""));
        // Choice type 2 is MULTIPLE, so each of the three options toggles on its own; indexes 0, 1
        // and 2 map to choice0, choice1 and text.
        this.append(this.dirty4 = new ChoiceGroup(DelayedFetchTask.decodeString(""), 2, new String[]{DelayedFetchTask.decodeString(""), DelayedFetchTask.decodeString(""), DelayedFetchTask.decodeString("")}, null));
        // Constraint 2 is NUMERIC with at most 9 characters, so a non-empty entry normally parses
        // as an int.
        this.append(this.tallScreen = new TextField(DelayedFetchTask.decodeString(""), String.valueOf(listIndex), 9, 2));
        this.append(this.dirty2 = new TextField(DelayedFetchTask.decodeString(""), String.valueOf(pageId), 9, 2));
        this.append(this.instance = new TextField(DelayedFetchTask.decodeString(""), String.valueOf(level), 9, 2));
        this.append(this.enabled = new TextField(DelayedFetchTask.decodeString(""), String.valueOf(index), 9, 2));
        this.append(DelayedFetchTask.decodeString(""));
        // Type 4 is OK; only this command is compared in commandAction, while the type 7 EXIT
        // command falls straight through to the menu.
        this.addCommand(this.tags = new Command(DelayedFetchTask.decodeString(""), 4, 0));
        this.addCommand(new Command(DelayedFetchTask.decodeString(""), 7, 0));
        this.setCommandListener(this);
        this.dirty4.setSelectedIndex(0, choice0);
        this.dirty4.setSelectedIndex(1, choice1);
        this.dirty4.setSelectedIndex(2, text);
    }

    public static void cinitclone() {
        // Only a stored 1 counts as true; the -1 written for false, or any other value, gives
        // false.
        choice0 = Settings.getInt(DelayedFetchTask.decodeString("")) == 1;
        choice1 = Settings.getInt(DelayedFetchTask.decodeString("")) == 1;
        text = Settings.getInt(DelayedFetchTask.decodeString("")) == 1;
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            // Addition binds tighter than XOR, so the key is 60 + 19·i, e.g. 60 at i=0 and 98 at
            // i=2.
            chars[i] = (char)(chars[i] ^ 60 + i * 19);
            ++i;
        }
        return new String(chars);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == this.tags) {
            // If any parse fails, ints parsed earlier keep their new values, while the flags,
            // Settings and alert are skipped.
            try {
                listIndex = Integer.parseInt(this.tallScreen.getString());
                pageId = Integer.parseInt(this.dirty2.getString());
                level = Integer.parseInt(this.instance.getString());
                index = Integer.parseInt(this.enabled.getString());
                choice0 = this.dirty4.isSelected(0);
                choice1 = this.dirty4.isSelected(1);
                text = this.dirty4.isSelected(2);
                Settings.setInt(DelayedFetchTask.decodeString(""), choice0 ? 1 : -1);
                Settings.setInt(DelayedFetchTask.decodeString(""), choice1 ? 1 : -1);
                Settings.setInt(DelayedFetchTask.decodeString(""), text ? 1 : -1);
                // The ints are joined as digits with no separator, so 1, 20, 3, 4 gives "12034".
                Settings.setString(DelayedFetchTask.decodeString(""), "" + listIndex + pageId + level + index);
                Alerts.show(DelayedFetchTask.decodeString(""));
            } catch (NumberFormatException dirty) {
                // empty catch block
            }
        }
        Display.getDisplay(Main.app).setCurrent(MainMenu.getScreen());
    }

    public void show() {
        Display.getDisplay(Main.app).setCurrent(this);
    }

    /**
     * Resets the statics only; Settings and any open form keep their values.
     */
    public static void clears() {
        choice0 = false;
        pageId = 0;
        listIndex = 0;
        index = 0;
        level = 0;
        choice1 = false;
        text = false;
    }
}
