/*
 * A settings form that shows three on/off choices and six numeric fields, seeded from Settings and
 * from the static index and dirty values. When the OK command is chosen, commandAction parses the
 * fields and stores each flag as a 1/-1 int. It then packs the numbers into one byte record in
 * RecordStorage and hands the display back to MainCanvas. loadSettings reads that record back in
 * the same order. getInstance builds the form lazily and clears drops it and resets the statics.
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

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class DelayedFetchTask
  extends Form
  implements CommandListener {
  
  static {
    Static.regClass(50);
    // Runs at class load, so dirty is read from storage before any form exists.
    cinitclone();
  }
  
  private TextField levelField;
  private TextField depthField;
  private TextField textField;
  private TextField pageIdField;
  private TextField listIndexField;
  private TextField capacityField;
  
  private ChoiceGroup enabledChoice;
  private ChoiceGroup tagsChoice;
  private ChoiceGroup tallChoice;
  
  private Command backCommand;
  
  private static DelayedFetchTask instance;
  
  public static long index;
  public static boolean dirty;
  
  public static void cinitclone() {
    // This default of 50 holds until loadSettings or a save overwrites it; clears sets 0 instead.
    index = 50L;
    // Only a stored 1 counts as true, so the -1 written for off, or any other value, gives false.
    dirty = RecordStorage.getInt(decode(""))
      == 1;
  }
  
  // XOR-decodes an obfuscated string
  private static String decode(String s) {
    char[] r = s.toCharArray();
    for (int i = 0; i < r.length; i++) {
      // The key grows by 7 per position (0x48, 0x4F, 0x56, ...), and since XOR undoes itself the
      // same method both encodes and decodes.
      int sh = 0x48 + (i * 0x07);
      r[i] = (char) (r[i] ^ sh);
    }
    return new String(r);
  }
  
  public DelayedFetchTask() {
    
    super(decode(""));
    
    append(enabledChoice = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[] {decode(""), decode("")}, null));
    
    append(tagsChoice = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[] {decode(""), decode("")}, null));
    append(tallChoice = new ChoiceGroup(decode(""), ChoiceGroup.EXCLUSIVE, new String[] {decode(""), decode("")}, null));
    // -1 marks an unset value and is shown as an empty field
    append(levelField = new TextField(decode(""), Settings.level != -1 ? String.valueOf(Settings.level) : "", 5, TextField.NUMERIC));
    append(depthField = new TextField(decode(""), Settings.depth != -1 ? String.valueOf(Settings.depth) : "", 5, TextField.NUMERIC));
    append(textField = new TextField(decode(""), Settings.text != -1 ? String.valueOf(Settings.text) : "", 5, TextField.NUMERIC));
    append(pageIdField = new TextField(decode(""), Settings.pageId != -1 ? String.valueOf(Settings.pageId) : "", 5, TextField.NUMERIC));
    append(listIndexField = new TextField(decode(""), Settings.listIndex != -1 ? String.valueOf(Settings.listIndex) : "", 5, TextField.NUMERIC));
    // Wider than the other fields and always filled, because index has no unset marker.
    append(capacityField = new TextField(decode(""), String.valueOf(index), 9, TextField.NUMERIC));
    append(decode(""));
    
    // Only this OK command saves; the EXIT command skips the save block and just returns to the
    // canvas.
    addCommand(backCommand = new Command(decode(""), Command.OK, 0));
    addCommand(new Command(decode(""), Command.EXIT, 0));
    
    setCommandListener(this);
    
    // index 0 means "on", index 1 means "off"
    enabledChoice.setSelectedIndex(Settings.enabled ? 0 : 1, true);
    tagsChoice.setSelectedIndex(Settings.tags ? 0 : 1, true);
    // This choice mirrors the static dirty flag rather than a Settings field.
    tallChoice.setSelectedIndex(dirty ? 0 : 1, true);
    
  }
  
  public static void loadSettings() {
    byte[] data = RecordStorage.getBytes(decode(""));
    // With no stored record, Settings and index keep their current values.
    if (data != null) {
      ByteArrayInputStream bais = new ByteArrayInputStream(data);
      DataInputStream dais = new DataInputStream(bais);
      try {
        // The read order must match the write order in commandAction: five ints and then one long,
        // 28 bytes.
        Settings.level = dais.readInt();
        Settings.depth = dais.readInt();
        Settings.text = dais.readInt();
        Settings.pageId = dais.readInt();
        Settings.listIndex = dais.readInt();
        index = dais.readLong();
        bais.close();
        dais.close();
      }
      catch (Exception ex) {
      }
    }
  }
  
  public final void commandAction(Command c, Displayable d) {
    if (c == backCommand) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream daos = new DataOutputStream(baos);
      try {
        // A NumberFormatException, for example from a lone "-", jumps to the catch. Fields
        // assigned before it keep their new values, nothing is stored, and the form stays shown.
        Settings.level = parseField(levelField);
        Settings.depth = parseField(depthField);
        Settings.text = parseField(textField);
        Settings.pageId = parseField(pageIdField);
        Settings.listIndex = parseField(listIndexField);
        index = Long.parseLong(capacityField.getString());
        Settings.enabled = enabledChoice.getSelectedIndex() == 0;
        Settings.tags = tagsChoice.getSelectedIndex() == 0;
        dirty = tallChoice.getSelectedIndex() == 0;
        // These are written as 1/-1 to match the == 1 test in cinitclone.
        RecordStorage.putInt(decode(""), Settings.enabled ? 1 : -1);
        RecordStorage.putInt(decode(""), Settings.tags ? 1 : -1);
        RecordStorage.putInt(decode(""), dirty ? 1 : -1);
        daos.writeInt(Settings.level);
        daos.writeInt(Settings.depth);
        daos.writeInt(Settings.text);
        daos.writeInt(Settings.pageId);
        daos.writeInt(Settings.listIndex);
        daos.writeLong(index);
        RecordStorage.putBytes(decode(""), baos.toByteArray());
      }
      catch (Exception ex) {
        return;
      }
    }
    // Reached after a successful save and for any command other than OK.
    Display.getDisplay(MainMidlet.instance).setCurrent(MainCanvas.instance);
    ((Canvas) MainCanvas.instance).setFullScreenMode(true);
  }
  
  // an empty field is an unset value, -1
  private static int parseField(TextField field) {
    String s = field.getString().trim();
    // "  12 " gives 12 and "" gives -1, so typing -1 cannot be told apart from leaving the field
    // empty.
    return s.length() == 0 ? -1 : Integer.parseInt(s);
  }

  public static DelayedFetchTask getInstance() {
    if (instance == null) {
      // Built once and reused, so the fields keep what was typed between showings until clears
      // runs.
      instance = new DelayedFetchTask();
    }
    return instance;
  }
  
  public static void clears() {
    // The next getInstance builds a fresh form from the current Settings, with index 0 and dirty
    // false instead of the load-time 50 and stored flag.
    instance = null;
    index = 0L;
    dirty = false;
  }
  
}
