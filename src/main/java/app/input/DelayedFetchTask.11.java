/*
 * Shows a settings form with three checkboxes and four numeric fields, all seeded from the class's
 * static values, and writes edits back to those statics. On OK, the fields are parsed into the
 * statics, the flags are stored as 1 or -1 and the numbers as one joined value through Settings,
 * and Prefs.write is called. Any command then returns the display to the screen from
 * PollTask.releaseStrings(). The static initializer loads only the three flags; the four numbers
 * are not read from Settings here.
 */
package app.input;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class DelayedFetchTask extends Form
implements CommandListener {

    /**
     * Checkbox positions 0, 1 and 2 map to index, TimeWindowSleeper and text, both in the
     * constructor and in commandAction.
     */
    private ChoiceGroup dirty4;
    private TextField dirty2;
    private TextField tallScreen;
    private TextField enabled;
    private TextField instance;
    /**
     * Kept so commandAction can tell OK apart by identity; the EXIT command is not stored, so it
     * falls through to the screen switch.
     */
    private Command tags;
    public static boolean text;
    public static boolean index;
    public static int StringConstants;
    public static int pageId;
    public static int listIndex;
    public static int level;
    public static boolean TimeWindowSleeper;

    public DelayedFetchTask() {
        super(unscramble(""));
        append(dirty4 = new ChoiceGroup(unscramble(""),
                                        Choice.MULTIPLE,
                                        new String[]{
                    unscramble(""),
                    unscramble(""),
                    unscramble("")

                },
                                        null));
        // Nine NUMERIC characters always fit an int (999999999 is below 2147483647), but an empty
        // field still fails Integer.parseInt.
        append(tallScreen = new TextField(unscramble(""),
                                          String.valueOf(listIndex),
                                          9,
                                          TextField.NUMERIC));
        append(dirty2 = new TextField(unscramble(""),
                                      String.valueOf(pageId),
                                      9,
                                      TextField.NUMERIC));
        append(instance = new TextField(unscramble(""),
                                        String.valueOf(level),
                                        9,
                                        TextField.NUMERIC));
        append(enabled = new TextField(unscramble(""),
                                       String.valueOf(StringConstants),
                                       9,
                                       TextField.NUMERIC));
        append(unscramble(""));

        addCommand(tags = new Command(unscramble(""), Command.OK,  0));

        addCommand(new Command(unscramble(""), Command.EXIT, 0));

        setCommandListener(this);
        // Ticks are applied after the group is built, mirroring the current static flags.
        dirty4.setSelectedIndex(0, index);
        dirty4.setSelectedIndex(1, TimeWindowSleeper);
        dirty4.setSelectedIndex(2, text);

    }

    /** Loads the three flags from the stored settings (1 means set). */
    public static
    void cinitclone() {
        // Only a stored 1 gives true, so the -1 that commandAction writes reads back as false.
        index = Settings.lookup(unscramble("")) == 1;
        TimeWindowSleeper = Settings.lookup(unscramble("")) == 1;
        text = Settings.lookup(unscramble("")) == 1;

    }

    /** Decodes an obfuscated string by XOR-ing each char with 60 + position * 19. */
    private static
    String unscramble(String s) {
        char[] in = s.toCharArray();
        // Position 0 uses key 60 and position 1 uses 79, so each char gets a different key.
        for (int j = 0; j < in.length; j++) {
            in[j] = (char)(in[j] ^ (60 + j * 19));
        }
        return new String(in);
    }

    public
    void commandAction(Command c, Displayable d) {
        if (c == tags) {

            // If one field fails to parse, the statics assigned before it keep their new values,
            // and the flags, the writes and Prefs.write are skipped.
            try {
                listIndex = Integer.parseInt(tallScreen.getString());
                pageId = Integer.parseInt(dirty2.getString());
                level = Integer.parseInt(instance.getString());
                StringConstants = Integer.parseInt(enabled.getString());
                index = dirty4.isSelected(0);
                TimeWindowSleeper = dirty4.isSelected(1);
                text = dirty4.isSelected(2);
                Settings.put(unscramble(""),
                             index ? 1 : -1);
                Settings.put(unscramble(""),
                             TimeWindowSleeper ? 1 : -1);
                Settings.put(unscramble(""),
                             text ? 1 : -1);

                // The four numbers go into one value under a single key, in the order listIndex,
                // pageId, level, StringConstants.
                Settings.put(unscramble(""),
                             listIndex + ""
                             + pageId + ""
                             + level + ""
                             + StringConstants);

                Prefs.write(unscramble(""));
            } catch (NumberFormatException e) {}
        }
        // Runs for every command and after a failed parse, so the form always closes.
        Display.getDisplay(DelayedInterrupter.screen).setCurrent(PollTask.releaseStrings());
    }

    public void show() {
        Display.getDisplay(DelayedInterrupter.screen).setCurrent(this);
    }

    /**
     * Resets only the statics; Settings and any existing form keep their values.
     */
    public static void clears() {

        index = false;
        pageId = 0;
        listIndex = 0;
        StringConstants = 0;
        level = 0;
        TimeWindowSleeper = false;
        text = false;
    }

    static {
        // Runs on class load, before any form reads the flags.
        Static.regClass(37);
        cinitclone();
    }

}
