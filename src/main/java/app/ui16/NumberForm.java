/*
 * Shows a form with a two-option exclusive choice and a numeric field of up to nine digits,
 * prefilled from Values.value. On the OK command it parses the number into Values.value, maps the
 * choice to the static isSet flag, saves both through Utils and shows a message. A parse error
 * leaves both values unchanged and shows an error alert. Every command then ends by showing the
 * Menu screen.
 */
package app.ui16;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class NumberForm
        extends Form implements CommandListener {

    private TextField valueField;
    private ChoiceGroup listIndex;
    private Command StringTable2;
    public static boolean isSet;

    public NumberForm() {
        super(unscramble(""));
        append(listIndex = new ChoiceGroup(unscramble(""), ChoiceGroup.EXCLUSIVE, new String[]{
                unscramble(""),
                unscramble("")}, (Image[]) null));
        append(valueField = new TextField(unscramble(""), String.valueOf(Values.value), 9, TextField.NUMERIC));
        addCommand(StringTable2 = new Command(unscramble(""), Command.OK, 0));
        // Type 7 matches Command.EXIT, and no branch handles it, so it just returns to the Menu.
        addCommand(new Command(unscramble(""), 7, 0));
        setCommandListener(this);
        // Index 0 stands for set and index 1 for unset, the same mapping that commandAction reads
        // back.
        listIndex.setSelectedIndex(isSet ? 0 : 1, true);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == StringTable2) {
            try {
                // Parsing comes first, so an empty or invalid entry throws before isSet or
                // anything stored changes.
                Values.value = Long.parseLong(valueField.getString());
                isSet = (listIndex.getSelectedIndex() == 0);
                // The flag is stored as 1 or -1, and cinitclone treats only 1 as set.
                Utils.setFlag(unscramble(""), isSet ? 1 : -1);
                Utils.set(unscramble(""), String.valueOf(Values.value));
                Messages.show(unscramble(""));
            } catch (Exception e) {
                Display.getDisplay(Screens.display).setCurrent(new Alert(unscramble(""),
                        unscramble(""), (Image) null, AlertType.ERROR));
            }
        }
        Display.getDisplay(Screens.display).setCurrent(Menu.getScreen());
    }

    public static void cinitclone() {
        isSet = (Utils.getFlag(unscramble("")) == 1);
    }

    static {
        Static.regClass(8);
        cinitclone();
    }

    // XOR-decodes an obfuscated string literal
    private static String unscramble(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 79 + i * 29;
        }
        return new String(cs);
    }

    /**
     * Only the in-memory flag is reset; the stored flag keeps its value.
     */
    public static void clears() {
        isSet = false;
    }
}
