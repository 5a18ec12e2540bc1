/*
 * Shows a form with one text field preset from Launcher.address and two commands, and handles both
 * commands itself. ClampedSelectTask only returns to MainMenu.screen, while GcReleaseTask stores
 * the edited address, calls Launcher.start and then returns to the same menu. The UI members are
 * static, so each new instance replaces them, and resetFields or clears set them back to null.
 */
package app.ui14;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class MainForm
        extends Form
        implements CommandListener {
    private static TextField DelayedFetchTask;
    private static Command GcReleaseTask;
    private static Command ClampedSelectTask;

    static {
        Static.regClass(52);
        cinitclone();
    }

    public MainForm() {
        super(decode(""));
        DelayedFetchTask = new TextField(decode(""),
                Launcher.address, 100, 0);
        // In MIDP, type 4 is Command.OK and type 3 is Command.CANCEL.
        GcReleaseTask = new Command(decode(""), 4, 1);
        ClampedSelectTask = new Command(decode(""), 3, 1);
        super.append(DelayedFetchTask);
        super.addCommand(GcReleaseTask);
        super.addCommand(ClampedSelectTask);
        super.setCommandListener(this);
    }

    public static void cinitclone() {
        Registry.register(20);
        init();
    }

    public static void resetFields() {
        DelayedFetchTask = null;
        GcReleaseTask = null;
        ClampedSelectTask = null;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == ClampedSelectTask) {
            Display.getDisplay(AppMidlet.instance)
                    .setCurrent(MainMenu.screen);
        }
        if (command == GcReleaseTask) {
            // The field is null only if resetFields or clears ran after this form was built.
            if (DelayedFetchTask == null) {
                Alerts.show(decode(""));
                return;
            }
            // The text is trimmed before it is stored, so surrounding spaces never reach
            // Launcher.start.
            Launcher.address = DelayedFetchTask.getString()
                    .trim();
            Launcher.start();
            Display.getDisplay(AppMidlet.instance)
                    .setCurrent(MainMenu.screen);
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++)
            cs[i] ^= (0x41 + i * 24);

        return new String(cs);
    }

    public static void init() {
    }

    public static void clears() {
        DelayedFetchTask = null;
        GcReleaseTask = null;
        ClampedSelectTask = null;
    }
}
