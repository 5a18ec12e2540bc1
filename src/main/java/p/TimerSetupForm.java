/*
 * A singleton form edits the countdown duration held in DelayedTask.count as three numeric fields
 * for days, hours and minutes. updateTime splits the stored milliseconds into the fields, and the
 * OK command rebuilds the milliseconds from them. Either command then returns the display to
 * CountdownThread.screen in full-screen mode.
 */
package p;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimerSetupForm
extends Form implements CommandListener {

    private TextField index;
    private TextField tileHeight;
    private TextField rowCount;
    private Command background;

    static {
        Static.regClass(11);
        cinitclone();
    }

    public TimerSetupForm() {
        super(unscramble(""));
        // Each field accepts at most three digits, and constraint 2 is NUMERIC.
        append(index = new TextField(
        unscramble(""), "", 3, 2));
        append(tileHeight = new TextField(
        unscramble(""), "", 3, 2));
        append(rowCount = new TextField(
        unscramble(""), "", 3, 2));
       // Type 4 is OK in MIDP, and only this command saves the fields.
       addCommand(background = new Command(
       unscramble(""), 4, 0));
        addCommand(new Command(unscramble(""), 7, 0));
        setCommandListener(this);
    }
    public static void cinitclone(){Preloader.load(41);
    initialize();}

    // Shows the stored duration as days, hours and minutes
    public final void updateTime() {
        // For example, 93,780,000 ms is 1563 minutes, giving 3 minutes, then 26 hours giving 2
        // hours, then 1 day.
        long l = DelayedTask.count / 60000L;
        rowCount.setString(
        String.valueOf(l % 60L));
        l /= 60L;
        tileHeight.setString(
        String.valueOf(l % 24L));
        l /= 24L;
        index.setString(
        String.valueOf(l));
    }

    public static TimerSetupForm instance() {
        if(level == null) {
            level = new TimerSetupForm();
        }
        return level;
    }

    @Override
	public final void commandAction(
	Command command,
	Displayable displayable) {
        if(command == background) {
            int i = 0;
            int j = 0;
            int k = 0;
            try {
                i = Integer.parseInt(
                index.getString());
                j = Integer.parseInt(
                tileHeight.getString());
                k = Integer.parseInt(
                rowCount.getString());
            }
            catch(Exception _ex) { }
            // Days 1, hours 2 and minutes 3 give (26*60+3)*60000 = 93,780,000 ms.
            DelayedTask.count = ((i * 24 + j) * 60L + k) * 60L * 1000L;
        }
        Display.getDisplay(DecodedStrings.instance).setCurrent(
        CountdownThread.screen);
        ((Canvas) CountdownThread.screen).setFullScreenMode(true);
        return;
    }

    private static String unscramble(
	String s) {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
            ac[i] = (char)(ac[i] ^ 58 + i * 19);

        return new String(ac);
    }
    public static void initialize(){}

    private static  TimerSetupForm level;
    public static void reset() {
    level=null;}
    public static void clears() {
    level=null;}}
