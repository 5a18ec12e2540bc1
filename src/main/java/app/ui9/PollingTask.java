/*
 * Switches the display from repeated polls: the first poll starts one TimedKey thread, and later
 * polls show the display with one of two views depending on a Properties lookup. The static
 * counter and flag are shared by all instances; clears resets both.
 */
package app.ui9;

public final class PollingTask extends GameCanvas
{
    public static int index;
    private static boolean started;

    static {
        Static.regClass(63);
        cinitclone();
    }

    public static void cinitclone() {
        ClassInit.step(15);
        init();
    }

    public static void init() {
    }

    public static void resetIndex() {
        index = 0;
    }

    public final void poll()
    {
        // Start the background worker only once.
        if (!started)
        {
            started = true;
            new Thread(new TimedKey(this)).start();
        }

        // The old value is compared, so from index 0 the first six polls skip and the seventh
        // shows a view.
        if (index++ > 5)
        {
            if (Properties.indexOf(unscramble("")) >= 0) {
                Display.show();
                Display.matchedView.show();
                return;
            }
            Display.show();
            Display.defaultView.show();
        }
    }

    // Reverses the per-character XOR scrambling of stored strings.
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ (95 + i * 30));
        }
        return new String(chars);
    }

    public static void clears()
    {
        index = 0;
        started = false;
    }
}
