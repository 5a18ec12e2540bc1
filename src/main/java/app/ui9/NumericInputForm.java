/*
 * Shows a form where the user picks one of two sort orders and enters a number, then saves both to
 * shared state and settings. The static flag ascending is loaded from settings when the class
 * loads, preselects the choice when a form is built, and is rewritten on submit. Every command
 * returns to the menu screen.
 */
package app.ui9;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class NumericInputForm extends Form implements CommandListener {
    private TextField valueField;
    private ChoiceGroup modeGroup;
    private Command submitCommand;
    public static boolean ascending;

    static {
        Static.regClass(8);
        // Runs once at class load, so ascending reflects the stored setting before any form is
        // constructed.
        cinitclone();
    }

    public NumericInputForm() {
        super(decodeString(""));
        // Exclusive choice of two options; index 0 means ascending.
        this.append(this.modeGroup = new ChoiceGroup(decodeString(""), 1, new String[]{decodeString(""), decodeString("")}, (Image[])null));
        // Numeric-only field of at most nine characters, prefilled from AppState.
        this.append(this.valueField = new TextField(decodeString(""), String.valueOf(AppState.numericValue), 9, 2));
        this.addCommand(this.submitCommand = new Command(decodeString(""), 4, 0));
        // This EXIT-type command has no branch of its own and simply returns to the menu.
        this.addCommand(new Command(decodeString(""), 7, 0));
        this.setCommandListener(this);
        this.modeGroup.setSelectedIndex(ascending ? 0 : 1, true);
    }

    public static void cinitclone() {
        // Only a stored 1 gives true, so the -1 written on submit reads back as false.
        ascending = Settings.getInt(decodeString("")) == 1;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.submitCommand) {
            try {
                // Parsing comes first, so blank or non-numeric input throws before any state or
                // setting changes.
                AppState.numericValue = Long.parseLong(this.valueField.getString());
                ascending = this.modeGroup.getSelectedIndex() == 0;
                Settings.putInt(decodeString(""), ascending ? 1 : -1);
                Settings.putString(decodeString(""), String.valueOf(AppState.numericValue));
                Notifier.show(decodeString(""));
            } catch (Exception e) {
                Display.getDisplay(MainMidlet.instance).setCurrent(new Alert(decodeString(""), decodeString(""), (Image)null, AlertType.ERROR));
            }
        }

        Display.getDisplay(MainMidlet.instance).setCurrent(MenuScreen.getDisplayable());
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String s) {
        char[] chars;
        int length = (chars = s.toCharArray()).length;

        for (int i = 0; i < length; ++i) {
            char c = chars[i];
            // Addition binds tighter than XOR, so the key is 79 + 29i (79, 108, 137, ...);
            // applying the method twice restores the input.
            chars[i] = (char)(c ^ 79 + i * 29);
        }

        return new String(chars);
    }

    public static void clears() {
        // Clears only the in-memory flag; the stored setting is untouched until the next submit.
        ascending = false;
    }
}
