/*
 * Provides a form where the user edits the stored numeric value and picks one of two options that
 * set the shared toTop flag, and saves both through Settings. The constructor fills the choice
 * from toTop and the text field from StoredValues.value. On save, the field is parsed into
 * StoredValues.value, toTop is taken from the choice, both are written to Settings and
 * Notifier.show is called. If parsing fails, an error alert is shown instead. Every command then
 * switches the display back to the main screen. toTop is loaded from Settings when the class
 * initializes.
 */
package ui;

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

public final class NumericInputForm extends Form implements CommandListener {

    /**
     * Shared by all instances: true selects the first choice. It is loaded at class
     * initialization, changed on save, and reset by clears.
     */
    public static boolean toTop;
    private Command saveCommand;
    private TextField valueField;
    private ChoiceGroup orderGroup;

    public NumericInputForm() {
        super(decode(""));

        // Chọn giá trị cho toTop
        orderGroup = new ChoiceGroup(decode(""),
                Choice.EXCLUSIVE,
                new String[]{decode(""), decode("")},
                null
        );
        append(orderGroup);

        // Nhập giá trị mới
        valueField = new TextField(decode(""),
                String.valueOf(StoredValues.value),
                9,
                TextField.NUMERIC
        );
        append(valueField);

        // Commands
        saveCommand = new Command(decode(""), Command.OK, 0);
        addCommand(saveCommand);
        addCommand(new Command(decode(""), Command.EXIT, 0));

        // Listener
        this.setCommandListener(this);

        // Set mặc định chọn orderGroup theo biến toTop
        orderGroup.setSelectedIndex(toTop ? 0 : 1, true);
    }

    public static void cinitclone() {
        // Only a stored 1 gives true, so the -1 written on save, or any other stored number, reads
        // back as false.
        toTop = Settings.getInt(decode("")) == 1;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            try {
                // parseLong throws on an empty or non-numeric field before any assignment. The
                // catch then runs with StoredValues.value, toTop and Settings all left unchanged.
                StoredValues.value = Long.parseLong(valueField.getString());
                toTop = (orderGroup.getSelectedIndex() == 0);
                // Writes 1 or -1, which cinitclone maps back to true or false.
                Settings.setInt(decode(""), toTop ? 1 : -1);
                Settings.setString(decode(""), String.valueOf(StoredValues.value));
                Notifier.show(decode(""));
            } catch (Exception e) {
                // Nhập không hợp lệ: hiển thị cảnh báo
                Alert alert = new Alert(
                        decode(""),
                        decode(""),
                        null,
                        AlertType.ERROR
                );
                Display.getDisplay(MainMidlet.instance).setCurrent(alert);
            }
        }

        // Runs for every command, both save and exit, after the save branch has finished.
        Display.getDisplay(MainMidlet.instance).setCurrent(ScreenManager.getMainScreen());
    }

    // Giải mã chuỗi bằng XOR theo vị trí ký tự
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Each char is XORed with 79 + 29 * i, so index 0 uses 79 and index 2 uses 137.
            // Applying the function twice returns the input.
            cs[i] ^= 79 + i * 29;
        }
        return new String(cs);
    }

    public static void clears() {
        // Clears the flag only in memory. Settings keep the last saved value.
        toTop = false;
    }

    static {
        // Runs once when the class initializes, so toTop holds the stored setting before the first
        // form is built.
        Static.regClass(8);
        cinitclone();
    }

}
