/*
 * Shows a settings form for five integer values, one long value and three yes/no choices, and
 * persists them. The constructor fills each control from Config and the static fields. The save
 * command parses the controls back into Config and the statics. It stores each choice as its own 1
 * or -1 entry and writes the five ints and the long as one byte record, which loadSettings reads
 * back in the same order. Either command then shows Screens.settingsScreen in full-screen mode.
 * getInstance caches a single form; clears drops it and resets the statics.
 */
package m;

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

public final class SettingsForm
  extends Form implements  CommandListener
{

  private TextField inputA;
  private TextField inputB;
  private TextField inputC;
  private TextField inputD;
  private TextField inputE;
  private TextField tallScreen;
  private Command saveCommand;
  /**
   * Created lazily by getInstance and set to null by clears, so the next getInstance builds a
   * fresh form from current Config values.
   */
  private static SettingsForm instance;

  /**
   * Set to 50 by cinitclone when the class initializes. It is the long written after the five ints
   * in the saved record.
   */
  public static long savedTime;
  private ChoiceGroup groupA;
  private ChoiceGroup groupB;
  private ChoiceGroup groupC;


    /**
     * True at class initialization only when Storage.count for its key returns exactly 1. It
     * selects index 0 of groupC.
     */
    public static boolean dirty;

  public SettingsForm() {
    super(decodeXor(""));

    append(groupA = new ChoiceGroup(decodeXor(""),
                                    ChoiceGroup.EXCLUSIVE,
                                    new String[] {decodeXor(""), decodeXor("")}, null));
    append(groupB = new ChoiceGroup(decodeXor(""),
                                    ChoiceGroup.EXCLUSIVE,
                                    new String[] {decodeXor(""), decodeXor("")}, null));
    append(groupC = new ChoiceGroup(decodeXor(""),
                                    ChoiceGroup.EXCLUSIVE,
                                    new String[] {decodeXor(""), decodeXor("")}, null));

    // -1 marks a value that is not set and is shown as an empty field
    append(inputA = new TextField(decodeXor(""),
                                  (Config.valueA != -1 ? String.valueOf(Config.valueA) : ""), 5, TextField.NUMERIC));
    append(inputB = new TextField(decodeXor(""),
                                  (Config.valueB != -1 ? String.valueOf(Config.valueB) : ""), 5, TextField.NUMERIC));
    append(inputC = new TextField(decodeXor(""),
                                  (Config.valueC != -1 ? String.valueOf(Config.valueC) : ""), 5, TextField.NUMERIC));

    append(inputD = new TextField(decodeXor(""),
                                  (Config.valueD != -1 ? String.valueOf(Config.valueD) : ""), 5, TextField.NUMERIC));
    append(inputE = new TextField(decodeXor(""),
                                  (Config.valueE != -1 ? String.valueOf(Config.valueE) : ""), 5, TextField.NUMERIC));
    // Holds savedTime and allows up to 9 digits, where the five int fields allow 5.
    append(tallScreen = new TextField(decodeXor(""),
                                      String.valueOf(savedTime),
                                      9, TextField.NUMERIC));
    append(decodeXor(""));

    addCommand(saveCommand = new Command(decodeXor(""), Command.OK, 0));
      addCommand(new Command(decodeXor(""), Command.EXIT, 0));


    setCommandListener(this);

    // Index 0 stands for true and index 1 for false, so flagA == false preselects the second
    // option.
    groupA.setSelectedIndex((Config.flagA ? 0 : 1), true);
    groupB.setSelectedIndex((Config.flagB ? 0 : 1), true);
    groupC.setSelectedIndex((dirty ? 0 : 1), true);
  }

  public static void cinitclone()
  {
    savedTime = 50;
    dirty = Storage.count(decodeXor("")) == 1;
  }

    /**
     * XORs character j with 0x48 + 7*j, so index 0 uses 0x48 and index 2 uses 0x56. Applying it
     * twice restores the input.
     */
    private static String decodeXor (String s) {
        char[] crypt = s.toCharArray();
        for (int j = 0; j < crypt.length; j++) crypt[j] ^= 0x48+j*0x7;
        return new String(crypt);
    }


  public static void loadSettings() {
    // A null result leaves the current Config values and savedTime unchanged.
    byte[] b = Storage.read(decodeXor(""));
    if (b == null)
      return;

    ByteArrayInputStream bais = new ByteArrayInputStream(b);
    DataInputStream dis = new DataInputStream(bais);

    // The read order must match the write order in commandAction: five ints, then a long, 28 bytes
    // in all. A shorter record throws EOFException, which is caught. Values already read keep
    // their new contents.
    try {
      Config.valueA = dis.readInt();
      Config.valueB = dis.readInt();
      Config.valueC = dis.readInt();

      Config.valueD = dis.readInt();
      Config.valueE = dis.readInt();
      savedTime = dis.readLong();
      bais.close();
      dis.close();
    }

    catch (Exception ex) {}

  }

  public final void commandAction(Command c, Displayable d) {
    if (c == saveCommand) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);

      try {
        // An empty or non-numeric field throws NumberFormatException and jumps to the catch.
        // Values assigned before it stay in Config, but nothing is written to Storage.
        Config.valueA = Integer.parseInt(inputA.getString());
        Config.valueB = Integer.parseInt(inputB.getString());
        Config.valueC = Integer.parseInt(inputC.getString());

        Config.valueD = Integer.parseInt(inputD.getString());
        Config.valueE = Integer.parseInt(inputE.getString());
        savedTime = Long.parseLong(tallScreen.getString());
        Config.flagA = (groupA.getSelectedIndex() == 0);
        Config.flagB = (groupB.getSelectedIndex() == 0);
        dirty = (groupC.getSelectedIndex() == 0);

        // The choices are kept as separate entries, 1 for index 0 and -1 otherwise, not inside the
        // byte record.
        Storage.write(decodeXor(""),
                      (Config.flagA ? 1 : -1));
        Storage.write(decodeXor(""),
                      (Config.flagB ? 1 : -1));
        Storage.write(decodeXor(""),
                      (dirty ? 1 : -1));

        // The layout here is what loadSettings expects.
        dos.writeInt(Config.valueA);
        dos.writeInt(Config.valueB);
        dos.writeInt(Config.valueC);

        dos.writeInt(Config.valueD);
        dos.writeInt(Config.valueE);

        dos.writeLong(savedTime);
        byte[] b = baos.toByteArray();
        Storage.write(decodeXor(""), b);
      }
      catch (Exception ex) {}
    }

    // This runs for every command, including exit and a save that failed while parsing.
    Display.getDisplay(Midlet.app).setCurrent(Screens.settingsScreen);
     ((Canvas) Screens.settingsScreen).setFullScreenMode(true);
  }

  public static SettingsForm getInstance()
  {
    if (instance == null)
    {
      instance = new SettingsForm();
    }
    return instance;
  }

  /**
   * Resets savedTime to 0, not to the 50 that cinitclone sets.
   */
  public static void clears()
  {
    instance = null;
    savedTime = 0;
    dirty = false;
  }

  static {Static.regClass(50); cinitclone(); }
}
