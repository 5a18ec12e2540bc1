/*
 * Builds a settings form whose choice groups and numeric fields mirror values in Settings plus
 * this class's own dirty4 and index, and stores them through Storage. Static initialization sets
 * index to 50 and reads dirty4 from a stored flag, while loadData overwrites the five integer
 * settings and index from a stored byte record. The form is created lazily by getInstance. Its
 * save command parses every field, writes three flags and the byte record, then returns to the
 * game screen. clears drops the form and resets the static state so the next getInstance builds a
 * new one.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class DelayedFetchTask extends Form implements CommandListener {
    public static boolean dirty4;
    public static long index;
    private static DelayedFetchTask instance;
    private TextField dirty2Field;
    private ChoiceGroup dirty4Choice;
    private ChoiceGroup enabledChoice;
    private TextField levelField;
    private TextField listIndexField;
    private TextField pageIdField;
    private Command saveCommand;
    private ChoiceGroup tagsChoice;
    private TextField tallScreenField;
    private TextField textField;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public DelayedFetchTask() {
        super(xorText(""));
        // ChoiceGroup type 1 is EXCLUSIVE; option 0 stands for true and option 1 for false, as the
        // selection code below and commandAction both assume.
        this.append(this.enabledChoice = new ChoiceGroup(xorText(""), 1, new String[] { xorText(""), xorText("") }, (Image[])null));
        this.append(this.tagsChoice = new ChoiceGroup(xorText(""), 1, new String[] { xorText(""), xorText("") }, (Image[])null));
        this.append(this.dirty4Choice = new ChoiceGroup(xorText(""), 1, new String[] { xorText(""), xorText("") }, (Image[])null));
        // A setting of -1 means unset and is shown as an empty field; constraint 2 is NUMERIC,
        // limited here to 5 characters.
        this.append(this.listIndexField = new TextField(xorText(""), Settings.listIndex != -1 ? String.valueOf(Settings.listIndex) : "", 5, 2));
        this.append(this.pageIdField = new TextField(xorText(""), Settings.pageId != -1 ? String.valueOf(Settings.pageId) : "", 5, 2));
        this.append(this.levelField = new TextField(xorText(""), Settings.level != -1 ? String.valueOf(Settings.level) : "", 5, 2));
        this.append(this.textField = new TextField(xorText(""), Settings.text != -1 ? String.valueOf(Settings.text) : "", 5, 2));
        this.append(this.dirty2Field = new TextField(xorText(""), Settings.dirty2 != -1 ? String.valueOf(Settings.dirty2) : "", 5, 2));
        // index has no unset mapping and gets 9 characters because it is read back as a long.
        this.append(this.tallScreenField = new TextField(xorText(""), String.valueOf(index), 9, 2));
        this.append(xorText(""));
        String saveLabel = xorText("");
        String exitLabel = xorText("");
        // Command types 4 and 7 are OK and EXIT; only saveCommand is tested in commandAction, so
        // the exit command just falls through to the screen switch.
        this.addCommand(this.saveCommand = new Command(saveLabel, 4, 0));
        this.addCommand(new Command(exitLabel, 7, 0));
        this.setCommandListener(this);
        ChoiceGroup choice = this.enabledChoice;
        int selected;
        if (Settings.enabled) {
            selected = 0;
        } else {
            selected = 1;
        }
        choice.setSelectedIndex(selected, true);
        choice = this.tagsChoice;
        if (Settings.tags) {
            selected = 0;
        } else {
            selected = 1;
        }
        choice.setSelectedIndex(selected, true);
        choice = this.dirty4Choice;
        if (dirty4) {
            selected = 0;
        } else {
            selected = 1;
        }
        choice.setSelectedIndex(selected, true);
    }

    public static void cinitclone() {
        index = 50L;
        // Only a stored 1 gives true; the -1 written for false, or any other value, gives false.
        dirty4 = Storage.readInt(xorText("")) == 1;
    }

    // Decodes a string XOR-ed with a key that grows with the character position.
    private static String xorText(String text) {
        char[] chars = text.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            // The key for position 0 is 72, for position 1 is 79, and so on; since XOR undoes
            // itself, the same method would also encode.
            chars[i] ^= 72 + i * 7;
        }

        return new String(chars);
    }

    public static void loadData() {
        byte[] data = Storage.readBytes(xorText(""));
        // With no stored record, the current settings and index stay as they are.
        if (data == null) {
            return;
        }

        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
        DataInputStream dataStream = new DataInputStream(byteStream);

        try {
            // The read order must match the write order in commandAction: five ints, then one
            // long, 28 bytes in all.
            Settings.listIndex = dataStream.readInt();
            Settings.pageId = dataStream.readInt();
            Settings.level = dataStream.readInt();
            Settings.text = dataStream.readInt();
            Settings.dirty2 = dataStream.readInt();
            index = dataStream.readLong();
            byteStream.close();
            dataStream.close();
        } catch (Exception e) {
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.saveCommand) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);

            try {
                // A non-numeric field throws NumberFormatException and jumps to the catch,
                // skipping every later step.
                Settings.listIndex = parseField(this.listIndexField);
                Settings.pageId = parseField(this.pageIdField);
                Settings.level = parseField(this.levelField);
                Settings.text = parseField(this.textField);
                Settings.dirty2 = parseField(this.dirty2Field);
                index = Long.parseLong(this.tallScreenField.getString());
                Settings.enabled = this.enabledChoice.getSelectedIndex() == 0;
                Settings.tags = this.tagsChoice.getSelectedIndex() == 0;
                dirty4 = this.dirty4Choice.getSelectedIndex() == 0;
                // Flags are stored as 1 or -1 because cinitclone treats only 1 as true.
                Storage.writeInt(xorText(""), Settings.enabled ? 1 : -1);
                Storage.writeInt(xorText(""), Settings.tags ? 1 : -1);
                Storage.writeInt(xorText(""), dirty4 ? 1 : -1);
                dataStream.writeInt(Settings.listIndex);
                dataStream.writeInt(Settings.pageId);
                dataStream.writeInt(Settings.level);
                dataStream.writeInt(Settings.text);
                dataStream.writeInt(Settings.dirty2);
                dataStream.writeLong(index);
                Storage.writeBytes(xorText(""), byteStream.toByteArray());
            } catch (Exception e) {
                // Returning skips the screen switch, so the form stays shown, while settings
                // assigned before the failing parse keep their new values.
                return;
            }
        }

        // Reached after a successful save and for any other command, such as exit.
        Display.getDisplay(MainMidlet.instance).setCurrent(GameScreen.screen);
        ((Canvas) GameScreen.screen).setFullScreenMode(true);
    }

    // an empty field is an unset value, -1
    private static int parseField(TextField field) {
        // For example, "  12 " becomes 12 and "   " becomes -1.
        String s = field.getString().trim();
        return s.length() == 0 ? -1 : Integer.parseInt(s);
    }

    public static DelayedFetchTask getInstance() {
        // The form is built only once, so its fields show Settings as they were then until clears
        // discards it.
        if (instance == null) {
            instance = new DelayedFetchTask();
        }

        return instance;
    }

    public static void clears() {
        instance = null;
        // index drops to 0 here, not to the 50 set during static initialization.
        index = 0L;
        dirty4 = false;
    }
}
