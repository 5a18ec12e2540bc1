/*
 * Drives a repeated fetch step, and each call to fetch() acts on a shared round counter and the
 * current index table. Once the active session is ready, a missing table is fetched, an exhausted
 * table is dropped or kept, and otherwise the message is handed to parseValue. When the table
 * belongs to the active session, its slot is submitted. The static state (counter, tokens, index)
 * is shared by all instances and is set up at class load through cinitclone.
 */
package app.ui3;

public final class DelayedFetchTask extends GameBase {

    private indexTable indexTable;

    private static String[] tokens;
    public static boolean index;
    /**
     * Round number; parseValue sets it from messages, and any value above 20 ends fetching.
     */
    private static int counter;

    static {
        Static.regClass(65);
        cinitclone();
    }

    public static void cinitclone() {
        Registry.init(10);
        initTokens();
    }

    public final void reset() {
        counter = 0;
        indexTable = TimeWindowSleeper.decode(0);
        super.reset();
    }

    public final void release() {
        indexTable = TimeWindowSleeper.decode(0);
        super.release();
    }

    public final void fetch() {
        // A counter of 21, set when a message matches tokens[0], sends the next call to the else
        // branch, which resets the loader.
        if (counter <= 20) {
            if (TimeWindowSleeper.current().time <= 0) {
                long l;
                // The expression equals ten times the loader value, so a value of 5 gives 50; the
                // same l is written before and after the flag is set.
                BackgroundLoader.write(l = 100L * BackgroundLoader.value / 10L);
                GameBase.setFlag(true);
                BackgroundLoader.write(l);
                return;
            }
            if (Session.isReady(Session.active)) {
                // With no table, this call only logs the next round (counter + 1), pauses and
                // loads a table; the following call handles it.
                if (indexTable == null) {
                    ScheduledWorker.log((new StringBuffer()).append(decode("")).append((counter + 1)).append(decode("")).toString());
                    ScheduledWorker.sleep(25, ScheduledWorker.value, 0);
                    Tile2.clear();
                    indexTable = TimeWindowSleeper.decode(0);
                    return;
                }
                if (indexTable.position >= indexTable.size) {
                    // An exhausted table is kept while count() is zero or less; otherwise it is
                    // nulled so a later call reloads it.
                    if (TimeWindowSleeper.count() <= 0) {
                        ScheduledWorker.log(decode(""));
                        return;
                    }
                    ScheduledWorker.log((new StringBuffer()).append(decode("")).append(counter).append(decode("")).toString());
                    ScheduledWorker.sleep(25, ScheduledWorker.value, 2);
                    indexTable = null;
                    return;
                }
                ScheduledWorker.log((new StringBuffer()).append(decode("")).append(counter).append(decode("")).toString());
                ScheduledWorker.sleep(25, ScheduledWorker.value, 3);
                Session.play();
                parseValue(message);
                return;
            }
            if (indexTable != null && Session.active == indexTable.session) {
                if (indexTable.position >= indexTable.size) {
                    GameBase.stop();
                    return;
                }
                submit(indexTable.slot, 1);
                setMode(-1);
                // The index flag allows one detailed progress log and is then cleared.
                if (index) {
                    ScheduledWorker.log((new StringBuffer()).append(decode("")).append(counter).append(decode("")).append(indexTable.position).append("").append(indexTable.size).append(" ").append(NumberForm.tokens[indexTable.slot].name).toString());
                    index = false;
                    return;
                }
            }

        } else {
            ScheduledWorker.log(decode(""));
            BackgroundLoader loader = BackgroundLoader.instance;
            BackgroundLoader.reset();
        }
    }

    public final String toString() {
        return (new StringBuffer()).append(decode("")).append(counter).append(decode("")).toString();
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        char[] ac = s.toCharArray();
        for (int j = 0; j < ac.length; j++) {
            // Each char is XORed with 101 + 27j, so the key is 101 at position 0 and 128 at
            // position 1; applying it again restores the input.
            ac[j] ^= 101 + j * 27;
        }

        return new String(ac);
    }

    public static void initTokens() {
        index = false;
        tokens = (new String[]{
            decode(""), decode(""), decode("")
        });
    }

    public static void parseValue(String value) {
        // tokens must be set by initTokens first, since after clears() it is null and this throws
        // NullPointerException.
        if (value.equals(tokens[0])) {
            counter = 21;
            Tile2.sleep();
            return;
        }
        int i;
        if ((i = value.indexOf(tokens[1])) >= 0) {
            // The number is read between the end of tokens[1] and the first tokens[2], and text
            // that does not parse leaves counter unchanged.
            String s1 = value.substring(i + tokens[1].length(), value.indexOf(tokens[2])).trim();
            try {
                counter = Integer.parseInt(s1);
            } catch (NumberFormatException ignored) {
            }
            return;
        }
    }

    /**
     * Clears token settings
     */
    public static void clears2() {
        index = false;
        tokens = null;
        counter = 0;
    }

    /**
     * Does the same as clears2.
     */
    public static void clears() {
        index = false;
        tokens = null;
        counter = 0;
    }

}
