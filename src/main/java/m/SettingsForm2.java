/*
 * Builds a settings form with one two-choice group and four numeric fields, and keeps one cached
 * instance of it. Pressing OK parses the four fields into shared Settings values, or restores the
 * defaults when all four are zero, then saves through SettingsStore. Every command returns the
 * display to the main canvas in full-screen mode.
 */
package m;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener {
   private TextField textOne;
   private TextField textTwo;
   private TextField textThree;
   private TextField textFour;
   private Command okCommand;
   private static SettingsForm2 instance;
   private ChoiceGroup text;


   static {
      Static.regClass(7);
      cinitclone();
   }

   /**
    * Each char is XORed with a mask that grows by 22 per position, for example 43, 65 and 87 for
    * indexes 0 to 2.
    */
   private static String decodeXor(String s) {
      char[] chars = s.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         chars[i] ^= 43 + i * 22;
      }

      return new String(chars);
   }

   public SettingsForm2() {
      super(decodeXor(""));
      // The exclusive choice group's selection is set from Settings only here, so a cached
      // instance keeps its old selection until the instance is reset.
      this.append(this.text = new ChoiceGroup(decodeXor(""), 1, new String[]{decodeXor(""), decodeXor("")}, (Image[])null));
      // Each field holds at most three numeric characters and starts empty, so pressing OK before
      // typing throws NumberFormatException.
      this.append(this.textThree = new TextField(decodeXor(""), "", 3, 2));
      this.append(this.textFour = new TextField(decodeXor(""), "", 3, 2));
      this.append(this.textOne = new TextField(decodeXor(""), "", 3, 2));
      this.append(this.textTwo = new TextField(decodeXor(""), "", 3, 2));
      this.addCommand(this.okCommand = new Command(decodeXor(""), 4, 0));
      this.addCommand(new Command(decodeXor(""), 7, 0));
      this.setCommandListener(this);
      this.text.setSelectedIndex(Settings.firstOptionChosen ? 0 : 1, true);
   }

   public static void getInstanceReset() {
      instance = null;
   }

   /**
    * The form is built lazily once and reused until getInstanceReset or clears drops it.
    */
   public static SettingsForm2 getInstance() {
      if(instance == null) {
         instance = new SettingsForm2();
      }

      return instance;
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(command == this.okCommand) {
         try {
            // all four values zero restores the defaults
            if(Integer.parseInt(this.textThree.getString()) == 0 && Integer.parseInt(this.textFour.getString()) == 0 && Integer.parseInt(this.textOne.getString()) == 0 && Integer.parseInt(this.textTwo.getString()) == 0) {
               // The reset branch leaves firstOptionChosen unchanged.
               Settings.firstValue = 3;
               Settings.secondValue = 0;
               Settings.thirdValue = 3;
               Settings.fourthValue = 45;
               Notifier.showMessage(decodeXor(""));
            } else {
               // Fields parse in order, so a failure in a later field leaves the earlier values
               // already stored.
               Settings.firstValue = Integer.parseInt(this.textThree.getString());
               Settings.secondValue = Integer.parseInt(this.textFour.getString());
               Settings.thirdValue = Integer.parseInt(this.textOne.getString());
               Settings.fourthValue = Integer.parseInt(this.textTwo.getString());
               Settings.firstOptionChosen = this.text.getSelectedIndex() == 0;
            }
         } catch (NumberFormatException e) {
            // non-numeric input is ignored
         }

         // This runs even after a parse failure.
         SettingsStore.save();
      }

      // This is reached for both commands.
      Display.getDisplay(MainMidlet.instance).setCurrent(MainScreen.canvas);
      ((Canvas)MainScreen.canvas).setFullScreenMode(true);
   }

   public static void cinitclone() {
   }

   public static void clears() {
      instance = null;
   }

}
