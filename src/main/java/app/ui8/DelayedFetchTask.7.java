/*
 * Builds a settings form that shows, edits and saves several numeric limits, three on/off flags
 * and a long value kept in static fields here and in Settings. loadState reads the saved record
 * into those fields, and the constructor fills its widgets from them, so loadState must run before
 * the form is built for saved values to appear. When OK is pressed, commandAction parses the
 * widgets back into the same fields, stores the flags as separate integers and the numbers as one
 * record, then returns to the main canvas. getInstance keeps one shared form until clears drops
 * it.
 */
package app.ui8;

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

public final class DelayedFetchTask
extends Form
implements CommandListener {

    /**
     * Shared form made lazily by getInstance and dropped by clears, so the next request builds a
     * fresh form from the current settings.
     */
    private static DelayedFetchTask instance;
    private Command okCommand;

    private ChoiceGroup pageId;
    private TextField cacheField;
    private TextField timeWindowField;
    private TextField listIndex;
    private TextField textField;
    private ChoiceGroup enabled;
    private TextField stringTableField;
    private TextField bufferSizeField;
    private ChoiceGroup dirty4;
    /**
     * Long value shown and edited in the last numeric field; it is 50 at class load, replaced by
     * loadState and reset to 0 by clears.
     */
    public static long index;
    /**
     * Set at class load from a stored integer: only the value 1 counts as on, so a stored -1 or
     * any other number reads as off.
     */
    public static boolean hideChat;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public DelayedFetchTask() {
        super(decode(""));
        this.append(this.enabled = new ChoiceGroup(DelayedFetchTask.decode(""), 1, new String[]{DelayedFetchTask.decode(""), DelayedFetchTask.decode("")}, (Image[])null));
        this.append(this.pageId = new ChoiceGroup(DelayedFetchTask.decode(""), 1, new String[]{DelayedFetchTask.decode(""), DelayedFetchTask.decode("")}, (Image[])null));
        this.append(this.dirty4 = new ChoiceGroup(DelayedFetchTask.decode(""), 1, new String[]{DelayedFetchTask.decode(""), DelayedFetchTask.decode("")}, (Image[])null));
        // A setting of -1 means unset and is shown as an empty field; constraint 2 is NUMERIC, so
        // the field accepts digits only, up to 5 characters.
        this.append(this.listIndex = new TextField(DelayedFetchTask.decode(""), Settings.rowCount != -1 ? String.valueOf(Settings.rowCount) : "", 5, 2));
        this.append(this.stringTableField = new TextField(DelayedFetchTask.decode(""), Settings.limit != -1 ? String.valueOf(Settings.limit) : "", 5, 2));
        this.append(this.timeWindowField = new TextField(DelayedFetchTask.decode(""), Settings.retryCount != -1 ? String.valueOf(Settings.retryCount) : "", 5, 2));
        this.append(this.cacheField = new TextField(DelayedFetchTask.decode(""), Settings.scrollOffset != -1 ? String.valueOf(Settings.scrollOffset) : "", 5, 2));
        this.append(this.textField = new TextField(DelayedFetchTask.decode(""), Settings.bufferSize != -1 ? String.valueOf(Settings.bufferSize) : "", 5, 2));
        // This field allows 9 characters because it edits a long rather than an int.
        this.append(this.bufferSizeField = new TextField(DelayedFetchTask.decode(""), String.valueOf(index), 9, 2));
        this.append(DelayedFetchTask.decode(""));
        this.addCommand(this.okCommand = new Command(DelayedFetchTask.decode(""), 4, 0));
        this.addCommand(new Command(DelayedFetchTask.decode(""), 7, 0));
        this.setCommandListener(this);
        // In each two-choice group, index 0 stands for true and index 1 for false; commandAction
        // reads them back the same way.
        this.enabled.setSelectedIndex(Settings.isEnabled ? 0 : 1, true);
        this.pageId.setSelectedIndex(Settings.isRunning ? 0 : 1, true);
        this.dirty4.setSelectedIndex(hideChat ? 0 : 1, true);
    }

    public static void cinitclone() {
        index = 50L;
        hideChat = RecordStorage.readInt(DelayedFetchTask.decode("")) == 1;
    }

    // XOR-based string deobfuscation
    private static String decode(String input) {
        char[] encoded = input.toCharArray();
        for (int i = 0; i < encoded.length; ++i) {
            int n = i;
            // The mask is 72 plus seven times the position, since addition binds tighter than XOR:
            // position 0 uses 72, position 1 uses 79, position 2 uses 86.
            encoded[n] = (char)(encoded[n] ^ 72 + i * 7);
        }
        return new String(encoded);
    }

    /**
     * The record holds five ints and then one long, in the order commandAction writes them. If the
     * record is missing, nothing changes; if it is too short, the fields read before the error
     * keep their new values.
     */
    public static void loadState() {
        byte[] data = RecordStorage.readRecord(DelayedFetchTask.decode(""));
        if (data != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try {
                Settings.rowCount = dis.readInt();
                Settings.limit = dis.readInt();
                Settings.retryCount = dis.readInt();
                Settings.scrollOffset = dis.readInt();
                Settings.bufferSize = dis.readInt();
                index = dis.readLong();
                bais.close();
                dis.close();
            }
            catch (Exception exception) {}
        }
    }

    /**
     * Only the OK command saves; any other command skips straight to the canvas switch at the end.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.okCommand) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // A non-numeric entry throws here or at the long parse below; the catch returns
                // early, so the form stays on screen and any fields assigned before the error keep
                // their new values.
                Settings.rowCount = parseField(this.listIndex);
                Settings.limit = parseField(this.stringTableField);
                Settings.retryCount = parseField(this.timeWindowField);
                Settings.scrollOffset = parseField(this.cacheField);
                Settings.bufferSize = parseField(this.textField);
                index = Long.parseLong(this.bufferSizeField.getString());
                Settings.isEnabled = this.enabled.getSelectedIndex() == 0;
                Settings.isRunning = this.pageId.getSelectedIndex() == 0;
                hideChat = this.dirty4.getSelectedIndex() == 0;
                // flags are stored as 1 (on) or -1 (off)
                RecordStorage.writeInt(DelayedFetchTask.decode(""), Settings.isEnabled ? 1 : -1);
                RecordStorage.writeInt(DelayedFetchTask.decode(""), Settings.isRunning ? 1 : -1);
                RecordStorage.writeInt(DelayedFetchTask.decode(""), hideChat ? 1 : -1);
                // Write order must match the read order in loadState, or saved values land in the
                // wrong settings.
                dos.writeInt(Settings.rowCount);
                dos.writeInt(Settings.limit);
                dos.writeInt(Settings.retryCount);
                dos.writeInt(Settings.scrollOffset);
                dos.writeInt(Settings.bufferSize);
                dos.writeLong(index);
                RecordStorage.writeRecord(DelayedFetchTask.decode(""), baos.toByteArray());
            }
            catch (Exception exception) {
                return;
            }
        }
        Display.getDisplay(AppMidlet.instance).setCurrent(MainScreen.canvas);
        ((Canvas) MainScreen.canvas).setFullScreenMode(true);
    }

    // an empty field is an unset value, -1
    private static int parseField(TextField field) {
        // Surrounding spaces are trimmed, so a field of only spaces also yields -1.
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
     * Resets the shared form and both static values, so the next getInstance builds a new form
     * showing index 0 and the flag off.
     */
    public static void clears() {
        instance = null;
        index = 0L;
        hideChat = false;
    }
}
