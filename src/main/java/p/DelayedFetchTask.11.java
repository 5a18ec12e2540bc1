package p;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * Settings form whose three check options and four numeric fields mirror the static values below;
 * OK stores them and both commands return to the main menu.
 */
public class DelayedFetchTask extends Form implements CommandListener {
    private TextField tallScreen;
    private TextField dirty2;
    private TextField instance;
    private TextField tags;
    private Command enabled;
    /**
     * Its entries 0, 1 and 2 map to index, level and text, in that order.
     */
    private ChoiceGroup dirty4;
    public static boolean index;
    public static int pageId;
    public static int listIndex;
    public static int fourthNumber;
    public static int StringConstants;
    public static boolean level;
    public static boolean text;

    static {
        // The three flags are loaded before the form can be built, so the constructor shows stored
        // choices.
        Static.regClass(37);
        cinitclone();
    }

    public DelayedFetchTask() {
        super(unscramble(""));
        // Choice type 2 is MULTIPLE, so the three options toggle independently.
        append(this.dirty4 = new ChoiceGroup(unscramble(""), 2, new String[]{unscramble(""), unscramble(""), unscramble("")}, null));
        // Each field takes at most nine characters, and constraint 2 (NUMERIC) limits it to
        // digits.
        append(this.tallScreen = new TextField(unscramble(""), String.valueOf(listIndex), 9, 2));
        append(this.dirty2 = new TextField(unscramble(""), String.valueOf(pageId), 9, 2));
        append(this.instance = new TextField(unscramble(""), String.valueOf(StringConstants), 9, 2));
        append(this.tags = new TextField(unscramble(""), String.valueOf(fourthNumber), 9, 2));
        append(unscramble(""));
        addCommand(this.enabled = new Command(unscramble(""), 4, 0));
        addCommand(new Command(unscramble(""), 7, 0));
        setCommandListener(this);
        // Selection is set only after the group is appended and filled, using the loaded flags.
        this.dirty4.setSelectedIndex(0, index);
        this.dirty4.setSelectedIndex(1, level);
        this.dirty4.setSelectedIndex(2, text);
    }

    // A stored value of 1 means the option is switched on.
    public static void cinitclone() {
        // Any other stored value, including the -1 written for off, reads as false.
        index = GcReleaseTask.readInt(unscramble("")) == 1;
        level = GcReleaseTask.readInt(unscramble("")) == 1;
        text = GcReleaseTask.readInt(unscramble("")) == 1;
    }

    // Decodes an obfuscated string literal.
    private static String unscramble(String scrambled) {
        char[] chars = scrambled.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each char is XORed with a key that grows by 19 per position: position 0 uses 60,
            // position 2 uses 98.
            chars[i] = (char) (chars[i] ^ (60 + (i * 19)));
        }
        return new String(chars);
    }

    public void commandAction(Command c, Displayable displayable) {
        if (c == this.enabled) {
            try {
                // A parse failure on a later field leaves earlier values already assigned and
                // skips every save.
                listIndex = Integer.parseInt(this.tallScreen.getString());
                pageId = Integer.parseInt(this.dirty2.getString());
                StringConstants = Integer.parseInt(this.instance.getString());
                fourthNumber = Integer.parseInt(this.tags.getString());
                index = this.dirty4.isSelected(0);
                level = this.dirty4.isSelected(1);
                text = this.dirty4.isSelected(2);
                GcReleaseTask.writeInt(unscramble(""), index ? 1 : -1);
                GcReleaseTask.writeInt(unscramble(""), level ? 1 : -1);
                GcReleaseTask.writeInt(unscramble(""), text ? 1 : -1);
                // The values are joined with no separator, so 12, 3, 4 and 5 become "12345".
                GcReleaseTask.writeString(unscramble(""), listIndex + "" + pageId + "" + StringConstants + "" + fourthNumber);
                Persistence.save(unscramble(""));
            } catch (NumberFormatException e) {
            }
        }
        // Reached after either command, and even after a parse failure.
        Display.getDisplay(MainMidlet.midlet).setCurrent(MainMenu.getScreen());
    }

    public void unscrambleAndShow() {
        Display.getDisplay(MainMidlet.midlet).setCurrent(this);
    }

    /**
     * Resets only the in-memory values; nothing is written to storage.
     */
    public static void clears() {
        index = false;
        pageId = 0;
        listIndex = 0;
        fourthNumber = 0;
        StringConstants = 0;
        level = false;
        text = false;
    }
}
