package app.ui10;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class MainForm extends Form implements CommandListener {
    private static TextField DelayedFetchTask;
    private static Command GcReleaseTask;
    private static Command ClampedSelectTask;

    public MainForm() {
        super(decode(""));
        // The field starts with the current InputConfig.value, holds at most 100 characters, and
        // uses constraint 0 (TextField.ANY).
        DelayedFetchTask = new TextField(MainForm.decode(""), InputConfig.value, 100, 0);
        // In MIDP, type 4 is Command.OK and type 3 is Command.BACK, both at priority 1.
        GcReleaseTask = new Command(MainForm.decode(""), 4, 1);
        ClampedSelectTask = new Command(MainForm.decode(""), 3, 1);
        super.append(DelayedFetchTask);
        super.addCommand(GcReleaseTask);
        super.addCommand(ClampedSelectTask);
        // The commands are compared by identity against the static fields, so a later construction
        // replaces them for every instance.
        super.setCommandListener(this);
    }

    public static void cinitclone() {
        Tile2.pollTask(20);
        MainForm.clears2();
    }

    public static void clears2() {
    }

    public static void clears1() {
        DelayedFetchTask = null;
        GcReleaseTask = null;
        ClampedSelectTask = null;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Back returns to the menu without saving the text.
        if (command == ClampedSelectTask) {
            Display.getDisplay(App.midlet).setCurrent(MenuForm.instance);
        }
        if (command == GcReleaseTask) {
            // The field is null once clears or clears1 has run.
            if (DelayedFetchTask == null) {
                Alerts.show(MainForm.decode(""));
                return;
            }
            // The text is trimmed and committed before the display switches, so the menu sees the
            // saved value.
            InputConfig.value = DelayedFetchTask.getString().trim();
            InputConfig.commit();
            Display.getDisplay(App.midlet).setCurrent(MenuForm.instance);
        }
    }

    static {
        Static.regClass(0x34);
        MainForm.cinitclone();
    }

    // Strings are stored XOR-masked with a position-dependent key.
    private static String decode(String val) {
        char[] chs = val.toCharArray();
        for (int i = 0; i < chs.length; i++) {
            // Addition binds tighter than XOR, so the mask is 65 + i*24; at i = 2 it is 113.
            chs[i] = (char) (chs[i] ^ 65 + i * 24);
        }
        return new String(chs);
    }

    public static void clears() {
        DelayedFetchTask = null;
        GcReleaseTask = null;
        ClampedSelectTask = null;
    }
}
