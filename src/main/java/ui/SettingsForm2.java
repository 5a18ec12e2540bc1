/*
 * Shows a settings form with a two-option exclusive choice and four three-digit numeric fields for
 * hours, minutes, seconds and milliseconds, then writes the entered values into Settings. One form
 * is shared through getInstance, and initStatics or clears drop it so the next call rebuilds it
 * from the current Settings.level. Either command returns to the game screen in full-screen mode,
 * and save also calls Updater.refresh first.
 */
package ui;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2
    extends Form implements CommandListener {
    static {
        Static.regClass(7);
        cinitclone();
    }

    private TextField secondsField;
    private TextField millisField;
    private TextField hoursField;
    private TextField minutesField;
    private Command saveCommand;
    private ChoiceGroup levelChoice;
    /**
     * Built lazily by getInstance, so the choice reflects Settings.level only as of construction.
     */
    private static SettingsForm2 instance;

    public SettingsForm2() {
        super(decode(""));

        this.append(levelChoice = new ChoiceGroup(decode(
            ""),
                                           Choice.EXCLUSIVE,
                                           new String[] {
                                           decode(
                                               ""),
                                           decode(
                                               "")}, null));
        this.append(hoursField = new TextField(decode(
            ""), "",
            3, TextField.NUMERIC));
        this.append(minutesField = new TextField(decode(
            ""),
            "", 3, TextField.NUMERIC));
        this.append(secondsField = new TextField(decode(
            ""),
            "", 3, TextField.NUMERIC));
        this.append(millisField = new TextField(decode(
            ""),
                                                  "",
                                                  3,
                                                  TextField.NUMERIC));

        this.addCommand(saveCommand = new Command(decode(
            ""), Command.
            OK, 0));
        this.addCommand(new Command(decode(""), Command.EXIT, 0));

        this.setCommandListener(this);
        // Index 0 stands for Settings.level being true and index 1 for false, the same mapping the
        // save branch reads back.
        levelChoice.setSelectedIndex(Settings.level ? 0 : 1, true);
    }

    // XOR-decodes an obfuscated string
    private static String decode(String src) {
        // Each character is masked with a key that grows with its position, so applying the method
        // twice returns the input.
        char[] dst = src.toCharArray();
        for (int i = 0; i < dst.length; ++i) {
            dst[i] ^= (43 + i * 22);
        }
        return new String(dst);
    }

    public static void initStatics() {
        instance = null;
    }

    public static SettingsForm2 getInstance() {
        if (instance == null) {
            instance = new SettingsForm2();
        }
        return instance;
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            try {
                // The && chain stops at the first nonzero field, so any nonzero value falls
                // through to the else branch; an empty or non-numeric field throws here before any
                // setting changes.
                if (Integer.parseInt(hoursField.getString()) ==
                    0 &&
                    Integer.parseInt(minutesField.getString()) == 0 &&
                    Integer.parseInt(secondsField.getString()) == 0 &&
                    Integer.parseInt(millisField.getString()) == 0) {
                    // All fields zero: restore the default values
                    Settings.hours = 3;
                    // This branch leaves Settings.level as it was, ignoring the current choice.
                    Settings.minutes = 0;
                    Settings.seconds = 3;
                    Settings.millis = 45;
                    Notifier.setText(decode(
                        ""));
                }
                else {
                    // Fields are stored one by one, so if a later field fails to parse, the values
                    // stored before it stay changed.
                    Settings.hours = Integer.parseInt(hoursField.
                        getString());
                    Settings.minutes = Integer.parseInt(minutesField.
                        getString());
                    Settings.seconds = Integer.parseInt(secondsField.
                        getString());
                    Settings.millis = Integer.parseInt(millisField.
                        getString());
                    Settings.level = levelChoice.getSelectedIndex() == 0;
                }
            }
            catch (NumberFormatException e) {
            }
            // Runs even when parsing failed, since the empty catch lets control reach here.
            Updater.refresh();
        }

        // Reached for both the save and the exit command.
        Display.getDisplay(Main.midlet).setCurrent(Game.screen);
        ((Canvas) Game.screen).setFullScreenMode(true);

    }

    public static void cinitclone() {}

    /**
     * Has the same effect as initStatics.
     */
    public static void clears() {
        instance = null;
    }
}
