/*
 * Settings screen that edits three on/off options and four integers. The options and numbers live
 * in static fields, so they outlive any one form. The class load reads the options from Settings
 * before a form is built. The constructor copies the current values into the widgets. Choosing OK
 * reads them back, stores them, shows a message and returns to the main menu; any other command
 * just returns.
 */
package app.ui3;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/** Settings form with option checkboxes and numeric fields. */
public class ConfigForm extends Form implements CommandListener {

    /**
     * The three flags match checkbox entries 0, 1 and 2 of dirty4, in that order.
     */
    public static boolean enabledFlag;
    public static int pageId = 0,
            listIndex = 0,
            extraValue = 0,
            height = 0;
    public static boolean dirtyFlag;
    public static boolean pressedFlag;
    /**
     * The fields map to values by position: tallScreen holds listIndex, dirty2 holds pageId,
     * instance holds height and enabled holds extraValue.
     */
    private TextField tallScreen,
            dirty2,
            instance,
            enabled;
    /**
     * The OK command, kept so that commandAction can tell it apart from Exit by identity.
     */
    private Command tags;
    private ChoiceGroup dirty4;


    static {
        Static.regClass(37);
        // This runs once when the class loads, so the flags hold stored values before the
        // constructor reads them.
        cinitclone();
    }

    public ConfigForm() {
        super(unscramble(""));
        append(dirty4 = new ChoiceGroup(unscramble(""),
                Choice.MULTIPLE,
                new String[]{
                        unscramble(""),
                        unscramble(""),
                        unscramble("")
                },
                null));
        // Numeric fields of at most 9 characters always fit an int, so parsing can fail only on an
        // empty field.
        append(tallScreen = new TextField(unscramble(""),
                Integer.toString(listIndex),
                9,
                TextField.NUMERIC));
        append(dirty2 = new TextField(unscramble(""),
                Integer.toString(pageId),
                9,
                TextField.NUMERIC));
        append(instance = new TextField(unscramble(""),
                Integer.toString(height),
                9,
                TextField.NUMERIC));
        append(enabled = new TextField(unscramble(""),
                Integer.toString(extraValue),
                9,
                TextField.NUMERIC));
        append(unscramble(""));
        addCommand(tags = new Command(unscramble(""),
                Command.OK,
                0));
        addCommand(new Command(unscramble(""),
                Command.EXIT,
                0));
        setCommandListener(this);
        // Selection is set after the group is filled, since the indexes 0 to 2 must already exist.
        dirty4.setSelectedIndex(0,
                enabledFlag);
        dirty4.setSelectedIndex(1,
                dirtyFlag);
        dirty4.setSelectedIndex(2,
                pressedFlag);
    }

    /** Loads the option flags from the stored settings. */
    public static void cinitclone() {
        // A flag is true only for a stored 1; any other value gives false, and saving writes 1 or
        // -1.
        enabledFlag = Settings.getInt(unscramble(""))
                == 1;
        dirtyFlag = Settings.getInt(unscramble(""))
                == 1;
        pressedFlag = Settings.getInt(unscramble(""))
                == 1;

    }

    /** Decodes an XOR-obfuscated string literal. */
    private static String unscramble(String s) {
        char[] buf = s.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            // Character i is XORed with 60 + 19i, so character 2 uses 98. Applying the same mask
            // twice gives back the input.
            buf[i] ^= 60 + i * 19;
        }
        return new String(buf);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == tags) {
            try {
                // A field that fails to parse stops this sequence. Numbers parsed before it keep
                // their new values, but the flags, the stored settings and the message stay
                // unchanged.
                listIndex = Integer.parseInt(tallScreen.getString());
                pageId = Integer.parseInt(dirty2.getString());
                height = Integer.parseInt(instance.getString());
                extraValue = Integer.parseInt(enabled.getString());
                enabledFlag = dirty4.isSelected(0);
                dirtyFlag = dirty4.isSelected(1);
                pressedFlag = dirty4.isSelected(2);

                Settings.setInt(unscramble(""),
                        enabledFlag
                                ? 1
                                : -1);
                Settings.setInt(unscramble(""),
                        dirtyFlag
                                ? 1
                                : -1);
                Settings.setInt(unscramble(""),
                        pressedFlag
                                ? 1
                                : -1);
                // The four numbers are joined into one stored string in the order listIndex,
                // pageId, height, extraValue.
                Settings.setString(unscramble(""),
                        new StringBuffer().append(listIndex)
                                .append("")
                                .append(pageId)
                                .append("")
                                .append(height)
                                .append("")
                                .append(extraValue)
                                .toString());
                Messages.show(unscramble(""));

            } catch (NumberFormatException nfe) {
            }
        }
        // Every command ends here, including OK after a parse failure.
        Display.getDisplay(MainMidlet.instance).setCurrent(MainMenu.getScreen());
    }

    public void show() {
        Display.getDisplay(MainMidlet.instance).setCurrent(this);
    }

    /**
     * Restablece los valores a sus valores por defecto
     */
    public static void clears() {
        // Only the in-memory values are reset. Stored settings and any form already built keep
        // their old contents.
        ConfigForm.enabledFlag = false;
        ConfigForm.pageId = 0;
        ConfigForm.listIndex = 0;
        ConfigForm.extraValue = 0;
        ConfigForm.height = 0;
        ConfigForm.dirtyFlag = false;
        ConfigForm.pressedFlag = false;
    }


}
