/*
 * Shows a settings form with three two-option choice groups and six numeric fields, pre-filled
 * from the static Config values and this class's static index and dirty. The save command parses
 * the fields back into Config, stores the three flags as separate ints, and packs five ints and
 * one long into a single byte record. loadSettings reads that record back in the same order. Any
 * command ends by showing Screens.screen in full-screen mode. getInstance builds the form once,
 * and clears drops it so the next call rebuilds it.
 */
package p;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class DelayedFetchTask extends Form implements CommandListener {
   private TextField intervalField;

   private TextField countField;

   private TextField flagField;

   private TextField levelField;

   private TextField textField;

   private TextField blockSizeField;

   private Command saveCommand;

   private static DelayedFetchTask instance;

   public static long index;

   private ChoiceGroup modeChoice;

   private ChoiceGroup soundChoice;

   private ChoiceGroup vibrateChoice;

   public static boolean dirty;

   static {
      Static.regClass(50);
      // Runs once when the class loads, so index starts at 50 and dirty starts from the stored
      // flag.
      cinitclone();
   }

   public DelayedFetchTask() {
      super(xorString(""));
      DelayedFetchTask form;
      (form = this).append(modeChoice = new ChoiceGroup(xorString(""), 1, new String[]{ xorString(""), xorString("") }, (Image[]) null));
      form.append(soundChoice = new ChoiceGroup(xorString(""), 1, new String[]{ xorString(""), xorString("")
      }, (Image[]) null));
      form.append(vibrateChoice = new ChoiceGroup(xorString(""), 1, new String[]{
         xorString(""), xorString("") }, (Image[]) null));
      // -1 marks an unset value and is shown as an empty field
      form.append(intervalField = new TextField(xorString(""), Config.startValue != -1 ? String.valueOf(Config.startValue) : "", 5, 2));
      form.append(countField = new TextField(
         xorString(""), Config.endValue != -1 ? String.valueOf(Config.endValue) : "", 5, 2));
      form.append(flagField = new TextField(xorString(""), Config.stepValue != -1
         ? String.valueOf(Config.stepValue) : "", 5, 2));
      form.append(levelField = new TextField(
         xorString(""), Config.limitValue != -1 ? String.valueOf(Config.limitValue) : "", 5, 2));
      form.append(textField = new TextField(xorString(""), Config.offsetValue != -1 ? String.valueOf(Config.offsetValue) : "", 5, 2));
      // Allows 9 characters because this field holds the long index.
      form.append(blockSizeField = new TextField(xorString(""), String.valueOf(index), 9, 2));
      form.append(xorString(""));
      // Type 4 is OK and type 7 is EXIT; only the OK command saves.
      form.addCommand(saveCommand = new Command(xorString(""), 4, 0));
      form.addCommand(new Command(xorString(""), 7, 0));
      // The form is its own listener, so commandAction handles both commands.
      form.setCommandListener(form);
      form.modeChoice.setSelectedIndex(Config.enabledFlag ? 0 : 1, true);
      form.soundChoice.setSelectedIndex(Config.reverseFlag ? 0 : 1, true);
      form.vibrateChoice.setSelectedIndex(dirty ? 0 : 1, true);
   }

   public static void cinitclone() {
      index = 50L;
      // Only a stored 1 makes dirty true; save writes 1 or -1.
      dirty = Store.getInt(xorString("")) == 1;
   }

   // Decodes a string whose characters were XOR-ed with a position-dependent key
   private static String xorString(String s) {
      char[] chars;
      for(int i = (chars = s.toCharArray()).length - 1; i >= 0; --i) {
         // The key is 7*i+72 because ^ binds looser than * and +, e.g. 72 at i=0 and 86 at i=2.
         // XOR with the same key undoes itself.
         chars[i] = (char)(chars[i] ^ 7 * i + 72);
      }

      return new String(chars);
   }

   public static void loadSettings() {
      byte[] data;
      // With no stored record, the current values stay unchanged.
      if ((data = Store.getBytes(xorString(""))) != null) {
         ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
         DataInputStream dataStream = new DataInputStream(byteStream);

         try {
            // Fields must be read in the order commandAction writes them; a short record throws
            // partway, and the values read before that stay assigned.
            Config.startValue = dataStream.readInt();
            Config.endValue = dataStream.readInt();
            Config.stepValue = dataStream.readInt();
            Config.limitValue = dataStream.readInt();
            Config.offsetValue = dataStream.readInt();
            index = dataStream.readLong();
            byteStream.close();
            dataStream.close();
         } catch (Exception e) {
         }
      }
   }

   public final void commandAction(Command command, Displayable displayable) {
      if (command == this.saveCommand) {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         DataOutputStream dataStream = new DataOutputStream(byteStream);
         try {
            // A non-numeric entry throws here; the catch then returns with the form still shown,
            // and the fields parsed before the failure are already in Config.
            Config.startValue = parseField(this.intervalField);
            Config.endValue = parseField(this.countField);
            Config.stepValue = parseField(this.flagField);
            Config.limitValue = parseField(this.levelField);
            Config.offsetValue = parseField(this.textField);
            index = Long.parseLong(this.blockSizeField.getString());
            Config.enabledFlag = (this.modeChoice.getSelectedIndex() == 0);
            Config.reverseFlag = (this.soundChoice.getSelectedIndex() == 0);
            dirty = (this.vibrateChoice.getSelectedIndex() == 0);
            Store.putInt(xorString(""), Config.enabledFlag ? 1 : -1);
            Store.putInt(xorString(""), Config.reverseFlag ? 1 : -1);
            Store.putInt(xorString(""), dirty ? 1 : -1);
            // The record is five 4-byte ints followed by one 8-byte long, 28 bytes in all.
            dataStream.writeInt(Config.startValue);
            dataStream.writeInt(Config.endValue);
            dataStream.writeInt(Config.stepValue);
            dataStream.writeInt(Config.limitValue);
            dataStream.writeInt(Config.offsetValue);
            dataStream.writeLong(index);
            Store.putBytes(xorString(""), byteStream.toByteArray());
         } catch (Exception e) {
            return;
         }
      }

      // Reached after a successful save or after any other command.
      Display.getDisplay(App.midlet).setCurrent(Screens.screen);
      ((Canvas)Screens.screen).setFullScreenMode(true);
   }

   // an empty field is an unset value, -1
   private static int parseField(TextField field) {
      String s = field.getString().trim();
      // An entry such as "12a" makes parseInt throw, which the caller catches.
      return s.length() == 0 ? -1 : Integer.parseInt(s);
   }

   public static DelayedFetchTask getInstance() {
      if (instance == null) {
         // The fields are filled only here, so later Config changes show only after clears()
         // forces a rebuild.
         instance = new DelayedFetchTask();
      }
      return instance;
   }

   public static void clears() {
      instance = null;
      // Resets index to 0, not to the class-load default of 50.
      index = 0L;
      dirty = false;
   }
}
