/*
 * A single shared form shows GameClock.remainingMillis as three numeric fields and writes edited
 * values back to it. refresh fills the fields from the clock, and commandAction turns the fields
 * back into milliseconds. Either command then returns the display to the full-screen canvas.
 */
package j;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimerSetupForm
    extends Form
    implements CommandListener
{

    private TextField hours;
    private TextField minutes;
    private TextField seconds;
    private Command okCommand;

    public TimerSetupForm()
    {
        super(decrypt(""));
        append(hours = new TextField(decrypt(""), "", 3, 2));
        append(minutes = new TextField(decrypt(""), "", 3, 2));
        append(seconds = new TextField(decrypt(""), "", 3, 2));
        // In MIDP, command type 4 is OK and 7 is EXIT. Only the OK command's action is checked.
        addCommand(okCommand = new Command(decrypt(""), 4, 0));
        addCommand(new Command(decrypt(""), 7, 0));
        setCommandListener(this);
    }

    public static void cinitclone()
    {
        StaticInit.init(41);
        clearsInternal();
    }

    // Splits the stored time into days, hours and minutes for the three fields
    public final void refresh()
    {
        // Example: 90061000 ms is 1501 whole minutes, so the last field gets 1. 25 hours puts 1 in
        // the middle field, and 1 day goes in the first.
        long l1 = GameClock.remainingMillis / 60000L;
        seconds.setString(String.valueOf(l1 % 60L));
        long l2 = l1 / 60L;
        minutes.setString(String.valueOf(l2 % 24L));
        long l3 = l2 / 24L;
        hours.setString(String.valueOf(l3));
    }

    public static TimerSetupForm getInstance()
    {
        // The form is created lazily. After release or clears, the next call builds a new form.
        if(level == null)
            level = new TimerSetupForm();
        return level;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == okCommand)
        {
            int i = 0;
            int j = 0;
            int k = 0;
            // If parsing fails, the fields parsed before the failure keep their values and the
            // rest stay 0.
            try
            {
                i = Integer.parseInt(hours.getString());
                j = Integer.parseInt(minutes.getString());
                k = Integer.parseInt(seconds.getString());
            }
            catch(Exception exception) { }
            // This reverses refresh: 1, 1, 1 gives (25*60+1)*60000 = 90060000 ms. The 60L promotes
            // the math to long before the large multiplications.
            GameClock.remainingMillis = ((i * 24 + j) * 60L + k) * 60L * 1000L;
        }
        Display.getDisplay(Main.midlet).setCurrent(Screens.canvas);
        ((Canvas) (Screens.canvas)).setFullScreenMode(true);
    }

    // XOR with a key that depends on the character position
    private static String decrypt(String s)
    {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
            ac[i] = (char)(ac[i] ^ 58 + i * 19);

        return new String(ac);
    }

    public static void clearsInternal()
    {
    }

    public static void release()
    {
        level = null;
    }

    public static void clears()
    {
        level = null;
    }

    private static TimerSetupForm level = null;

    static 
    {
        Static.regClass(11);
        cinitclone();
    }
}
