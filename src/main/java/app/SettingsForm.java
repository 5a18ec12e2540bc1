/*
 * Shows a settings form with three yes/no choices and six numeric fields, filled from Config and
 * the static frameDelay and ascending values. It writes them back when the OK command is chosen.
 * The five int values and frameDelay are packed by DataOutputStream into one record stored with
 * Settings.setBytes, and each yes/no choice is stored as 1 or -1 under its own Settings key.
 * loadState reads the record back in the same order. One form is shared through getInstance,
 * clears drops it, and the static initializer sets frameDelay and ascending before first use.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class SettingsForm extends Form implements CommandListener {
    private Command saveCommand;

    /**
     * Shared form, built on first use by getInstance and released by clears.
     */
    private static SettingsForm instance;
    /**
     * Delay value shown in the last field and stored as the record's final long; it defaults to 50
     * and clears sets it to 0.
     */
    public static long frameDelay;

    private ChoiceGroup enabledChoice;
    private ChoiceGroup tagsChoice;
    private ChoiceGroup ascendingChoice;
    private TextField listIndexField;
    private TextField startField;
    private TextField endField;
    private TextField stepField;
    private TextField textValueField;
    private TextField frameDelayField;

    /**
     * True when entry 0 of ascendingChoice is selected; stored under its own Settings key, not in
     * the record.
     */
    public static boolean ascending;

    public SettingsForm() {
        super(decode(""));

        // EXCLUSIVE keeps exactly one of the two entries selected; entry 0 means true and entry 1
        // false, as the end of the constructor applies.
        append(enabledChoice = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        append(tagsChoice = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        append(ascendingChoice = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));

        // -1 means the value is not set; the field is left empty then
        append(listIndexField = new TextField(decode(""), (Config.listIndex != -1) ? String.valueOf(Config.listIndex) : "", 5, TextField.NUMERIC));
        append(startField = new TextField(decode(""), (Config.start != -1) ? String.valueOf(Config.start) : "", 5, TextField.NUMERIC));
        append(endField = new TextField(decode(""), (Config.end != -1) ? String.valueOf(Config.end) : "", 5, TextField.NUMERIC));
        append(stepField = new TextField(decode(""), (Config.step != -1) ? String.valueOf(Config.step) : "", 5, TextField.NUMERIC));
        append(textValueField = new TextField(decode(""), (Config.textValue != -1) ? String.valueOf(Config.textValue) : "", 5, TextField.NUMERIC));
        // Nine characters leave room for a long value, against five for each int field.
        append(frameDelayField = new TextField(decode(""), String.valueOf(frameDelay), 9, TextField.NUMERIC));
        append(decode(""));

        // Only the OK command saves; the EXIT command just returns to the canvas.
        addCommand(saveCommand = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);

        enabledChoice.setSelectedIndex((Config.enabled ? 0 : 1), true);
        tagsChoice.setSelectedIndex((Config.tags ? 0 : 1), true);
        ascendingChoice.setSelectedIndex((ascending ? 0 : 1), true);
    }

    public static void cinitclone() {
        frameDelay = 50L;
        // The key is the decoded prefix plus Settings.FLAG_ASCENDING, the same key commandAction
        // writes; only a stored 1 gives true, and the -1 written for "no" gives false.
        ascending = (Settings.getInt(decode("") + Settings.FLAG_ASCENDING) == 1);
    }

    // Strings are stored XOR-masked with a position-dependent key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The compound ^= narrows back to char; keys run 72, 79, 86 and so on, and a second
            // pass restores the input.
            chars[i] ^= 72 + i * 7;
        }
        return new String(chars);
    }

    public static void loadState() {
        // Null means nothing was saved yet, so the current values stay.
        byte[] data = Settings.getBytes(decode("") + Settings.DEBUG_VALUES);

        if (data != null) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);

            try {
                // Same order as commandAction writes: five ints, then one long, 28 bytes; a short
                // record throws partway, and the values read before that stay updated.
                Config.listIndex = dataInputStream.readInt();
                Config.start = dataInputStream.readInt();
                Config.end = dataInputStream.readInt();
                Config.step = dataInputStream.readInt();
                Config.textValue = dataInputStream.readInt();
                frameDelay = dataInputStream.readLong();
                byteArrayInputStream.close();
                dataInputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

            try {
                // parseField turns an empty field into -1, which the constructor shows as an empty
                // field again; non-numeric text throws.
                Config.listIndex = parseField(listIndexField);
                Config.start = parseField(startField);
                Config.end = parseField(endField);
                Config.step = parseField(stepField);
                Config.textValue = parseField(textValueField);
                // The delay uses Long.parseLong directly, so an empty delay field throws and
                // nothing is saved.
                frameDelay = Long.parseLong(frameDelayField.getString());
                Config.enabled = enabledChoice.getSelectedIndex() == 0;
                Config.tags = tagsChoice.getSelectedIndex() == 0;
                ascending = ascendingChoice.getSelectedIndex() == 0;
                // Each flag gets its own key, built from the prefix and a Settings constant.
                Settings.setInt(decode("") + Settings.FLAG_ENABLED, Config.enabled ? 1 : -1);
                Settings.setInt(decode("") + Settings.FLAG_TAGS, Config.tags ? 1 : -1);
                Settings.setInt(decode("") + Settings.FLAG_ASCENDING, ascending ? 1 : -1);
                dataOutputStream.writeInt(Config.listIndex);
                dataOutputStream.writeInt(Config.start);
                dataOutputStream.writeInt(Config.end);
                dataOutputStream.writeInt(Config.step);
                dataOutputStream.writeInt(Config.textValue);
                dataOutputStream.writeLong(frameDelay);

                Settings.setBytes(decode("") + Settings.DEBUG_VALUES, byteArrayOutputStream.toByteArray());
            } catch (Exception ignored) {
                // On any failure the method returns here, so the form stays on screen; Config
                // values parsed before the failure keep their new values.
                return;
            }
        }

        // Reached after a successful save or for any other command.
        Display.getDisplay(AppMidlet.instance).setCurrent(MainCanvas.instance);
        MainCanvas.instance.setFullScreenMode(true);
    }

    // an empty field is an unset value, -1
    private static int parseField(TextField field) {
        // trim makes spaces alone count as empty: "  " gives -1 and " 12 " gives 12.
        String s = field.getString().trim();
        return s.length() == 0 ? -1 : Integer.parseInt(s);
    }

    public static SettingsForm getInstance() {
        if (instance == null) {
            instance = new SettingsForm();
        }

        return instance;
    }

    public static void clears() {
        // The next getInstance rebuilds the form from current values; frameDelay and ascending
        // become 0 and false until cinitclone runs again.
        instance = null;
        frameDelay = 0L;
        ascending = false;
    }

    static {
        // Runs once when the class loads: registration first, then the defaults from cinitclone.
        Static.regClass(50);
        cinitclone();
    }
}
