/*
 * Edits seven options held in static fields: the constructor copies their current values into
 * three checkboxes and four numeric fields, and the OK-type command parses them back, stores them
 * through Settings and Store, then returns to MainScreen.view(). Only the three flags are loaded
 * at class initialization.
 */
package app;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class SettingsForm extends Form implements CommandListener {
   private TextField tallScreen;
   private TextField dirty2;
   private TextField instance;
   private TextField enabled;
   private Command tags;
   private ChoiceGroup dirty4;
   /**
    * Static, so all instances share these values; a form shows them as they were when built.
    */
   public static boolean index;
   public static int GcReleaseTask;
   public static int ClampedSelectTask;
   public static int StringConstants;
   public static int level;
   public static boolean TimeWindowSleeper;
   public static boolean text;

   static {
      Static.regClass(37);
      cinitclone();
   }

   public SettingsForm() {
      super(decode(""));
      // Type 2 is ChoiceGroup.MULTIPLE; entries 0 to 2 map to index, TimeWindowSleeper and text.
      this.append(this.dirty4 = new ChoiceGroup(decode(""), 2, new String[]{decode(""), decode(""), decode("")}, null));
      // Constraint 2 is TextField.NUMERIC, nine characters at most, so input stays within int
      // range.
      this.append(this.tallScreen = new TextField(decode(""), String.valueOf(ClampedSelectTask), 9, 2));
      this.append(this.dirty2 = new TextField(decode(""), String.valueOf(GcReleaseTask), 9, 2));
      this.append(this.instance = new TextField(decode(""), String.valueOf(level), 9, 2));
      this.append(this.enabled = new TextField(decode(""), String.valueOf(StringConstants), 9, 2));
      this.append(decode(""));
      // Type 4 is OK and 7 is EXIT; only the OK command, held in tags, saves.
      this.addCommand(this.tags = new Command(decode(""), 4, 0));
      this.addCommand(new Command(decode(""), 7, 0));
      this.setCommandListener(this);
      this.dirty4.setSelectedIndex(0, index);
      this.dirty4.setSelectedIndex(1, TimeWindowSleeper);
      this.dirty4.setSelectedIndex(2, text);
   }

   // Loads the three option flags from the stored settings.
   public static void cinitclone() {
      // Only a stored 1 means true; false is written as -1.
      index = Settings.readFlag(decode("")) == 1;
      TimeWindowSleeper = Settings.readFlag(decode("")) == 1;
      text = Settings.readFlag(decode("")) == 1;
   }

   // Strings are stored XOR-masked with a position-dependent key.
   private static String decode(String s) {
      char[] cs = s.toCharArray();
      for (int i = 0; i < cs.length; i++) {
         // Keys run 60, 79, 98 for the first three positions; applying it twice restores the
         // input.
         cs[i] ^= 60 + i * 19;
      }
      return new String(cs);
   }

   public void commandAction(Command c, Displayable d) {
      if (c == this.tags) {
         // On a parse failure, numbers parsed before it keep their new values, while flags and
         // storage stay unchanged.
         try {
            ClampedSelectTask = Integer.parseInt(this.tallScreen.getString());
            GcReleaseTask = Integer.parseInt(this.dirty2.getString());
            level = Integer.parseInt(this.instance.getString());
            StringConstants = Integer.parseInt(this.enabled.getString());
            index = this.dirty4.isSelected(0);
            TimeWindowSleeper = this.dirty4.isSelected(1);
            text = this.dirty4.isSelected(2);
            Settings.writeFlag(decode(""), index ? 1 : -1);
            Settings.writeFlag(decode(""), TimeWindowSleeper ? 1 : -1);
            Settings.writeFlag(decode(""), text ? 1 : -1);
            Settings.writeText(decode(""), "" + ClampedSelectTask + "" + GcReleaseTask + "" + level + "" + StringConstants);
            Store.flush(decode(""));
         } catch (NumberFormatException e) {
         }
      }

      // Runs for every command, so EXIT leaves without saving.
      Display.getDisplay(Host.midlet).setCurrent(MainScreen.view());
   }

   public void decodeForm() {
      Display.getDisplay(Host.midlet).setCurrent(this);
   }

   /**
    * Resets memory only; storage and built forms are untouched.
    */
   public static void clears() {
      index = false;
      GcReleaseTask = 0;
      ClampedSelectTask = 0;
      StringConstants = 0;
      level = 0;
      TimeWindowSleeper = false;
      text = false;
   }
}
