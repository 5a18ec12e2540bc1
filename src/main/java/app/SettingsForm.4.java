/*
 * Builds a settings screen with three yes/no choice groups and six numeric text fields, filled
 * from Config and two static fields. It saves them when the OK-type command is chosen. Five int
 * settings and one long are packed into a single byte record through DataOutputStream, while each
 * yes/no choice is stored on its own as 1 or -1. load reads that record back into Config in the
 * same order, and the static initializer sets the defaults before any form exists. getInstance
 * keeps one shared form, and clears drops it so the next call builds a new form from the current
 * values.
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
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm
extends Form implements CommandListener {
    private TextField scoreField;
    private TextField hostField;
    private TextField maxField;
    private TextField level;
    private TextField text;
    private TextField tallScreen;
    private Command dirty2;
    /**
     * Single shared form, created on first use by getInstance and set back to null by clears.
     */
    private static SettingsForm instance;
    /**
     * Long value shown in the last text field and written last in the record; cinitclone sets it
     * to 50, load may overwrite it from storage, and clears sets it to 0.
     */
    public static long index;
    private ChoiceGroup enabled;
    private ChoiceGroup tags;
    private ChoiceGroup dirty4;
    /**
     * Third yes/no setting, true when entry 0 of its choice group is selected; unlike the other
     * two it is kept here rather than in Config.
     */
    public static boolean flag;

    public static void cinitclone() {
        // flag is true only when the stored int is exactly 1, so the -1 written for "no", or any
        // other value, gives false.
        index = 50L;
        flag = Storage.readInt(SettingsForm.unscramble("")) == 1;
    }

    public SettingsForm() {
        super(SettingsForm.unscramble(""));
        // ChoiceGroup type 1 is EXCLUSIVE, so one of the two entries is always selected; entry 0
        // stands for true and entry 1 for false, as the setSelectedIndex calls at the end apply.
        this.append(this.enabled = new ChoiceGroup(SettingsForm.unscramble(""), 1, new String[]{SettingsForm.unscramble(""), SettingsForm.unscramble("")}, (Image[]) null));
        this.append(this.tags = new ChoiceGroup(SettingsForm.unscramble(""), 1, new String[]{SettingsForm.unscramble(""), SettingsForm.unscramble("")}, (Image[]) null));
        this.append(this.dirty4 = new ChoiceGroup(SettingsForm.unscramble(""), 1, new String[]{SettingsForm.unscramble(""), SettingsForm.unscramble("")}, (Image[]) null));
        // A stored value of -1 means "not set" and leaves the field empty
        this.append(this.scoreField = new TextField(SettingsForm.unscramble(""), Config.score != -1 ? String.valueOf(Config.score) : "", 5, 2));
        this.append(this.hostField = new TextField(SettingsForm.unscramble(""), Config.host != -1 ? String.valueOf(Config.host) : "", 5, 2));
        this.append(this.maxField = new TextField(SettingsForm.unscramble(""), Config.max != -1 ? String.valueOf(Config.max) : "", 5, 2));
        this.append(this.level = new TextField(SettingsForm.unscramble(""), Config.level != -1 ? String.valueOf(Config.level) : "", 5, 2));
        this.append(this.text = new TextField(SettingsForm.unscramble(""), Config.textValue != -1 ? String.valueOf(Config.textValue) : "", 5, 2));
        // Constraint 2 is NUMERIC; size 9 lets this long value take more digits than the five
        // allowed in each int field.
        this.append(this.tallScreen = new TextField(SettingsForm.unscramble(""), String.valueOf(index), 9, 2));
        this.append(SettingsForm.unscramble(""));
        // Type 4 is OK and type 7 is EXIT; only the OK command is kept in a field because
        // commandAction saves only for it.
        this.addCommand(this.dirty2 = new Command(SettingsForm.unscramble(""), 4, 0));
        this.addCommand(new Command(SettingsForm.unscramble(""), 7, 0));
        this.setCommandListener(this);
        // Runs after the items are appended: true selects index 0 and false index 1, so
        // Config.tags false selects the second entry.
        this.enabled.setSelectedIndex(Config.enabled ? 0 : 1, true);
        this.tags.setSelectedIndex(Config.tags ? 0 : 1, true);
        this.dirty4.setSelectedIndex(flag ? 0 : 1, true);
    }

    // Decodes a string obfuscated by XOR with a position-dependent key
    private static String unscramble(String s) {
        // Each char is XORed with 72 + 7 * i, since + binds tighter than ^; for i = 3 the key is
        // 93, and running the result through the same method restores the input.
        char[] data = s.toCharArray();
        int i = 0;
        int length = data.length;
        do {
            // The loop ends once i reaches the length, so an empty input comes back empty with no
            // XOR done.
            if (length <= i) {
                return new String(data);
            }
            data[i] = (char)((int)data[i] ^ 72 + i * 7);
            ++i;
        } while (true);
    }

    // Restores the saved values from storage
    public static void load() {
        byte[] data;
        ByteArrayInputStream bis;
        DataInputStream dis;
        block4 : {
            data = Storage.read(SettingsForm.unscramble(""));
            // With no stored record, Config and index keep their current values.
            if (data == null) return;
            bis = new ByteArrayInputStream(data);
            dis = new DataInputStream(bis);
            try {
                // Reads must match the write order in commandAction: five 4-byte ints, then one
                // 8-byte long, 28 bytes in all; a shorter record throws partway, and the fields
                // read before that keep their new values.
                Config.score = dis.readInt();
                Config.host = dis.readInt();
                Config.max = dis.readInt();
                Config.level = dis.readInt();
                Config.textValue = dis.readInt();
                index = dis.readLong();
                bis.close();
                dis.close();
                return;
            }
            catch (Exception e) {
                // Leaves the labeled block for the plain return below, so a bad record is dropped
                // silently.
                break block4;
            }
        }
        return;
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
        // Only the save command stores values; any other command goes straight to the screen
        // switch below.
        if (c == this.dirty2) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try {
                // An empty or non-numeric field makes parseInt throw; Config fields parsed before
                // it keep their new values, and no storage write runs.
                Config.score = Integer.parseInt(this.scoreField.getString());
                Config.host = Integer.parseInt(this.hostField.getString());
                Config.max = Integer.parseInt(this.maxField.getString());
                Config.level = Integer.parseInt(this.level.getString());
                Config.textValue = Integer.parseInt(this.text.getString());
                index = Long.parseLong(this.tallScreen.getString());
                Config.enabled = this.enabled.getSelectedIndex() == 0;
                Config.tags = this.tags.getSelectedIndex() == 0;
                flag = this.dirty4.getSelectedIndex() == 0;
                // Each flag goes under its own key as 1 or -1, which the == 1 test in cinitclone
                // reads back.
                Storage.writeInt(SettingsForm.unscramble(""), Config.enabled ? 1 : -1);
                Storage.writeInt(SettingsForm.unscramble(""), Config.tags ? 1 : -1);
                Storage.writeInt(SettingsForm.unscramble(""), flag ? 1 : -1);
                // Same order in which load reads the record back.
                dos.writeInt(Config.score);
                dos.writeInt(Config.host);
                dos.writeInt(Config.max);
                dos.writeInt(Config.level);
                dos.writeInt(Config.textValue);
                dos.writeLong(index);
                Storage.write(SettingsForm.unscramble(""), bos.toByteArray());
            }
            catch (Exception e) {
                // invalid input leaves the remaining values unsaved
            }
        }
        // Reached after a save, after a parse failure and for any other command, so the user
        // always returns to the game canvas in full-screen mode.
        Display.getDisplay(Main.midlet).setCurrent(GameCanvas.instance);
        ((Canvas)GameCanvas.instance).setFullScreenMode(true);
    }

    public static SettingsForm getInstance() {
        if (instance != null) return instance;
        instance = new SettingsForm();
        return instance;
    }

    public static void clears() {
        // The next getInstance builds a fresh form from current values; index and flag become 0
        // and false, not the cinitclone defaults.
        instance = null;
        index = 0L;
        flag = false;
    }

    static {
        // Runs once when the class loads: registration first, then the defaults from cinitclone.
        Static.regClass(50);
        SettingsForm.cinitclone();
    }
}
