/*
 * Keeps settings as records in one record store, each record holding a UTF key, an int length and
 * the value bytes. The typed getters and setters convert through strings into getBytes and
 * setBytes. Every access opens the store, scans the records for the key and closes it again, so no
 * store handle survives between calls. The synchronized methods keep these open, scan and close
 * cycles from overlapping. Apart from storage, the class holds the display texts, and save writes
 * the time-window options under the WINDOW key.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The settings store (one record store of key/value records) and the texts of the chosen
 * language. The texts come from a resource whose name is hidden, so they stay empty here.
 */
public final class Settings {
    public static int language;

    public static String helpText = "";
    public static String aboutText = "";
    public static String rulesText = "";
    public static String contactText = "";
    public static String creditsText = "";
    public static String versionText = "";
    public static String sentText = "";
    public static String amountOutOfRangeText = "";
    public static String invalidQuantityText = "";
    public static String codePromptText = "";
    public static String okText = "";
    public static String tooSmallText = "";
    public static String invalidNumberText = "";
    public static String tooShortText = "";
    public static String confirmText = "";
    public static String notANumberText = "";
    public static String emptyNameText = "";
    public static String alertSource = "";
    public static String noticeSource = "";
    public static String okLabel = "";
    public static String channel = "";
    public static String fallback = "";
    public static String defaultMode = "";
    public static String back = "";
    public static String cancel = "";
    public static String backText = "";
    public static String invalidNameText = "";
    public static String buttonLabel = "";
    public static String cancelFormat = "";
    public static String cancelLabel = "";
    public static String captionHighlighted = "";
    public static String captionNormal = "";
    public static String changedNotice = "";
    public static String choiceOne = "";
    public static String choiceTwo = "";
    public static String days = "";
    public static String deleteLabel = "";
    public static String dialogTitle = "";
    public static String doneMessage = "";
    public static String error = "";
    public static String exit = "";
    public static String extraCommandLabel = "";
    public static String extraOption = "";
    public static String firstOption = "";
    public static String go = "";
    public static String hours = "";
    public static String inputPrompt = "";
    public static String label = "";
    public static String menu = "";
    public static String minutes = "";
    public static String mismatch = "";
    public static String months = "";
    public static String nameHint = "";
    public static String nameHintShort = "";
    public static String noDate = "";
    public static String emptyPasswordText = "";
    public static String emptyRepeatText = "";
    public static String passwordHint = "";
    public static String passwordHintShort = "";
    public static String primaryCommandLabel = "";
    public static String progressMessage = "";
    public static String repeatHint = "";
    public static String repeatHintShort = "";
    public static String secondOption = "";
    public static String secondaryCommandLabel = "";
    public static String nameTooShortText = "";
    public static String submitLabel = "";
    public static String submitQuestion = "";
    public static String thirdOption = "";
    public static String repeatLabel = "";
    public static String nameLabel = "";
    public static String passwordLabel = "";
    public static String title = "";
    public static String weeks = "";
    public static String yesLabel = "";
    public static String[] noticeParts = {"", ""};
    public static String[] options = {"", ""};
    public static String[] tips = {""};
    public static String sendLabel = "";
    public static String[] taskStates = {"", ""};
    public static String clearLabel = "";
    // the preset chat tabs: each a name and its lines
    public static String[] preset0 = {"", ""};
    public static String[] preset1 = {"", ""};
    public static String[] preset3 = {"", "", "", ""};
    public static String[] preset4 = {"", ""};
    public static String defaultLine = "";
    public static String[] mainMenu = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    public static String[] serverNames = {"", "", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Every key lives in this one record store. Each open passes true, so the first use creates
     * it.
     */
    private static final String STORE = "settings";

    // The settings' keys are hidden strings (empty here), so all of them would share one record:
    // each call adds its setting's number to the hidden key. The numbers are negative, apart from
    // the downloads kept by id; each image cache adds its own number too.
    public static final int LANGUAGE = -1;
    public static final int LITE = -2;
    public static final int SERVER = -3;
    public static final int ACCOUNT = -4;
    public static final int LOGIN = -5;
    public static final int PASSWORD = -6;
    public static final int REMEMBER = -7;
    public static final int SOUND = -8;
    public static final int VIBRATE = -9;
    public static final int QWERTY = -10;
    public static final int ATLAS = -11;
    public static final int NUMBER = -12;
    public static final int NUMBER_SIGN = -13;
    public static final int OPTION_A = -14;
    public static final int OPTION_B = -15;
    public static final int OPTION_C = -16;
    public static final int OPTION_VALUES = -17;
    public static final int FLAG_ENABLED = -18;
    public static final int FLAG_TAGS = -19;
    public static final int FLAG_ASCENDING = -20;
    public static final int DEBUG_VALUES = -21;
    public static final int WINDOW = -22;
    public static final int INPUT = -23;
    public static final int PROFILE = -24;
    public static final int IMAGE_DATA = -40;
    public static final int EFFECT_IMAGE = -50;

    // The texts of the current language.
    public static void load() {
    }

    // The format with its argument put in.
    public static String format(String format, String arg) {
        // Concatenates with no separator: a format ending in a colon and space, given 12, yields
        // that text followed by 12.
        return format + arg;
    }

    // Keeps the options the code reads at the next start: the time window.
    public static void save() {
        // Stores five space-separated numbers: enabled as 1 or 0, then start hour, start minute,
        // end hour and end minute. For example, enabled from 8:30 to 22:00 is stored as 1 8 30 22
        // 0.
        setString("" + WINDOW, (Config.windowEnabled ? 1 : 0) + " " + Config.startHour + " " + Config.startMinute
                + " " + Config.endHour + " " + Config.endMinute);
    }

    // Quits the program.
    public static void finish() {
        // notifyDestroyed tells the platform the MIDlet has ended, without calling its destroyApp.
        AppMidlet.instance.notifyDestroyed();
    }

    /**
     * A missing key gives a null string, and parsing that or a non-number lands in the catch and
     * returns -1. A stored -1 therefore looks the same as no value.
     */
    public static int getInt(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Stores the decimal text, which getInt parses back.
     */
    public static void setInt(String key, int value) {
        setString(key, String.valueOf(value));
    }

    public static String getString(String key) {
        byte[] data = getBytes(key);
        // Uses the platform default encoding, the same one setString's getBytes uses.
        return data == null ? null : new String(data);
    }

    public static void setString(String key, String value) {
        // A null value throws before the store is opened.
        setBytes(key, value.getBytes());
    }

    // The position of the key's record in the store, -1 when it has none.
    public static int indexOf(String key) {
        // The position is the key's rank in an enumeration without a comparator, whose order the
        // platform chooses. It is not the record id.
        int[] found = find(key);
        return found == null ? -1 : found[1];
    }

    /**
     * Reads the layout setBytes writes: it skips the key with readUTF, reads the length, then
     * exactly that many bytes. A missing key returns null, and so does any read failure, such as a
     * record shorter than its length claims.
     */
    public static synchronized byte[] getBytes(String key) {
        RecordStore store = null;
        try {
            // Opening with create set to true means a first read on a new device finds an empty
            // store instead of failing.
            store = RecordStore.openRecordStore(STORE, true);
            int[] found = find(store, key);
            if (found == null) {
                return null;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(found[0])));
            in.readUTF();
            byte[] value = new byte[in.readInt()];
            in.readFully(value);
            return value;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every return path, including the early null for a missing key.
            close(store);
        }
    }

    /**
     * Serialises key, length and value into one record; key ab with 3 value bytes gives 2+2+4+3 =
     * 11 bytes. It then overwrites the key's existing record or adds a new one, so each key keeps
     * one record as long as all writes come through here. Errors are printed and not passed to the
     * caller.
     */
    public static synchronized void setBytes(String key, byte[] value) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE, true);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            out.writeUTF(key);
            out.writeInt(value.length);
            out.write(value);
            byte[] record = buffer.toByteArray();
            int[] found = find(store, key);
            if (found == null) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(found[0], record, 0, record.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    /**
     * Opens and closes the store around the two-argument find; any error reads as not found.
     */
    private static synchronized int[] find(String key) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE, true);
            return find(store, key);
        } catch (Exception e) {
            return null;
        } finally {
            close(store);
        }
    }

    // The record id and position of the key's record, or null.
    private static int[] find(RecordStore store, String key) throws Exception {
        // Enumerates with no filter or comparator and keepUpdated false, reading only each
        // record's leading UTF key. The first match wins.
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            // position grows once per record visited and becomes the rank returned in found[1].
            for (int position = 0; records.hasNextElement(); position++) {
                int id = records.nextRecordId();
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                if (in.readUTF().equals(key)) {
                    return new int[] {id, position};
                }
            }
            return null;
        } finally {
            // Frees the enumeration even when a match returns early or a record read throws.
            records.destroy();
        }
    }

    /**
     * A null store from a failed open is skipped, and close errors are swallowed so they never
     * replace the caller's result.
     */
    private static void close(RecordStore store) {
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
