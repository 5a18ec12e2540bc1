/*
 * Form holding one text field prefilled from Settings.text, with OK and Cancel commands that the
 * form handles itself. OK stores the trimmed text in Settings.text, calls Settings.refresh and
 * shows MainMenu.view, while Cancel shows MainMenu.view without saving. The widgets live in static
 * fields, so commandAction matches the newest instance's widgets, and releaseFields or clears
 * drops them.
 */
package app.ui9;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class MainForm extends Form implements CommandListener {
  /**
   * Static, so each constructor call replaces these, and commandAction compares commands by
   * identity against the latest ones.
   */
  private static TextField autoCreateReg;
  private static Command startHttpServer;
  private static Command startWorker;

  static {
    Static.regClass(52);
    cinitclone();
  }

  public MainForm() {
    super(DelayedFetchTask(""));
    // Allows up to 100 characters of any kind, and MIDP throws IllegalArgumentException if
    // Settings.text is longer.
    autoCreateReg = new TextField(DelayedFetchTask(""), Settings.text, 100, 0);
    startHttpServer = new Command(DelayedFetchTask(""), Command.OK, 1);
    startWorker = new Command(DelayedFetchTask(""), Command.CANCEL, 1);
    append(autoCreateReg);
    addCommand(startHttpServer);
    addCommand(startWorker);
    setCommandListener(this);
  }

  public static void cinitclone() {
    Startup.prepare(20);
    initStaticState();
  }

  public static void releaseFields() {
    autoCreateReg = null;
    startHttpServer = null;
    startWorker = null;
  }

  public final void commandAction(
      Command paramCommand, Displayable paramDisplayable) {
    if (paramCommand == startWorker)
      Display.getDisplay(AppMidlet.screen).setCurrent(MainMenu.view);
    if (paramCommand == startHttpServer) {
      if (autoCreateReg == null) {
        Alerts.show(DelayedFetchTask(""));
        return;
      }
      Settings.text = autoCreateReg.getString().trim();
      Settings.refresh();
      Display.getDisplay(AppMidlet.screen).setCurrent(MainMenu.view);
    }
  }

  // Decodes a string masked with a position-dependent XOR key.
  private static String DelayedFetchTask(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();
    for (int i = 0; i < arrayOfChar.length; i++)
      arrayOfChar[i] = ((char) (arrayOfChar[i] ^ 0x41 + i * 24));
    return new String(arrayOfChar);
  }

  public static void initStaticState() {}

  public static void clears() {
    autoCreateReg = null;
    startHttpServer = null;
    startWorker = null;
  }
}
