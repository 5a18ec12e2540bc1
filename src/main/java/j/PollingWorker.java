/*
 * Starts a background PollingTask on the first poll and, from the seventh poll on, refreshes all
 * screens plus either the main or the alternate screen; the counter and running flag are shared
 * statics, reset zeroes only the counter and clears resets both so a later poll starts a new
 * thread.
 */
package j;

public final class PollingWorker extends GameCanvas {
    public static int nFreqTimeWarper;
    private static boolean bPollingThread2Running;

    static {
       Static.regClass(63);
       cinitclone();

   }

    public static void cinitclone() {
        InitTracker.mark(15);
        prepare();
    }

    public static void prepare() {}

    public static void reset() {
        nFreqTimeWarper = 0;
    }

    /**
     * Starts the polling thread once; after more than five calls refreshes the screens.
     */
    public final void poll() {
        if (!bPollingThread2Running) {
            bPollingThread2Running = true;
            new Thread(new PollingTask(this)).start();
        }

        // Post-increment compares the old value: calls one to six see 0 to 5, the seventh sees 6
        // and refreshes, as does each later call until reset or clears.
        if (nFreqTimeWarper++ > 5) {
            if (Advertisement.findSubStringIndex(decode("")) >= 0) {
                Screens.refreshAll();
                Screens.mainScreen.refresh();
            } else {
                Screens.refreshAll();
                Screens.altScreen.refresh();
            }
        }
    }

    private static String decode(String s) {
        char[] str = s.toCharArray();
        // Addition binds tighter than XOR, so each char is XORed with 95 + index * 30, for example
        // key 155 at index 2.
        for (int index = 0; index < str.length; ++index)
            str[index] = (char)(str[index] ^ 95 + index * 30);

        return new String(str);
    }

    public static void clears() {
        nFreqTimeWarper = 0;
        bPollingThread2Running = false;
    }
}
