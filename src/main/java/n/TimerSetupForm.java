/*
 * Edits InterruptTimer.timeoutMillis through one shared form with three numeric fields.
 * updateDisplay splits the current timeout into the fields, and the OK command combines them back
 * into milliseconds. Every command then returns the display to GameView.canvas in full-screen
 * mode.
 */
package n;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimerSetupForm extends Form implements CommandListener {
    private TextField hoursField;
    private TextField minutesField;
    private TextField secondsField;
    private Command okCommand;

    private static TimerSetupForm level;

public TimerSetupForm() {
  super(decodeText(""));
  this.append(this.hoursField = new TextField(decodeText(""), "", 3, TextField.NUMERIC));
  this.append(this.minutesField = new TextField(decodeText(""), "", 3, TextField.NUMERIC));
  this.append(this.secondsField = new TextField(decodeText(""), "", 3, TextField.NUMERIC));
  this.addCommand(this.okCommand = new Command(decodeText(""), Command.OK, 0));
  this.addCommand(new Command(decodeText(""), Command.EXIT, 0));
  this.setCommandListener(this);
}

/**
 * Leftover seconds are dropped. Example: 90,000,000 ms is 1500 whole minutes, so secondsField
 * shows 0, minutesField 1 and hoursField 1, and commandAction turns those back into 90,000,000.
 */
public final void updateDisplay() {
    long minutes = InterruptTimer.timeoutMillis / 60000L;
    this.secondsField.setString(String.valueOf(minutes % 60L));
    long hours = minutes / 60L;
    this.minutesField.setString(String.valueOf(hours % 24L));
    long days = hours / 24L;
    this.hoursField.setString(String.valueOf(days));
}

/**
 * Builds the shared instance on first use. initLevel and clears drop it, so the next call builds a
 * new form.
 */
public static TimerSetupForm resetFields() {
  if (TimerSetupForm.level == null) {
       TimerSetupForm.level = new TimerSetupForm();
  }
   return TimerSetupForm.level;
}

// zatwierdzenie przyciskiem
public final void commandAction(Command command, Displayable displayable) {
    if (command == this.okCommand) {
      int hours = 0, minutes = 0, seconds = 0;
      // If a field fails to parse, it and every later field stay 0, while values parsed before it
      // are kept.
      try {
        hours = Integer.parseInt(hoursField.getString());
        minutes = Integer.parseInt(minutesField.getString());
        seconds = Integer.parseInt(secondsField.getString());
      } catch (Exception e) {
      }

      // hours * 24 + minutes is computed in int, then widened to long for the remaining
      // multiplications.
      InterruptTimer.timeoutMillis = ((hours * 24 + minutes) * 60L + seconds) * 60L * 1000L;
    }

    Display.getDisplay(AppMidlet.midlet).setCurrent(GameView.canvas);
    ((Canvas)GameView.canvas).setFullScreenMode(true);
}

static {
  Static.regClass(11);
  cinitclone();
}

// XOR-decodes a string with a position-dependent key
private static String decodeText(String text) {
    // The key at position i is 58 + 19 * i, so applying the method twice gives back the input.
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
        chars[i] ^= 58 + i * 19;
    }
    return new String(chars);
}

public static void initDefaults() {
}

public static void initLevel() {
    level = (TimerSetupForm)null;
}

public static void clears() {
    level = (TimerSetupForm)null;
}

public static void cinitclone() {
    ClassRegistry.register(41);
    initDefaults();
}
}
