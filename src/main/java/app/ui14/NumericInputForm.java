/*
 * Shows a form with a two-option exclusive choice and a numeric text field that edit the static
 * flag folderFooter and the long config.xml. Class initialization loads the flag from the Strings
 * store. On OK the text is parsed, then both values are written back and saved. A failure raises
 * an error alert. Every command ends by showing Screens.getForm().
 */
package app.ui14;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class NumericInputForm extends Form implements CommandListener {
    public static boolean folderFooter;
    private TextField txtSlowScale;
    private ChoiceGroup cgSlow;
    private Command cmdOK;

    public NumericInputForm() {
        super(decode(""));
        append(cgSlow = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE,
                new String[]{decode(""), decode("")}, null));
        append(txtSlowScale = new TextField(decode(""),
                String.valueOf(config.xml), 9, TextField.NUMERIC));
        addCommand(cmdOK = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.BACK, 0));
        setCommandListener(this);
        // Index 0 means true and index 1 means false, the same mapping commandAction reads back.
        cgSlow.setSelectedIndex(folderFooter ? 0 : 1, true);
    }

    static {
        Static.regClass(8);
        cinitclone();
    }

    public static void cinitclone(){
        // Only a stored 1 gives true; -1 or any other value gives false.
        folderFooter = Strings.getInt(decode("")) == 1;
    }

    /**
     * Resets the in-memory flag only; the stored value is untouched.
     */
    public static void clears(){
        folderFooter = false;
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if (cmd == cmdOK) {
            try {
                // Parsing comes first, so bad input throws before the flag or store change.
                config.xml = Long.parseLong(txtSlowScale.getString());
                folderFooter = cgSlow.getSelectedIndex() == 0;
                // False is stored as -1, which cinitclone reads back as false.
                Strings.setInt(decode(""), folderFooter ? 1 : -1);
                Strings.setString(decode(""), String.valueOf(config.xml));
                Storage.save(decode(""));
            } catch (final Exception e) {
                Display.getDisplay(MainApp.instance).setCurrent(new Alert(decode(""), decode(""), null, AlertType.ERROR));
            }
        }
        // Runs for BACK as well as OK, and after a failure.
        Display.getDisplay(MainApp.instance).setCurrent(Screens.getForm());
    }

    // Decodes an obfuscated string literal.
    private static String decode(String dc) {
        char chars[] = dc.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key grows per position, 79 at index 0 and 108 at index 1; applying XOR again
            // restores the input.
            chars[i] = (char) (chars[i] ^ (79 + 29 * i));
        }
        return new String(chars);
    }

}
