/*
 * Keeps shared static flags and counters for a console command path, with three routines that
 * reset them to slightly different values. Loading the class registers it, pauses for a few
 * milliseconds, then creates a fresh current instance and resets the flags. The reflect method
 * compares an input string against two fixed strings, flipping a flag and printing a message on a
 * match, and otherwise passes the string to CommandHandler.instance.
 */
package app.ui8;

public class Reporter
{
    public static Reporter current;
    public static boolean invoked;
    public static int style;
    public static int commandIndex;
    public static int location;
    public static boolean menu;
    public static boolean styles;
    public static boolean active;
    public static boolean visible;
    public static boolean locked;
    public static boolean applet;
    public static int count;
    public static boolean dirty4;
    public static boolean dirty3;
    
    /**
     * Blocks the caller once for four seconds when Console.entries is empty, then forwards the two
     * arguments either way; an interrupt only cuts the wait short.
     */
    public static void command(final int n, final int n2) {
        if (Console.entries.size() <= 0) {
            try {
                Thread.sleep(4000L);
            }
            catch (InterruptedException ex) {}
        }
        Controller.command().level(n, n2);
    }
    
    // Reverses the position-keyed XOR applied to embedded strings.
    private static String decode(final String s) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            // The key rises by 30 per position, so index 2 uses 71 + 60 = 131, and running the
            // method twice returns the input.
            charArray[i] ^= 71 + i * 30;
        }
        return new String(charArray);
    }
    
    /**
     * Any exception, interruption included, is swallowed and the method returns early.
     */
    public static void thread(final long millis) {
        try {
            Thread.sleep(millis);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Unlike the other resets, sets location to -1 and leaves count and dirty3 untouched.
     */
    public static void instance() {
        Reporter.current = new Reporter();
        Reporter.invoked = false;
        Reporter.style = 0;
        Reporter.commandIndex = 0;
        Reporter.location = -1;
        Reporter.menu = false;
        Reporter.styles = false;
        Reporter.active = false;
        Reporter.visible = false;
        Reporter.locked = false;
        Reporter.applet = false;
        Reporter.dirty4 = false;
    }
    
    /**
     * The printed text is chosen from the flag's value before it flips; true means the string was
     * consumed here.
     */
    public final boolean reflect(final String s) {
        if (s.equals(decode(""))) {
            Console.print(((Reporter.dirty4 ? decode("") : decode("")) + decode("")));
            Reporter.dirty4 = !Reporter.dirty4;
            return true;
        }
        if (s.equals("")) {
            Console.print(((Reporter.dirty3 ? decode("") : decode("")) + decode("")));
            Reporter.dirty3 = !Reporter.dirty3;
            return true;
        }
        return CommandHandler.instance.handle(s);
    }
    
    /**
     * Matches clears except that dirty3 keeps its value.
     */
    public static void working() {
        Reporter.current = null;
        Reporter.invoked = false;
        Reporter.style = 0;
        Reporter.commandIndex = 0;
        Reporter.location = 0;
        Reporter.menu = false;
        Reporter.styles = false;
        Reporter.active = false;
        Reporter.visible = false;
        Reporter.locked = false;
        Reporter.applet = false;
        Reporter.count = 0;
        Reporter.dirty4 = false;
    }
    
    public static void clears() {
        Reporter.current = null;
        Reporter.invoked = false;
        Reporter.style = 0;
        Reporter.commandIndex = 0;
        Reporter.location = 0;
        Reporter.menu = false;
        Reporter.styles = false;
        Reporter.active = false;
        Reporter.visible = false;
        Reporter.locked = false;
        Reporter.applet = false;
        Reporter.count = 0;
        Reporter.dirty4 = false;
        Reporter.dirty3 = false;
    }
    
    static {
        // Registration happens before the pause and reset in cinitclone.
        Static.regClass(17);
        cinitclone();
    }
    
    public static void cinitclone() {
        thread(3L);
        instance();
    }
}
