/*
 * Builds a settings form with a two-option exclusive choice and four numeric fields of at most
 * three characters, and applies them to AppState when OK is chosen. If all four fields read as
 * zero, fixed defaults are written instead; otherwise each field goes to its own AppState value
 * and the choice sets the enabled flag. After a successful apply, Settings is refreshed. Any other
 * command returns to the main screen without changing state. One shared instance is handed out by
 * getInstance and dropped by clearInstance or clears.
 */
package app.ui15;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener {

    private TextField firstField, secondField, thirdField;
    private TextField fourthField;
    private Command okCommand;
    private static SettingsForm2 instance;
    private ChoiceGroup choiceGroup;

    static {
        Static.regClass(7);
        cinitclone();
    }

    public SettingsForm2() {
        super(decode(""));

        String[] choices = {
            decode(""),
            decode("")
        };

        append(this.choiceGroup = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, choices, (Image[]) null));
        append(firstField = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(secondField = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(thirdField = new TextField(decode(""), "", 3, TextField.NUMERIC));
        append(fourthField = new TextField(decode(""), "", 3, TextField.NUMERIC));
        addCommand(okCommand = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);

        // Index 0 stands for enabled and index 1 for disabled, matching how commandAction reads
        // the choice back.
        choiceGroup.setSelectedIndex(AppState.enabled ? 0 : 1, true);
    }

    // Reverses the XOR obfuscation applied to the form's strings.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each character's key grows with its position: index 0 uses 43, index 1 uses 65,
            // index 2 uses 87.
            chars[i] = (char) (chars[i] ^ (43 + i * 22));
        }
        return new String(chars);
    }

    public static void clearInstance() {
        instance = null;
    }

    // an empty field counts as 0
    private static int parseField(TextField field) {
        String s = field.getString().trim();
        // A lone minus sign is accepted by a numeric field but makes parseInt throw, which
        // commandAction catches.
        return s.length() == 0 ? 0 : Integer.parseInt(s);
    }

    /**
     * Created lazily on first use, and created again after clearInstance or clears has reset it.
     */
    public static SettingsForm2 getInstance() {
        if (instance == null) {
            instance = new SettingsForm2();
        }
        return instance;
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            try {
                // All fields set to zero restores the default values.
                if (parseField(firstField) == 0 &&
                    parseField(secondField) == 0 &&
                    parseField(thirdField) == 0 &&
                    parseField(fourthField) == 0) {
                    AppState.mode = 3;
                    AppState.offset = 0;
                    AppState.size = 3;
                    AppState.limit = 45;
                    Messages.show(decode(""));
                } else {
                    AppState.mode = parseField(firstField);
                    AppState.offset = parseField(secondField);
                    AppState.size = parseField(thirdField);
                    AppState.limit = parseField(fourthField);
                    // The choice is read only on this branch, so the defaults branch leaves the
                    // enabled flag as it was.
                    AppState.enabled = (choiceGroup.getSelectedIndex() == 0);
                }
            } catch (NumberFormatException e) {
                // On bad input nothing after this point runs, so Settings is not refreshed and the
                // form stays on screen.
                return;
            }

            Settings.refresh();
        }

        // Reached after a successful OK and for every other command, such as Exit.
        Display.getDisplay(Main.midlet).setCurrent(MainScreen.instance);
        ((Canvas) MainScreen.instance).setFullScreenMode(true);
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }
}
