/*
 * Shows a settings form whose fields start from the static values in DO and from this class's
 * index and debugMode, and writes the user's edits back to them. On the OK command the five
 * numbers and index are packed into one byte record, and the three toggles are stored as separate
 * integers. load reads that record back in the same order. Either command returns the display to
 * MainCanvas in full-screen mode, unless parsing fails. One form is cached by getInstance until
 * clears drops it.
 */
package app.ui13;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class DelayedFetchTask extends Form implements CommandListener {

    /**
     * Saved after the five ints and shown in the 9-digit field; it is 50 after class init and 0
     * after clears.
     */
    public static long index;
    /**
     * Loaded at class init as true only when the stored integer is exactly 1; commandAction stores
     * it as 1 or -1.
     */
    public static boolean debugMode;

    private TextField listIndex,
            stringConstants,
            level,
            timeWindow,
            text,
            tallScreen;
    /**
     * Each exclusive group holds two entries, where index 0 means true and index 1 means false.
     */
    private ChoiceGroup enabled,
            tags,
            dirty4;

    private Command okCommand;

    /**
     * Built lazily by getInstance and released by clears, so the next call builds a form from the
     * current values.
     */
    private static DelayedFetchTask instance;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public DelayedFetchTask() {
        super(decode(""));

        append(enabled = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        append(tags = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        append(dirty4 = new ChoiceGroup(decode(""), Choice.EXCLUSIVE, new String[]{decode(""), decode("")}, null));
        // An unset value of -1 shows as an empty field, which parseField turns back into -1 on
        // save.
        append(listIndex = new TextField(decode(""), DO.listIndex != -1 ? String.valueOf(DO.listIndex) : "", 5, TextField.NUMERIC));
        append(stringConstants = new TextField(decode(""), DO.stringConstants != -1 ? String.valueOf(DO.stringConstants) : "", 5, TextField.NUMERIC));
        append(level = new TextField(decode(""), DO.level != -1 ? String.valueOf(DO.level) : "", 5, TextField.NUMERIC));
        append(timeWindow = new TextField(decode(""), DO.timeWindow != -1 ? String.valueOf(DO.timeWindow) : "", 5, TextField.NUMERIC));
        append(text = new TextField(decode(""), DO.text != -1 ? String.valueOf(DO.text) : "", 5, TextField.NUMERIC));
        append(tallScreen = new TextField(decode(""), String.valueOf(index), 9, TextField.NUMERIC));
        append(decode(""));

        addCommand(okCommand = new Command(decode(""), Command.OK, 0));
        addCommand(new Command(decode(""), Command.EXIT, 0));
        setCommandListener(this);

        // A true flag selects entry 0 and a false flag selects entry 1, matching how commandAction
        // reads the groups back.
        enabled.setSelectedIndex(DO.enabled ? 0 : 1, true);
        tags.setSelectedIndex(DO.tags ? 0 : 1, true);
        dirty4.setSelectedIndex(debugMode ? 0 : 1, true);
    }

    public static void cinitclone() {
        index = 50L;
        debugMode = Storage.readInt(decode("")) == 1;
    }

    // XOR with a key that grows with the character position
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 72 + i * 7;
        }
        return new String(cs);
    }

    public static void load() {
        // The record holds five ints followed by one long. A null result leaves every value as it
        // was.
        byte[] bs = Storage.readBytes(decode(""));
        if (bs != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(bs);
            DataInputStream dis = new DataInputStream(bais);
            // A short or malformed record throws partway through. Values read before the failure
            // keep their new contents, the rest stay unchanged, and the exception is ignored.
            try {
                DO.listIndex = dis.readInt();
                DO.stringConstants = dis.readInt();
                DO.level = dis.readInt();
                DO.timeWindow = dis.readInt();
                DO.text = dis.readInt();
                index = dis.readLong();
                bais.close();
                dis.close();
            } catch (Exception e) {
            }
        }
    }

    public final void commandAction(Command c, Displayable s) {
        // Any other command skips saving and falls through to the return to MainCanvas.
        if (c == okCommand) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            try {
                DO.listIndex = parseField(listIndex);
                DO.stringConstants = parseField(stringConstants);
                DO.level = parseField(level);
                DO.timeWindow = parseField(timeWindow);
                DO.text = parseField(text);
                // Empty or non-numeric text throws here, as it does in parseField. The catch then
                // returns, so the form stays on screen.
                index = Long.parseLong(tallScreen.getString());
                DO.enabled = enabled.getSelectedIndex() == 0;
                DO.tags = tags.getSelectedIndex() == 0;
                debugMode = dirty4.getSelectedIndex() == 0;

                // Each flag is stored as 1 or -1 rather than inside the byte record.
                Storage.write(decode(""), (DO.enabled ? 1 : -1));
                Storage.write(decode(""), (DO.tags ? 1 : -1));
                Storage.write(decode(""), (debugMode ? 1 : -1));
                // The write order must match the read order in load, or the values shift into the
                // wrong fields.
                dos.writeInt(DO.listIndex);
                dos.writeInt(DO.stringConstants);
                dos.writeInt(DO.level);
                dos.writeInt(DO.timeWindow);
                dos.writeInt(DO.text);
                dos.writeLong(index);

                Storage.save(decode(""), baos.toByteArray());
            } catch (Exception e) {
                return;
            }
        }

        // Reached after a successful save or after any command other than OK.
        Display.getDisplay(DefMIDlet.instance).setCurrent(MainCanvas.instance);
        ((Canvas) MainCanvas.instance).setFullScreenMode(true);
    }

    // an empty field is an unset value, -1
    private static int parseField(TextField field) {
        String s = field.getString().trim();
        return s.length() == 0 ? -1 : Integer.parseInt(s);
    }

    public static DelayedFetchTask getInstance() {
        if (instance == null) {
            instance = new DelayedFetchTask();
        }

        return instance;
    }

    /**
     * index becomes 0 here, not 50, because cinitclone runs only during class initialisation.
     */
    public static void clears() {
        instance = null;
        index = 0L;
        debugMode = false;
    }

}
