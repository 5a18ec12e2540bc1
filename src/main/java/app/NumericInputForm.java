package app;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Displays a Form with number and sign inputs and saves them.
 */
public final class NumericInputForm extends Form implements CommandListener {

    private TextField numberInput;
    private ChoiceGroup signSelector;
    private Command okCommand;
    /**
     * True means the selected sign is positive (1),
     * false means negative (-1).
     */
    public static boolean isPositive;

    static {
        Static.regClass(8);
        cinitclone();
    }

    /**
     * Resets the sign flag.
     */
    public static void clears() {
        isPositive = false;
    }

    /**
     * Creates a Form containing a sign selector and a numeric input field.
     */
    public NumericInputForm() {
        // Obfuscated strings (titles and labels)
        super(decode(""));
        signSelector = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, new String[]{
                decode(""), decode("")
        }, null);
        append(signSelector);
        numberInput = new TextField(decode(""),
                String.valueOf(Config.number), 9, TextField.NUMERIC);
        append(numberInput);

        okCommand = new Command(decode(""), Command.OK, 0);
        addCommand(okCommand);
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);
        signSelector.setSelectedIndex(isPositive ? 0 : 1, true);
    }

    /**
     * Handles the OK command: parses the number and sign,
     * saves them, and returns to the main screen.
     *
     * @param command the command invoked
     * @param displayable not used
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            try {
                Config.number = Long.parseLong(numberInput.getString());
                isPositive = signSelector.getSelectedIndex() == 0;
                // Persist the sign and the number
                Settings.setInt(decode("") + Settings.NUMBER_SIGN,
                        isPositive ? 1 : -1);
                Settings.setString(decode("") + Settings.NUMBER,
                        String.valueOf(Config.number));
                Game.postNotice(decode(""));
            } catch (Exception ex) {
                Display.getDisplay(AppMidlet.instance)
                        .setCurrent(new Alert(decode(""),
                                decode(""), null, AlertType.ERROR));
                return;
            }
        }
        // Return to the main screen
        Display.getDisplay(AppMidlet.instance)
                .setCurrent(MainCanvas.instance);
    }

    /**
     * XOR-based string obfuscation decoder.
     */
    private static String decode(String s) {
        char[] toCharArray = s.toCharArray();
        for (int i = 0; i < toCharArray.length; i++) {
            toCharArray[i] ^= 79 + i * 29;
        }
        return new String(toCharArray);
    }

    public static void cinitclone() {
        isPositive = Settings
                .getInt(decode("") + Settings.NUMBER_SIGN) == 1;
    }
}
