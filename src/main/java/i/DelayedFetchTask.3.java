/*
 * A settings form keeps three switches and four numbers in static fields that every instance
 * shares. The static initializer loads the switches from Flags, and each new form seeds its
 * checkbox group and numeric fields from the static values. On the save command the entered values
 * are parsed back into the statics and persisted. Any command then returns to the main screen, and
 * clears() zeroes the statics without writing anything.
 */
package i;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class DelayedFetchTask extends Form implements CommandListener{
	public static boolean index;
	public static int pageId;
	public static int listIndex;
	public static int StringConstants;
	public static int level;
	public static boolean IdlePollingTask;
	public static boolean Element;
	
 static 
 {
   Static.regClass(37);

   cinitclone();
 }

 public DelayedFetchTask()
  {
    super(xorString(""));
    // Choice type 2 is MULTIPLE, so the three entries are independent checkboxes, mapped by
    // position to index, IdlePollingTask and Element.
    append(this.dirty4 = new ChoiceGroup(xorString(""), 2, new String[] { xorString(""), xorString(""), xorString("") }, null));
    // Constraint 2 is NUMERIC with at most 9 characters, which always fits an int, though an empty
    // field still fails parsing.
    append(this.tallScreen = new TextField(xorString(""), String.valueOf(listIndex), 9, 2));
    append(this.dirty2 = new TextField(xorString(""), String.valueOf(pageId), 9, 2));
    append(this.instance = new TextField(xorString(""), String.valueOf(level), 9, 2));
    append(this.enabled = new TextField(xorString(""), String.valueOf(StringConstants), 9, 2));
    append(xorString(""));
    addCommand(this.tags = new Command(xorString(""), 4, 0));
    addCommand(new Command(xorString(""), 7, 0));
    setCommandListener(this);
    this.dirty4.setSelectedIndex(0, index);
    this.dirty4.setSelectedIndex(1, IdlePollingTask);
    this.dirty4.setSelectedIndex(2, Element);
  }

  public static void cinitclone()
  {
    // Only a stored value of exactly 1 turns a switch on, so the -1 written on save, or any other
    // value, reads as off.
    index = Flags.read(xorString("")) == 1;
    IdlePollingTask = Flags.read(xorString("")) == 1;
    Element = Flags.read(xorString("")) == 1;
  }

  // decodes an obfuscated string literal
  private static String xorString(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    for (int i = 0; i < arrayOfChar.length; i++)
      arrayOfChar[i] = (char)(arrayOfChar[i] ^ 0x3C + i * 19);
    return new String(arrayOfChar);
  }

  public void commandAction(Command paramCommand, Displayable paramDisplayable)
  {
    if (paramCommand == this.tags)
      try
      {
        // A parse failure jumps to the empty catch, which leaves earlier assignments in place and
        // skips all persistence.
        listIndex = Integer.parseInt(this.tallScreen.getString());
        pageId = Integer.parseInt(this.dirty2.getString());
        level = Integer.parseInt(this.instance.getString());
        StringConstants = Integer.parseInt(this.enabled.getString());
        index = this.dirty4.isSelected(0);
        IdlePollingTask = this.dirty4.isSelected(1);
        Element = this.dirty4.isSelected(2);
        Flags.write(xorString(""), index ? 1 : -1);
        Flags.write(xorString(""), IdlePollingTask ? 1 : -1);
        Flags.write(xorString(""), Element ? 1 : -1);
        // The numbers are joined with no separator, so 1, 2, 3 and 4 are written as "1234".
        Flags.writeText(xorString(""), listIndex + "" + pageId + "" + level + "" + StringConstants);
        Storage.remove(xorString(""));
      }
      catch (NumberFormatException localException)
      {
      }
    // This runs for both commands, whether or not saving succeeded.
    Display.getDisplay(NumberForm.midlet).setCurrent(Screens.mainScreen());
  }

  public void show()
  {
    Display.getDisplay(NumberForm.midlet).setCurrent(this);
  }

  public static void clears()
  {
    index = false;
    pageId = 0;
    listIndex = 0;
    StringConstants = 0;
    level = 0;
    IdlePollingTask = false;
    Element = false;
  }

  private Command tags;
  private ChoiceGroup dirty4;
  private TextField tallScreen;
  private TextField dirty2;
  private TextField instance;
  private TextField enabled;
}
