package app;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class NumericInputForm
        extends Form
        implements CommandListener {

    private TextField inputField;
    private ChoiceGroup choiceGroup;
    private Command okCommand;
    public static boolean flag;

    // Static initializer
    static {
        Static.regClass(8);
        cinitclone();
    }

    public NumericInputForm() {

        super(decodeString(""));

        // Two exclusive options; the first one corresponds to flag == true
        choiceGroup = new ChoiceGroup(
                decodeString(""),
                Choice.EXCLUSIVE,
                new String[]{
                        decodeString(""),
                        decodeString("")
                },
                null);
        this.append(choiceGroup);

        inputField = new TextField(
                decodeString(""),
                String.valueOf(Settings.numericValue),
                9,
                TextField.NUMERIC);
        this.append(inputField);

        // Add Commands
        okCommand = new Command(decodeString(""), Command.OK, 0);
        this.addCommand(okCommand);
        this.addCommand(new Command(decodeString(""), Command.EXIT, 0));

        this.setCommandListener(this);

        // Load saved setting
        choiceGroup.setSelectedIndex(flag ? 0 : 1, true);
    }

    // Restores the saved choice from storage
    public static void cinitclone() {
        String rmsName = decodeString("");
        flag = (Storage.load(rmsName) == 1);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            try {
                long value = Long.parseLong(inputField.getString());
                Settings.numericValue = value;

                flag = (choiceGroup.getSelectedIndex() == 0);

                Storage.save(decodeString(""),
                        flag ? 1 : -1);

                Storage.store(decodeString(""),
                        String.valueOf(Settings.numericValue));

                Messages.show(decodeString(""));
            } catch (Exception e) {
                Display.getDisplay(MainMidlet.midlet)
                        .setCurrent(new Alert(
                                decodeString(""),
                                decodeString(""),
                                null,
                                AlertType.ERROR));
                return;
            }
        }

        Display.getDisplay(MainMidlet.midlet).setCurrent(MainMenu.form());
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (79 + (29 * i));
        }
        return new String(chars);
    }
    public static void clears(){
        flag = false;
    }
}
