/*
 * Lets the user edit Settings.level on a one-field MIDP form. The constructor prefills a text
 * field, adds two commands and registers the form as its own listener. commandAction then either
 * saves the trimmed entry or just returns to AppHost.attempt. The field and commands are static,
 * so every instance shares them, and releaseFields or clears set them to null.
 */
package app.ui11;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class InputForm2
      extends Form
      implements CommandListener
    {
        public InputForm2()
        {
            super(decode(""));
            // Max size is 100 and constraint 0 is TextField.ANY; MIDP throws
            // IllegalArgumentException here if Settings.level is longer than 100 characters.
            DelayedFetchTask = new TextField(decode(""), Settings.level, 100, 0);
            // Type 4 is Command.OK and type 3 is Command.CANCEL, both with priority 1.
            GcReleaseTask = new Command(decode(""), 4, 1);
            ClampedSelectTask = new Command(decode(""), 3, 1);
            super.append(DelayedFetchTask);
            super.addCommand(GcReleaseTask);
            super.addCommand(ClampedSelectTask);
            super.setCommandListener(this);
        }

        public static void cinitclone()
        {
            Preloader.load(20);
            prepare();
        }

        public static void releaseFields()
        {
            DelayedFetchTask = null;
            GcReleaseTask = null;
            ClampedSelectTask = null;
        }

        public final void commandAction(Command c, Displayable s)
        {
            if(c == ClampedSelectTask)
                Display.getDisplay(MainForm.instance).setCurrent(AppHost.attempt);
            if(c == GcReleaseTask)
                if(DelayedFetchTask == null)
                {
                    Alerts.show(decode(""));
                } else
                {
                    // Trimming first means an entry of "  abc " is saved as "abc"; resetFields
                    // runs only after the new value is stored.
                    Settings.level = DelayedFetchTask.getString().trim();
                    Settings.resetFields();
                    Display.getDisplay(MainForm.instance).setCurrent(AppHost.attempt);
                }
        }

        // XOR-decodes an obfuscated string literal
        private static String decode(String s)
        {
            char[] cs = s.toCharArray();
            for(int i = 0; i < cs.length; i++)
            {
                // The key for position i is 65 + 24i, so it is 65, 89 and 113 for the first three
                // chars.
                cs[i] ^= 65 + i * 24;
            }
            return new String(cs);
        }

        public static void prepare() { }

        public static void clears()
        {
            DelayedFetchTask = null;
            GcReleaseTask = null;
            ClampedSelectTask = null;
        }

        static {
            Static.regClass(52);
            cinitclone();
        }

        private static TextField DelayedFetchTask;
        private static Command GcReleaseTask;
        private static Command ClampedSelectTask;
    }
