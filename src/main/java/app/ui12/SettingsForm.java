/*
 * Builds a singleton settings screen with a two-option choice and four three-digit numeric fields,
 * and writes their values into Config when OK is pressed. getInstance creates the form lazily,
 * seeding the choice from Config.mode, and reset or clears drops it. Either command returns to the
 * full-screen canvas.
 */
package app.ui12;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm
        extends Form implements CommandListener {
    private TextField firstValueField;
    private TextField textSlot2;
    private TextField textSlot3;
    private TextField textSlot4;
    private Command okCommand;

    private static SettingsForm instance;
    private ChoiceGroup text;

    static {
        Static.regClass(7);
        cinitclone();
    }

    public SettingsForm() {
        super(decode(""));

        append(text = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE,
                    new String[] {decode(""), decode("")}, null));

        append(textSlot3 = new TextField(decode(""),
                "", 3, TextField.NUMERIC));

        append(textSlot4 = new TextField(decode(""),
                "", 3, TextField.NUMERIC));

        append(firstValueField = new TextField(decode(""),
                "", 3, TextField.NUMERIC));

        append(textSlot2 = new TextField(decode(""),
                "", 3, TextField.NUMERIC));

        addCommand(okCommand = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);

        // Index 0 means Config.mode true and index 1 false, the same mapping commandAction reads
        // back.
        text.setSelectedIndex(Config.mode ? 0 : 1, true);
    }

    // XOR each character with a position-dependent key
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The key grows by 22 per position, so index 0 uses 43, index 1 uses 65 and index 2
            // uses 87; applying the method twice restores the input.
            cs[i] ^= 43 + i * 22;
        }
        return new String(cs);
    }

    public static void reset() {
        instance = null;
    }

    public static SettingsForm getInstance() {
        if (instance == null)
            instance = new SettingsForm();

        return instance;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            try {
                // The && short-circuits, so a nonzero first field skips parsing the rest; an empty
                // or non-numeric field throws NumberFormatException, caught below.
                if (Integer.parseInt(textSlot3.getString()) == 0&& Integer
                        .parseInt(textSlot4.getString()) == 0&& Integer
                        .parseInt(firstValueField.getString()) == 0&& Integer
                        .parseInt(textSlot2.getString()) == 0) {
                    // All four zeros restore state 3, offset 0, level 3 and separator 45, leaving
                    // Config.mode unchanged.
                    Config.state = 3;
                    Config.offset = 0;
                    Config.level = 3;
                    Config.separator = 45;
                    Notice.apply(decode(""));
                } else {
                    // Fields map by append order to state, offset, level and separator; a parse
                    // failure skips the assignments after it.
                    Config.state = Integer.parseInt(textSlot3
                            .getString());
                    Config.offset = Integer.parseInt(textSlot4.getString());
                    Config.level = Integer.parseInt(firstValueField.getString());
                    Config.separator = Integer.parseInt(textSlot2.getString());
                    Config.mode = (text.getSelectedIndex() == 0);
                }
            } catch (NumberFormatException e) {
            }

            // Runs even after a parse failure, storing whatever Config holds then.
            SettingsStore.commit();
        }

        // Reached for both OK and exit, so exit leaves Config unchanged.
        Display.getDisplay(Main.owner).setCurrent(Screens.canvas);
        ((Canvas) Screens.canvas).setFullScreenMode(true);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
