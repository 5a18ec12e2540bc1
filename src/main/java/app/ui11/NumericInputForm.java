/*
 * Lets the user edit a stored numeric value and choose one of two exclusive options, then saves
 * both. The static initializer loads the option flag before any form exists. The constructor fills
 * the text field from AppState.parsedValue and selects the saved option. On OK, the text is
 * parsed, both values are written through ParsedValues and a status message is shown; any
 * exception shows an error alert instead. Every command, OK or exit, then switches the display to
 * the screen returned by Screens.resetFields().
 */
package app.ui11;

import javax.microedition.lcdui.Choice;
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
    private TextField textField;
    private ChoiceGroup choiceGroup;
    private Command okCommand;
    public static boolean selectedFirst;

    static {
        Static.regClass(8);
        cinitclone();
    }

    public NumericInputForm() {
        super(decode(""));
        append(choiceGroup = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        append(textField = new TextField(decode(""), String.valueOf(AppState.parsedValue), 9, TextField.NUMERIC));
        addCommand(okCommand = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);
        // Index 0 stands for a true flag, so the selection shown matches selectedFirst.
        choiceGroup.setSelectedIndex(selectedFirst ? 0 : 1, true);
    }

    public static void cinitclone() {
        // Only a stored flag of exactly 1 counts as true, and commandAction writes either 1 or -1.
        selectedFirst = ParsedValues.parseFlag(decode("")) == 1;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            try {
                // Parsing runs first, so non-numeric text throws before any value or flag is
                // stored.
                AppState.parsedValue = Long.parseLong(textField.getString());
                selectedFirst = choiceGroup.getSelectedIndex() == 0;
                ParsedValues.storeFlag(decode(""), selectedFirst ? 1 : -1);
                ParsedValues.storeValue(decode(""), String.valueOf(AppState.parsedValue));
                StatusMessages.show(decode(""));
            } catch (Exception e) {
                Display.getDisplay(AppMidlet.display).setCurrent(new Alert(decode(""), decode(""), null, AlertType.ERROR));
            }
        }
        Display.getDisplay(AppMidlet.display).setCurrent(Screens.resetFields());
    }

    // Reverses the XOR obfuscation applied to string constants.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The key rises by 29 per position: 79 at index 0, 108 at index 1.
            cs[i] ^= 79 + i * 29;
        }
        return new String(cs);
    }

    public static void clears() {
        selectedFirst = false;
    }
}
