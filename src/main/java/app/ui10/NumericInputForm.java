/*
 * Lets the user pick a sign and enter a number of up to nine digits, then saves both. The static
 * initializer loads the sign into the shared flag `positive` before any form is built, and the
 * constructor seeds the inputs from that flag and `AppState.savedNumber`. On save, `commandAction`
 * parses the number, updates the shared state, writes both values to `Storage` and returns to the
 * settings menu. If parsing fails, it shows an error alert instead.
 */
package app.ui10;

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

    private TextField numberField;
    private ChoiceGroup signChoice;
    private Command saveCommand;
    public static boolean positive;


    public NumericInputForm() {
        super(decode(""));
        append(signChoice = new ChoiceGroup(
                decode(""),
                Choice.EXCLUSIVE,
                new String[]{
            decode(""),
            decode("")
        },
                 (Image[]) null));

        append(numberField = new TextField(
                decode(""),
                String.valueOf(AppState.savedNumber),
                9,
                TextField.NUMERIC
        ));

        addCommand(saveCommand = new Command(
                decode(""),
                Command.OK,
                0
        ));

        addCommand(new Command(
                decode(""),
                Command.EXIT,
                0
        ));

        setCommandListener(this);

        // Index 0 stands for positive, the same mapping `commandAction` uses when reading the
        // choice back.
        signChoice.setSelectedIndex(positive ? 0 : 1, true);
    }
    static{
        Static.regClass(8);
        // Loads the flag at class load; calling `cinitclone` later reloads it from `Storage`.
        cinitclone();
    }

    public static void cinitclone() {
        // Only a stored 1 gives true, so the -1 written on save, or any other value, gives false.
        positive = Storage.getInt(decode("")) == 1;
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            try {
                // Parsing runs first, so empty text makes `Long.parseLong` throw before any state
                // or storage changes.
                AppState.savedNumber = Long.parseLong(numberField.getString());
                positive = signChoice.getSelectedIndex() == 0;

                Storage.setInt(decode(""), positive ? 1 : -1);
                Storage.setString(decode(""), String.valueOf(AppState.savedNumber));

                Notifier.show(decode(""));

            } catch (Exception e) {
                Display.getDisplay(MainMidlet.instance).setCurrent(
                        new Alert(
                        decode(""),
                        decode(""),
                        (Image) null,
                        AlertType.ERROR
                        )
                );
                // Returning skips the switch to the settings menu, leaving the error alert on
                // screen.
                return;
            }
        }
        // Reached after a successful save or after any other command, such as exit.
        Display.getDisplay(MainMidlet.instance).setCurrent(SettingsMenu.create());
    }

    // Strings are stored XOR-masked; this reverses the mask.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Index 0 is XORed with 79 and index 2 with 137.
            cs[i] ^= 79 + i * 29;
        }
        return new String(cs);
    }

    /**
     * Resets only the in-memory flag; the stored value stays unchanged.
     */
    public static void clears(){positive = false;}
}
