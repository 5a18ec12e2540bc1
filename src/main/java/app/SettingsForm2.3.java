/*
 * Builds a settings form with an exclusive on/off choice and four three-digit numeric fields for a
 * start and end hour and minute, and writes the entries into Store when OK is chosen. One shared
 * form lives in a static field: getInstance creates it lazily, and clearInstance or clears drop it
 * so the next call rebuilds it from the current Store.enabled. Every command, OK or exit, ends by
 * handing the display to ExitWatchdog.form in full-screen mode.
 */
package app;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2
        extends Form implements CommandListener {

  private TextField firstValueField;
  private TextField secondValueField;
  private TextField thirdValueField;
  private TextField fourthValueField;
  private Command okCommand;
  private static SettingsForm2 instance;
  private javax.microedition.lcdui.ChoiceGroup choiceGroup;

  static {
    Static.regClass(7);
    cinitclone();
  }

  // XOR-decodes an obfuscated string literal
  private static String decrypt(String str) {
    char[] charArray= str.toCharArray();
    char[] encryptedArray= new char[charArray.length];
    for (int i= 0; i < encryptedArray.length; ++i) {
      encryptedArray[i]= (char) (charArray[i] ^ (43 + 22 * i));
    }
    return new String(encryptedArray);
  }

  public SettingsForm2() {
    super(decrypt(""));
    append(choiceGroup= new javax.microedition.lcdui.ChoiceGroup(decrypt(""), 1, new String[]{decrypt(""), decrypt("")}, null));
    // Fields are appended in screen order start hour, start minute, end hour, end minute, which
    // does not match their names: thirdValueField feeds Store.startHour and firstValueField feeds
    // Store.endHour.
    append(thirdValueField= new TextField(decrypt(""), "", 3, TextField.NUMERIC));
    append(fourthValueField= new TextField(decrypt(""), "", 3, TextField.NUMERIC));
    append(firstValueField= new TextField(decrypt(""), "", 3, TextField.NUMERIC));
    append(secondValueField= new TextField(decrypt(""), "", 3, TextField.NUMERIC));
    
    this.addCommand(okCommand= new Command(decrypt(""), Command.OK, 0));
    this.addCommand(new Command(decrypt(""), Command.EXIT, 0));
    this.setCommandListener(this);
    // Index 0 means enabled, the same mapping commandAction uses when it reads the choice back.
    choiceGroup.setSelectedIndex(Store.enabled ? 0 : 1, true);
  }

  public static void clearInstance() {
    instance= null;
  }

  public static SettingsForm2 getInstance() {
    if (instance == null) {
      instance = new SettingsForm2();
    }
    return instance;
  }


  public final void commandAction(Command command, Displayable displayable) {
    if (command == okCommand) {
      try {
        // All fields zero restores the default window
        if (Integer.parseInt(thirdValueField.getString()) == 0 && Integer.parseInt(fourthValueField.getString()) == 0 && Integer.parseInt(firstValueField.getString()) == 0 && Integer.parseInt(secondValueField.getString()) == 0) {
          Store.startHour= 3;
          Store.startMinute= 0;
          Store.endHour= 3;
          Store.endMinute= 45;
          TimeWindowSleeper.show(decrypt(""));
        } else {
          Store.startHour= Integer.parseInt(thirdValueField.getString());
          Store.startMinute= Integer.parseInt(fourthValueField.getString());
          Store.endHour= Integer.parseInt(firstValueField.getString());
          Store.endMinute= Integer.parseInt(secondValueField.getString());
          Store.enabled= (choiceGroup.getSelectedIndex() == 0);
        }
      } catch (NumberFormatException nfe) {
      }
      // This runs after the catch as well, so it is reached even when a parse fails part way, and
      // any Store fields assigned before the failure keep their new values.
      QuietHoursRunner.refresh();
    }
    Display.getDisplay(AppMain.screen).setCurrent(ExitWatchdog.form);
    ((Canvas) ExitWatchdog.form).setFullScreenMode(true);
  }

  public static void cinitclone() {}

  public static void clears() {
    instance= null;
  }
}
