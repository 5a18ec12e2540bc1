/*
 * Builds a settings screen with a two-option exclusive choice and four numeric text fields, held
 * as one lazily created shared instance that clearInstance or clears discards. On the OK command
 * the fields are parsed into Settings, or Settings gets fixed defaults when all four read zero,
 * and then SettingsStore saves. Either command then returns the display to MainCanvas.screen in
 * full-screen mode.
 */
package app;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

/**
 * Form for editing the four numeric settings and the two-way option.
 */
public final class SettingsForm2
        extends Form implements CommandListener {
    
    private Command level;
    
    /**
     * Each field accepts at most three digits, so parsed values fall between 0 and 999.
     */
    private TextField index, pageId, listIndex, StringConstants;
    private ChoiceGroup cache;
    private static SettingsForm2 TimeWindowSleeper;
    
    static {
        Static.regClass(7);
        cinitclone();
    }
    
    public static void clearInstance() {TimeWindowSleeper = null;}
    
    /**
     * Default constructor.
     */
    public SettingsForm2() {
        super(Crypt1(""));
        append(cache = new ChoiceGroup(Crypt1(""),
                Choice.EXCLUSIVE, new String[]{Crypt1(""), Crypt1("")}, null));
                
        append(index = new TextField(Crypt1(""),
                "", 3, TextField.NUMERIC));
        append(StringConstants = new TextField(Crypt1(""),
                "", 3, TextField.NUMERIC));
        append(listIndex = new TextField(Crypt1(""),
                "", 3, TextField.NUMERIC));
        append(pageId = new TextField(Crypt1(""),
                "", 3, TextField.NUMERIC));
                
        addCommand(level = new Command(Crypt1(""),
                Command.OK, 0));
        addCommand(new Command(Crypt1(""), Command.STOP,
                0));
        setCommandListener(this);
        // The radio button reflects the stored flag: index 0 when true, index 1 when false.
        cache.setSelectedIndex(Settings.flag ? 0 : 1, true);
    }
    
    /**
     * The form is built once, so the choice is preset from Settings.flag only at that time.
     */
    public static SettingsForm2 getInstance() {
        if (TimeWindowSleeper == null) {
            TimeWindowSleeper = new SettingsForm2();
        }
        return TimeWindowSleeper;
    }
    
    /**
     * Only the OK command parses and saves; the STOP command just goes back to the canvas.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == level) {
            try {
                // All four fields set to zero restore the default values
                if (
                Integer.parseInt(index.getString()) == 0 &&
                Integer.parseInt(StringConstants.getString()) == 0 &&
                Integer.parseInt(listIndex.getString()) == 0 &&
                Integer.parseInt(pageId.getString()) == 0
                ) {
                    // The defaults path leaves Settings.flag untouched, whatever radio button is
                    // chosen.
                    Settings.rows = 3;
                    Settings.cols = 0;
                    Settings.depth = 3;
                    Settings.limit = 45;
                    Messages.show(Crypt1(""));
                } else {
                    Settings.rows = Integer.parseInt(index.getString());
                    Settings.cols = Integer.parseInt(StringConstants.getString());
                    Settings.depth = Integer.parseInt(listIndex.getString());
                    Settings.limit = Integer.parseInt(pageId.getString());
                    Settings.flag = cache.getSelectedIndex() == 0;
                }
            } catch (NumberFormatException localException) {
            }
            SettingsStore.save();
        }
        Display.getDisplay(Main.theApp).setCurrent(MainCanvas.screen);
        ((Canvas) MainCanvas.screen).setFullScreenMode(true);
    }

    
    /**
     * Each character is XORed with a key that grows with its position: 0x2B at index 0, plus 0x16
     * for each later index.
     */
    private static String Crypt1(String str) {
        char[] dec = str.toCharArray();
        for (int i = 0; i < dec.length; ++i) {
            dec[i] ^= 0x2B + i * 0x16;
        }
        return new String(dec);
    }


    public static void cinitclone() {
    }

    public static void clears() {
        TimeWindowSleeper = null;
    }

}
