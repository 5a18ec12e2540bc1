/*
 * Edits a single numeric value and a two-way mode choice. The static initializer loads the mode
 * flag from Settings. The constructor fills the field from ParsedValues.value and preselects the
 * mode. OK parses the field, saves the value and mode to Settings, then returns to the navigator's
 * current form.
 */
package app.ui4;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class NumericInputForm extends Form implements CommandListener {
    private TextField valueField;
    private ChoiceGroup modeGroup;
    private Command okCommand;
    public static boolean isDecimal;

    static {
        Static.regClass(8);
        cinitclone();
    }

    public static void cinitclone() {
        // Only a stored 1 means decimal; the -1 written on save, and any other value, mean not
        // decimal.
        isDecimal = Settings.getInt(s("")) == 1;
    }
    
    public NumericInputForm() {
        super(s(""));

        append(modeGroup = new ChoiceGroup(
            s(""), ChoiceGroup.EXCLUSIVE,
            new String[]{s(""), s("")},
            null
        ));

        append(valueField = new TextField(
            s(""),
            String.valueOf(ParsedValues.value),
            9, TextField.NUMERIC
        ));

        addCommand(okCommand = new Command(s(""), Command.OK, 0));
        addCommand(new Command(s(""), Command.EXIT, 0));
        setCommandListener(this);
        modeGroup.setSelectedIndex(isDecimal ? 0 : 1, true);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if(command == okCommand) {
            try {
                // Parsing runs first, so bad input such as an empty field throws before the mode
                // or Settings change.
                ParsedValues.value = Long.parseLong(valueField.getString());
                isDecimal = modeGroup.getSelectedIndex() == 0;
                Settings.putInt(s(""), isDecimal ? 1 : -1);
                Settings.putString(s(""),
                    String.valueOf(ParsedValues.value));
                Notice.show(s(""));
            } catch(Exception exception) {
                Display.getDisplay(Main.midlet).setCurrent(
                	new Alert(s(""), s(""),
	                    null, AlertType.ERROR
            ));
            }
        }

        // Reached after both OK and EXIT.
        Display.getDisplay(Main.midlet).setCurrent(Navigator.currentForm());
    }

    /**
     * XORs each char with 79 + 29 * index (79, 108, 137 and so on), so applying it twice gives the
     * input back.
     */
    private static String s(String str) {
        char[] chars = str.toCharArray();

        for(int index = 0; index < chars.length; index++)
            chars[index] ^= 79 + index * 29;

        return new String(chars);
    }

	public static void clears() {
		isDecimal	= false;
		
	}
}
