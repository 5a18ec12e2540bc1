/*
 * A form that edits Settings.inputText in one text field. OK stores the trimmed text, calls
 * Settings.apply() and shows LcdControl.screen. Cancel shows that screen without saving. The field
 * and both commands are static, so each new MainForm replaces them, and clears() or resetFields()
 * sets them to null.
 */
package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class MainForm
   extends Form implements CommandListener{
  private static TextField DelayedFetchTask;
  private static Command GcReleaseTask;
  private static Command ClampedSelectTask;

  public static void cinitclone() {
    Startup.init(20);
    warmUp();
  }

  public MainForm(){
    super(decode(""));
    // Starts with the saved value and accepts at most 100 characters of any kind.
    DelayedFetchTask=new TextField(decode(""),Settings.inputText,100 , TextField.ANY);
    GcReleaseTask=new Command(decode(""),Command.OK,1);
    ClampedSelectTask=new Command(decode(""),Command.CANCEL,1);
    super.append(DelayedFetchTask);
    super.addCommand(GcReleaseTask);
    super.addCommand(ClampedSelectTask);
    super.setCommandListener(this);
  }
  public final void commandAction(Command command, Displayable displayable) {
    if (command == ClampedSelectTask)
    {
	  Display.getDisplay(DataApp.instance).setCurrent(LcdControl.screen);
	}
    if (command == GcReleaseTask)
    {
      // The field is null only after clears() or resetFields() has run; an alert is shown instead
      // of saving.
      if(DelayedFetchTask==null) { 
        Alerts.show(decode(""));
        return;
      }
      // The text is trimmed, so "  abc " is stored as "abc" before apply() runs.
      Settings.inputText= DelayedFetchTask.getString().trim();
      Settings.apply();
      Display.getDisplay(DataApp.instance).setCurrent(LcdControl.screen);
	}
  }

  // XOR-decodes a string with a key that grows with the character position.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      // The key for position 0 is 65, for position 1 it is 89, and for position 2 it is 113.
      cs[i] ^= 65 + i * 24;
    }
    return new String(cs);
  }

  public static void warmUp() {
  }
  public static void clears() {
    DelayedFetchTask = null;
    GcReleaseTask = null;
    ClampedSelectTask = null;
  }
  public static void resetFields() {    
    DelayedFetchTask = null;
    GcReleaseTask = null;
    ClampedSelectTask = null;    
  }  
    static {
      // Runs once when the class loads, before any instance is built.
      Static.regClass(52);
      cinitclone();
    }
}
