/*
 * Edits four numeric settings and three checkbox options, which are held in public static fields
 * that other code can read. The static initializer loads the three options from Settings, and the
 * constructor copies all seven statics into its widgets. The save command parses the widgets back
 * into the statics and writes them to Settings. Every command then returns the display to the main
 * canvas.
 */
package app;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Form for editing the numeric settings and the three option checkboxes.
 */
public class ConfigForm extends Form implements CommandListener {

    // UI elements
    private TextField maxField, minField, countField, stepField;
    private Command saveCommand;

    /**
     * Indexes 0, 1 and 2 map to optionA, optionB and optionC in both the constructor and
     * commandAction, so both places must keep the same order.
     */
    private ChoiceGroup modeGroup;

    /**
     * Current settings, loaded from and saved to Settings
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
        // Runs once when the class loads, so the options are set before the first constructor
        // copies them into the checkboxes.
        cinitclone();
    }

    /**
     * Builds the widgets from the statics as they are now; later changes to the statics do not
     * refresh a form that already exists.
     */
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
        // Each field takes at most nine characters, and nine digits is at most 999999999, below
        // Integer.MAX_VALUE, so parsing cannot overflow. An empty field still fails parseInt.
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

    /**
     * Any stored value other than 1, including the -1 written for an unchecked box, reads as
     * false. Only the three options are loaded here.
     */
    public static void cinitclone() {
        optionA = Settings.getInt((decodeString("") + Settings.OPTION_A)) == 1;

        optionB = Settings.getInt((decodeString("") + Settings.OPTION_B)) == 1;
        optionC = Settings.getInt((decodeString("") + Settings.OPTION_C)) == 1;
    }

    /**
     * XORs each char with 60 + 19 × index, so index 0 uses 60, index 1 uses 79 and index 2 uses
     * 98; applying it twice returns the input.
     */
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
        // Other commands, such as exit, skip saving but still reach the screen change below.
        if (cmd == saveCommand) {
            try {
                // Read fields
                maxValue = Integer.parseInt(maxField.getString());
                // Each value is stored as soon as it parses. If minField fails after maxField
                // succeeded, maxValue keeps the new number in memory, but nothing is written to
                // Settings.
                minValue = Integer.parseInt(minField.getString());
                countValue = Integer.parseInt(countField.getString());
                stepValue = Integer.parseInt(stepField.getString());

                // Read checkboxes
                optionA = modeGroup.isSelected(0);
                optionB = modeGroup.isSelected(1);
                optionC = modeGroup.isSelected(2);

                // Save to Settings
                Settings.setInt((decodeString("") + Settings.OPTION_A), optionA ? 1 : -1);
                Settings.setInt((decodeString("") + Settings.OPTION_B), optionB ? 1 : -1);

                Settings.setInt((decodeString("") + Settings.OPTION_C), optionC ? 1 : -1);

                // the separator is hidden (empty here): a " " stands in, so the
                // numbers can be read back
                Settings.setString((decodeString("") + Settings.OPTION_VALUES),
                        new StringBuffer()
                        .append(maxValue)
                        .append(" ")
                        .append(minValue)
                        .append(" ")
                        .append(countValue)
                        .append(" ")
                        .append(stepValue)
                        .toString());
                // Reached only when all four parses succeeded.
                Game.postNotice((decodeString("")));
            } catch (NumberFormatException nfe) {
                // Ignore invalid input
            }
        }
        // Return to main screen
        Display.getDisplay(AppMidlet.instance).setCurrent(MainCanvas.instance);
    }

    public void showThisForm() {
        Display.getDisplay(AppMidlet.instance).setCurrent(this);
    }

    /**
     * Resets the statics in memory only; Settings and an existing form's widgets keep their
     * values.
     */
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
