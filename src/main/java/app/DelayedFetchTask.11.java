/*
 * Shows a settings form with three checkboxes and four numeric fields that mirror static values
 * shared across the program. The class initializer loads the three flags from Prefs, and the
 * constructor fills the widgets from the current statics. The OK command copies the widgets back
 * into the statics and stores them. Every command then switches the display to NextForm.
 */
package app;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class DelayedFetchTask extends Form implements CommandListener {
  private TextField    tallScreen;
  private TextField    dirty2;
  private TextField    instance;
  private TextField    enabled;
  private Command      tags;
  private ChoiceGroup  dirty4;

  public static boolean index;
  public static int     pageId;
  public static int     listIndex;
  public static int     stringTable;
  public static int     level;
  public static boolean timeWindowSleeper;
  public static boolean text;

  static {
    Static.regClass(37);
    cinitclone();
  }

  public DelayedFetchTask() {
    super(decode(""));

    append(dirty4 = new ChoiceGroup(
   decode(""), ChoiceGroup.MULTIPLE,
   new String[]{decode(""),
   decode(""),
   decode("")}, null));
    // Each field accepts up to 9 digits and starts from the static that commandAction later writes
    // back to.
    append(tallScreen = new TextField(decode(""), String.valueOf(listIndex), 9, TextField.NUMERIC));
    append(dirty2 = new TextField(decode(""), String.valueOf(pageId), 9, TextField.NUMERIC));
    append(instance = new TextField(decode(""), String.valueOf(level), 9, TextField.NUMERIC));
    append(enabled = new TextField(decode(""), String.valueOf(stringTable), 9, TextField.NUMERIC));
    append(decode(""));

    addCommand(tags = new Command(decode(""), Command.OK, 0));
    addCommand(new Command(decode(""), Command.EXIT, 0));
    setCommandListener(this);

    dirty4.setSelectedIndex(0, index);
    dirty4.setSelectedIndex(1, timeWindowSleeper);
    dirty4.setSelectedIndex(2, text);
  }

  public static void cinitclone() {
    // Only a stored value of exactly 1 gives true, so the -1 written for an unchecked box reads
    // back as false.
    index = Prefs.lookup(decode("")) == 1;
    timeWindowSleeper = Prefs.lookup(decode("")) == 1;
    text = Prefs.lookup(decode("")) == 1;
  }

  // Reverses the XOR masking applied to the string literals.
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      // Each position gets its own mask: index 0 uses 60, index 1 uses 79 and index 2 uses 98. The
      // compound assignment narrows the result back to char.
      cs[i] ^= 60 + i * 19;
    }
    return new String(cs);
  }

  public void commandAction(Command command, Displayable displayable) {
    if (command == tags) {
      // The statics are assigned one at a time, so if a later field fails to parse, the earlier
      // ones keep their new values while nothing is stored.
      try {
        listIndex = Integer.parseInt(tallScreen.getString());
        pageId = Integer.parseInt(dirty2.getString());
        level = Integer.parseInt(instance.getString());
        stringTable = Integer.parseInt(enabled.getString());
        index = dirty4.isSelected(0);
        timeWindowSleeper = dirty4.isSelected(1);
        text = dirty4.isSelected(2);
        Prefs.store(decode(""), index ? 1 : -1);
        Prefs.store(decode(""), timeWindowSleeper ? 1 : -1);
        Prefs.store(decode(""), text ? 1 : -1);
        // The four numbers are joined without separators, so 12, 3, 4 and 5 become "12345".
        Prefs.storeText(decode(""), listIndex + "" + pageId + "" + level + "" + stringTable);
        StatusLabel.setText(decode(""));
      } catch (NumberFormatException e) { }
    }
    Display.getDisplay(Midlet.instance).setCurrent(
      NextForm.toDisplayable());
  }

  public void showForm() {
    Display.getDisplay(Midlet.instance).setCurrent(this);
  }

  /**
   * Only the static copies change. Stored Prefs and an existing form's widgets are untouched.
   */
  public static void clears() {
   index            = false;
   pageId           = 0;
   listIndex        = 0;
   stringTable      = 0;
   level            = 0;
   timeWindowSleeper = false;
   text            = false;
  }
}
