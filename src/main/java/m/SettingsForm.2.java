package m;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * A settings screen whose checkboxes and numeric fields edit the public statics below;
 * commandAction copies the edits back into them and stores them through Prefs.
 */
public class SettingsForm extends Form implements CommandListener {
  private TextField tallScreen;
  private TextField dirty2;
  private TextField instance;
  private TextField enabled;
  private Command okCommand;
  private ChoiceGroup dirty4;
  
  /**
   * Shared settings state for other code; the constructor seeds each widget from these values, so
   * they must be set before a form is built.
   */
  public static boolean optionOne       = false;
  public static int     pageValue       = 0;
  public static int     lowBound        = 0;
  public static int     StringConstants = 0;
  public static int     level           = 0;
  public static boolean TimeWindowSleeper = false;
  public static boolean text            = false;
  
  /**
   * Loads the three checkbox flags from Prefs when the class is first used, so any form created
   * later shows the stored choices.
   */
  static
  {
    Static.regClass(37);
    cinitclone();
  }
  
  public SettingsForm() {
    super(decodeXor(""));
    
    // Checkbox indexes 0, 1 and 2 map to optionOne, TimeWindowSleeper and text here, in cinitclone
    // and in commandAction, so the order must stay aligned.
    dirty4 = new ChoiceGroup(decodeXor(""), Choice.MULTIPLE, new String[]{decodeXor(""), decodeXor(""), decodeXor("")}, null);
    append(dirty4);
    // A limit of nine characters keeps any entry, at most 999999999, within int range for the
    // later parseInt.
    tallScreen = new TextField(decodeXor(""), String.valueOf(lowBound), 9, TextField.NUMERIC);
    append(tallScreen);
    dirty2 = new TextField(decodeXor(""), String.valueOf(pageValue), 9, TextField.NUMERIC);
    append(dirty2);
    instance = new TextField(decodeXor(""), String.valueOf(level), 9, TextField.NUMERIC);
    append(instance);
    enabled = new TextField(decodeXor(""), String.valueOf(StringConstants), 9, TextField.NUMERIC);
    append(enabled);
    append(decodeXor(""));
    
    addCommand(okCommand = new Command(decodeXor(""), Command.OK, 0));
    addCommand(new Command(decodeXor(""), Command.EXIT, 0));
    setCommandListener(this);
    
    dirty4.setSelectedIndex(0, optionOne);
    dirty4.setSelectedIndex(1, TimeWindowSleeper);
    dirty4.setSelectedIndex(2, text);
  }
  
  public static void cinitclone() {
    // Only a stored 1 reads as true; any other value gives false.
    optionOne       = Prefs.readFlag(decodeXor(""))==1;
    TimeWindowSleeper = Prefs.readFlag(decodeXor(""))==1;
    text            = Prefs.readFlag(decodeXor(""))==1;
  }
  
  // Strings are stored XOR-ed with a key that depends on the character position.
  private static String decodeXor(String encoded) {
    char c[] = encoded.toCharArray();
    // The key for position i is 60+19*i, for example 60, 79 and 98 for the first three characters;
    // XOR undoes itself, so the same call both encodes and decodes.
    for(int i=0;i<c.length;i++)
        c[i] = (char)((int)c[i] ^ (60+19*i));
    return new String(c);
  }
public void commandAction(Command command, Displayable displayable) {
    if (command == okCommand) {
      try {
        // Parsing runs in field order; an empty or non-numeric entry throws, which skips every
        // later assignment and all Prefs writes, while values already assigned stay changed.
        lowBound  = Integer.parseInt(tallScreen.getString());
        pageValue = Integer.parseInt(dirty2.getString());
        level     = Integer.parseInt(instance.getString());
        StringConstants= Integer.parseInt(enabled.getString());
        
        optionOne       = dirty4.isSelected(0);
        TimeWindowSleeper = dirty4.isSelected(1);
        text            = dirty4.isSelected(2);
        
        // true is written as 1 and false as -1, matching the ==1 test in cinitclone.
        Prefs.writeFlag(decodeXor(""), optionOne       ? 1 : -1);
        Prefs.writeFlag(decodeXor(""), TimeWindowSleeper ? 1 : -1);
        Prefs.writeFlag(decodeXor(""), text            ? 1 : -1);
        Prefs.writeString(decodeXor(""), "" + lowBound + "" + pageValue + "" + level + "" + StringConstants);
        Notice.show(decodeXor(""));
      } catch (NumberFormatException numberformatexception) {
      }
    }
    // Runs for OK, for Exit and after a failed parse, so every command returns to the settings
    // menu.
    Display.getDisplay(AppHolder.midlet).setCurrent(Settings.menu());
  }
  
  public void showSelf() {
    Display.getDisplay(AppHolder.midlet).setCurrent(this);
  }
  /**
   * Resets all seven statics in memory only; stored Prefs values are left as they were.
   */
  public static void clears() {
    optionOne      = false;
    pageValue      = 0;
    lowBound       = 0;
    StringConstants= 0;
    level          = 0;
    TimeWindowSleeper = false;
    text           = false;
  }
}
