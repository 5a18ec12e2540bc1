/*
 * Presents a form with one two-option exclusive choice and four numeric fields, and on OK copies
 * their values into the shared Settings fields and saves them. A single form is created lazily by
 * getInstance and kept in a static field until reset or clears empties it, so the next call builds
 * a new form. Either command ends by returning the display to the full-screen game canvas.
 */
package app.ui7;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2
  extends Form
  implements CommandListener
{
  private TextField widthField;
  private TextField countField;
  private TextField heightField;
  private TextField depthField;
  private Command okCommand;
  private static SettingsForm2 instance;
  private ChoiceGroup modeGroup;
  
  static
  {
    Static.regClass(7);
    cinitclone();
  }
  
  public SettingsForm2()
  {
    super(decode(""));
    // Choice type 1 is EXCLUSIVE, so exactly one option is selected; index 0 stands for
    // Settings.flag being true.
    append(modeGroup = new ChoiceGroup(decode(""), 1, new String[] { decode(""), decode("") }, (Image[]) null));
    // Each field takes at most three characters under the NUMERIC constraint (2); this field feeds
    // Settings.mode.
    append(heightField = new TextField(decode(""), "", 3, 2));
    append(depthField = new TextField(decode(""), "", 3, 2));
    append(widthField = new TextField(decode(""), "", 3, 2));
    append(countField = new TextField(decode(""), "", 3, 2));
    
    addCommand(okCommand = new Command(decode(""), 4, 0));
    // Type 7 is EXIT; it skips saving but still reaches the display switch below.
    addCommand(new Command(decode(""), 7, 0));
    setCommandListener(this);
    modeGroup.setSelectedIndex(Settings.flag ? 0 : 1, true);
  }
  
  // Each character is XORed with a key that grows by 22 per position
  private static String decode(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    for (int i = 0; i < arrayOfChar.length; i++) {
      arrayOfChar[i] = ((char)(arrayOfChar[i] ^ 0x2B + i * 22));
    }
    return new String(arrayOfChar);
  }
  
  public static void reset()
  {
    instance = null;
  }
  
  public static SettingsForm2 getInstance()
  {
    if (instance == null) {
      instance = new SettingsForm2();
    }
    return instance;
  }
  
  public final void commandAction(Command paramCommand, Displayable paramDisplayable)
  {
    if (paramCommand == okCommand) {
      try
      {
        // When all four parse as zero, the defaults below are restored and flag is left unchanged.
        // An empty field makes parseInt throw, which is caught.
        if ((Integer.parseInt(heightField.getString()) == 0) && (Integer.parseInt(depthField.getString()) == 0) && (Integer.parseInt(widthField.getString()) == 0) && (Integer.parseInt(countField.getString()) == 0))
        {
          Settings.mode = 3;
          Settings.index = 0;
          Settings.retries = 3;
          Settings.timeout = 45;
          Notice.show(decode(""));
        }
        else
        {
          // Values are assigned in order. For "5" then "", mode becomes 5 and the rest keep their
          // old values, yet save still runs.
          Settings.mode = Integer.parseInt(heightField.getString());
          Settings.index = Integer.parseInt(depthField.getString());
          Settings.retries = Integer.parseInt(widthField.getString());
          Settings.timeout = Integer.parseInt(countField.getString());
          Settings.flag = (modeGroup.getSelectedIndex() == 0);
        }
      }
      catch (NumberFormatException localNumberFormatException) {}
      SettingsStore.save();
    }
    // Both commands return to the game screen.
    Display.getDisplay(Main.midlet).setCurrent(GameScreen.current);
    ((Canvas) GameScreen.current).setFullScreenMode(true);
  }
  
  public static void cinitclone() {}
  
  public static void clears()
  {
    instance = null;
  }
}
