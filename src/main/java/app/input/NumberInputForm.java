/*
 * Shows a form with a two-option exclusive choice and a numeric field of up to nine characters,
 * preset from AppState.numberValue. On OK the parsed number and the selection go into AppState,
 * the static flag, Sorter and Store; any exception shows an error alert and keeps the form. Every
 * other path, including the exit command, then shows ResultForm. The static flag outlives
 * instances and is seeded from Sorter when the class loads.
 */
package app.input;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class NumberInputForm extends Form implements CommandListener {

    private TextField numberField;
    private ChoiceGroup modeGroup;
    private Command okCommand;
    public static boolean firstModeSelected;

    public NumberInputForm() {
        super(decode(""));

        modeGroup = new ChoiceGroup(
                decode(""),
                Choice.EXCLUSIVE,
                new String[]{decode(""), decode("")}, null);
        append(modeGroup);

        numberField = new TextField(decode(""), String.valueOf(AppState.numberValue), 9, TextField.NUMERIC);
        append(numberField);

        okCommand = new Command(decode(""), Command.OK, 0);
        addCommand(okCommand);
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);

        // A true flag preselects index 0, false preselects index 1.
        modeGroup.setSelectedIndex(firstModeSelected ? 0 : 1, true);
    }

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == okCommand) {
            try {
                AppState.numberValue = Long.parseLong(numberField.getString());
                // Index 0 maps to order 1 below, index 1 to -1.
                firstModeSelected = modeGroup.getSelectedIndex() == 0;
                Sorter.setOrder(decode(""), firstModeSelected ? 1 : -1);
                Sorter.setValue(decode(""), String.valueOf(AppState.numberValue));
                Store.put(decode(""));
            }
            catch (Exception e) {
                // An empty field throws NumberFormatException; a failure in the later calls lands
                // here after numberValue is already updated.
                Display.getDisplay(MainApp.midlet).setCurrent(
                        new Alert(decode(""),
                                decode(""),
                                null, AlertType.ERROR));
                return;
            }
        }
        Display.getDisplay(MainApp.midlet).setCurrent(ResultForm.build());
    }

    // Decodes an obfuscated string by XOR with a position-dependent key.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The key at position i is 79 + 29i, for example 79 and then 108.
            cs[i] ^= 79 + i * 29;
        }
        return new String(cs);
    }

    public static void clears() { firstModeSelected = false; }

    public static void cinitclone() {
        // The flag becomes true only when Sorter reports index 1.
        firstModeSelected = Sorter.indexOf(decode("")) == 1;
    }

    static {
        Static.regClass(8);
        cinitclone();
    }
}
