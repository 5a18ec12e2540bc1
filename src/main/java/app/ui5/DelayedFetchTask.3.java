/*
 * Settings form that shows stored layout numbers and three yes/no choices, lets the user edit
 * them, and saves them. loadSettings fills Settings and index from a stored record, and
 * getInstance builds the form once from the current values. On the OK command, commandAction
 * parses the fields back, stores the three choices as separate flags and the numbers as one
 * record, then returns to the main canvas. clears drops the cached form so the next getInstance
 * rebuilds it.
 */
package app.ui5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class DelayedFetchTask extends Form implements CommandListener {
    private static DelayedFetchTask instance;

    /**
     * Stored as a long after the five ints; the form edits it in a 9-character numeric field.
     */
    public static long index;
    public static boolean pageId;

    private TextField listIndex;
    private TextField StringConstants;
    private TextField level;
    private TextField TimeWindowSleeper;
    private TextField text;
    private TextField tallScreen;
    private Command dirty2;
    private ChoiceGroup enabled;
    private ChoiceGroup tags;
    private ChoiceGroup dirty4;

    static {
        // regClass runs before cinitclone, which sets index to 50 and makes pageId true only when
        // its stored flag equals 1.
        Static.regClass(50);
        cinitclone();
    }

    public DelayedFetchTask() {
        super(decode(""));

        // In each choice group, option 0 means true and option 1 means false, both when set below
        // and when read in commandAction.
        append(enabled = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        append(tags = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        append(dirty4 = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[]{decode(""), decode("")}, null));

        // -1 marks an unset value, shown as an empty field
        append(listIndex = new TextField(decode(""), Settings.width != -1 ? String.valueOf(Settings.width) : "", 5, TextField.NUMERIC));

        append(StringConstants = new TextField(decode(""), Settings.height != -1 ? String.valueOf(Settings.height) : "", 5, TextField.NUMERIC));
        append(level = new TextField(decode(""), Settings.offsetX != -1 ? String.valueOf(Settings.offsetX) : "", 5, TextField.NUMERIC));

        append(TimeWindowSleeper = new TextField(decode(""), Settings.offsetY != -1 ? String.valueOf(Settings.offsetY) : "", 5, TextField.NUMERIC));

        append(text = new TextField(decode(""), Settings.gapX != -1 ? String.valueOf(Settings.gapX) : "", 5, TextField.NUMERIC));
        append(tallScreen = new TextField(decode(""), String.valueOf(index), 9, TextField.NUMERIC));
        append(decode(""));

        addCommand(dirty2 = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);

        enabled.setSelectedIndex(Settings.enabled ? 0 : 1, true);
        tags.setSelectedIndex(Settings.tagsEnabled ? 0 : 1, true);
        dirty4.setSelectedIndex(pageId ? 0 : 1, true);
    }

    public static void cinitclone() {
        index = 50;
        pageId = Storage.decodeFlag(decode("")) == 1;
    }

    // XORs each character with a position-dependent key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;

        while(i < chars.length) {
            // Because + binds tighter than ^, the key is 72 + 7*i, so position 2 is XORed with 86;
            // decoding twice returns the input.
            chars[i] = (char)(chars[i] ^ 72 + i * 7);
            ++i;
        }

        return new String(chars);
    }

    public static void loadSettings() {
        byte[] data = Storage.readRecord(decode(""));
        if (data != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);

            try {
                // Read in the same order commandAction writes them; a short record throws, the
                // exception is ignored, and unread fields keep their earlier values.
                Settings.width = dis.readInt();
                Settings.height = dis.readInt();
                Settings.offsetX = dis.readInt();
                Settings.offsetY = dis.readInt();
                Settings.gapX = dis.readInt();
                index = dis.readLong();

                bais.close();
                dis.close();
            } catch (Exception ignored) {
            }

        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.dirty2) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            try {
                Settings.width = parseField(listIndex);
                Settings.height = parseField(StringConstants);
                Settings.offsetX = parseField(level);
                Settings.offsetY = parseField(TimeWindowSleeper);
                Settings.gapX = parseField(text);
                // A blank entry throws here, unlike the int fields, which map blank to -1.
                index = Long.parseLong(tallScreen.getString());
                Settings.enabled = enabled.getSelectedIndex() == 0;
                Settings.tagsEnabled = tags.getSelectedIndex() == 0;
                pageId = dirty4.getSelectedIndex() == 0;
                // Stored as 1 or -1, and cinitclone treats only 1 as true.
                Storage.writeFlag(decode(""), Settings.enabled ? 1 : -1);
                Storage.writeFlag(decode(""), Settings.tagsEnabled ? 1 : -1);
                Storage.writeFlag(decode(""), pageId ? 1 : -1);
                dos.writeInt(Settings.width);
                dos.writeInt(Settings.height);
                dos.writeInt(Settings.offsetX);
                dos.writeInt(Settings.offsetY);
                dos.writeInt(Settings.gapX);
                dos.writeLong(index);
                Storage.writeRecord(decode(""), baos.toByteArray());
            } catch (Exception ignored) {
                // On any failure the form stays shown and the record is not written.
                return;
            }
        }

        // Reached after a successful save or for any other command, such as exit.
        Display.getDisplay(MainMidlet.instance).setCurrent(MainCanvas.instance);
        ((Canvas) MainCanvas.instance).setFullScreenMode(true);
    }

    // an empty field is an unset value, -1
    private static int parseField(TextField field) {
        String s = field.getString().trim();
        // Example: "  " trims to empty and gives -1, which the constructor shows again as an empty
        // field; "12a" throws to commandAction.
        return s.length() == 0 ? -1 : Integer.parseInt(s);
    }

    public static DelayedFetchTask getInstance() {
        if (instance == null) {
            instance = new DelayedFetchTask();
        }

        return instance;
    }

    public static void clears() {
        instance = null;
        // cinitclone is not run again, so index stays 0 until loadSettings or a save sets it.
        index = 0L;
        pageId = false;
    }
}
