package app.ui4;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

/** Settings form with four numeric fields and a two-way choice. */
public final class SettingsForm2 extends Form implements CommandListener
{
  private TextField field1, field2, field3, field4;
  private ChoiceGroup text;
  private Command level;

  private static SettingsForm2 TimeWindowSleeper;

  static {
Static.regClass(7);
cinitclone();
}

  /** Constructor.
   * Builds the form and preselects the choice from the stored flag.
   */
  public SettingsForm2()
  {
    super(decryptString(""));
    append(text = new ChoiceGroup(decryptString(""), ChoiceGroup.EXCLUSIVE, new String[]{decryptString(""), decryptString("")}, null));
    append(field1 = new TextField(decryptString(""),"",3,TextField.NUMERIC));
    append(field2 = new TextField(decryptString(""),"",3,TextField.NUMERIC));
    append(field3 = new TextField(decryptString(""),"",3,TextField.NUMERIC));
    append(field4 = new TextField(decryptString(""),"",3,TextField.NUMERIC));
    addCommand(level = new Command(decryptString(""), Command.OK, 0));
    addCommand(new Command(decryptString(""), Command.EXIT, 0));
    setCommandListener(this);

    text.setSelectedIndex(Settings.flag ? 0 : 1, true);
  }
  
  /** Decode encoded string */
  private static String decryptString(String s) {
    char[] r = s.toCharArray();
    for(int i = 0; i<r.length; i++) r[i] ^= 43+22*i;
    return new String(r);
  }

  /** Resets the singleton instance of Settings form. */
  public static void clearInstance()
  {
    TimeWindowSleeper = null;
  }

  /** Returns the singleton instance of Settings form. */
  public static SettingsForm2 getInstance()
  {
    if (TimeWindowSleeper == null) TimeWindowSleeper = new SettingsForm2();
    return TimeWindowSleeper;
  }

  /** Form event handler. Stores the values on "OK"; every command returns to the main screen. */
  public final void commandAction(Command command, Displayable screen)
  {
    if (command == level)
    {
      try
      {
        // All four fields zero restores the default values
        if (Integer.parseInt(field1.getString())==0 && Integer.parseInt(field2.getString())==0 && Integer.parseInt(field3.getString())==0 && Integer.parseInt(field4.getString())==0) {
          Settings.value1 = 3;
          Settings.value2 = 0;
          Settings.value3 = 3;
          Settings.value4 = 45;
          Alerts.showMessage(decryptString(""));
        } else {
          Settings.value1 = Integer.parseInt(field1.getString());
          Settings.value2 = Integer.parseInt(field2.getString());
          Settings.value3 = Integer.parseInt(field3.getString());
          Settings.value4 = Integer.parseInt(field4.getString());
          boolean startUp = text.getSelectedIndex()==0;
          Settings.flag = startUp;
        }
      }
      catch (NumberFormatException exception)
      {
      }

      SettingsStore.saveSettings();
    }

    Display.getDisplay(MainMidlet.midlet).setCurrent(MainCanvas.instance);
    ((Canvas)MainCanvas.instance).setFullScreenMode(true);
  }


  public static void cinitclone() {
}

  public static void clears() {
TimeWindowSleeper = null;
}
}
