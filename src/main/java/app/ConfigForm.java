package app;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * Form for editing the numeric settings and the three option checkboxes.
 */
public class ConfigForm extends Form implements CommandListener {

    // UI elements
    private TextField maxField, minField, countField, stepField;
    private Command saveCommand;

    private ChoiceGroup modeGroup;

    /**
     * Current settings, loaded from and saved to Prefs
     */
    public static boolean optionA;
    public static int minValue;
    public static int maxValue;
    public static int stepValue;
    public static int countValue;
    public static boolean optionB;
    public static boolean optionC;

    static {
        Static.regClass(37);
        cinitclone();
    }

    public ConfigForm() {
        super((decodeString(""))); // Title

        append((modeGroup = new ChoiceGroup((decodeString("")),
                Choice.MULTIPLE,
                new String[]{
                    (decodeString("")),
                    (decodeString("")),
                    (decodeString(""))
                },
                null)));


        // Inputs
        append((maxField = new TextField((decodeString("")),
                String.valueOf(maxValue),
                9, TextField.NUMERIC)));
        append((minField = new TextField((decodeString("")),
                String.valueOf(minValue),
                9, TextField.NUMERIC)));
        append((countField = new TextField((decodeString("")),
                String.valueOf(countValue),
                9, TextField.NUMERIC)));
        append((stepField = new TextField((decodeString("")),
                String.valueOf(stepValue),
                9, TextField.NUMERIC)));
        append((decodeString("")));

        // Buttons
        addCommand(saveCommand = new Command((decodeString("")), Command.OK, 0));
        addCommand(new Command((decodeString("")), Command.EXIT, 0));
        setCommandListener(this);

        // Checkbox
        modeGroup.setSelectedIndex(0, optionA);

        modeGroup.setSelectedIndex(1, optionB);
        modeGroup.setSelectedIndex(2, optionC);
    }

    public static void cinitclone() {
        optionA = (Prefs.getInt((decodeString(""))) == 1) ? true : false;

        optionB = (Prefs.getInt((decodeString(""))) == 1) ? true : false;
        optionC = (Prefs.getInt((decodeString(""))) == 1) ? true : false;
    }

    private static String decodeString(String input) {
        char[] charArray = input.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] ^= (60 + i * 19);
        }

        return new String(charArray);
    }

    /**
     * Save actions
     */
    public void commandAction(Command cmd, Displayable arg1) {
        if (cmd == saveCommand) {
            try {
                // Read fields
                maxValue = Integer.parseInt(maxField.getString());
                minValue = Integer.parseInt(minField.getString());
                countValue = Integer.parseInt(countField.getString());
                stepValue = Integer.parseInt(stepField.getString());

                // Read checkboxes
                optionA = modeGroup.isSelected(0);
                optionB = modeGroup.isSelected(1);
                optionC = modeGroup.isSelected(2);

                // Save to Prefs
                Prefs.putInt((decodeString("")), optionA ? 1 : -1);
                Prefs.putInt((decodeString("")), optionB ? 1 : -1);

                Prefs.putInt((decodeString("")), optionC ? 1 : -1);

                Prefs.putString((decodeString("")),
                        new StringBuffer()
                        .append(maxValue)
                        .append("")
                        .append(minValue)
                        .append("")
                        .append(countValue)
                        .append("")
                        .append(stepValue)
                        .toString());
                Notice.show((decodeString("")));
            } catch (NumberFormatException nfe) {
                // Ignore invalid input
            }
        }
        // Return to main screen
        Display.getDisplay(midlet.instance).setCurrent(screens.getMainScreen());
    }

    public void showThisForm() {
        Display.getDisplay(midlet.instance).setCurrent(this);
    }

    public static void clears() {
        optionA = false;
        minValue = 0;
        maxValue = 0;
        stepValue = 0;
        countValue = 0;
        optionB = false;
        optionC = false;
    }
}
