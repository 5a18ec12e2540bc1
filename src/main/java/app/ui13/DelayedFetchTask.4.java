/*
 * Steps a staged fetch driven by a static stage number, index, shared by every instance. Each
 * startLoading call checks TextSegment and BackgroundLoader state, logs through GcTask, and then
 * does one of these: waits, starts or drops the BaseWorker kept in indexTable, advances it, or
 * finishes the loader once index passes 20. parse updates index from incoming text. Static
 * initialization registers the class and builds markers through clears2 before any parse call.
 */
package app.ui13;

public final class DelayedFetchTask
        extends GameBase {
    public static boolean running;
    /**
     * parse matches markers[0] against the whole text, while markers[1] and markers[2] bracket the
     * number it reads. reset and clears set this to null, so parse relies on clears2 having run
     * since then.
     */
    private static String[] markers;
    /**
     * Stages up to 20 are worked in startLoading; anything above 20 makes it finish the loader.
     */
    private static int index;
    /**
     * Null after the finished branch drops it; the next active-loader call then takes a new
     * worker.
     */
    private BaseWorker indexTable;

    static {
        Static.regClass(65);
        cinitclone();
    }

    public static void cinitclone() {
        RetryTask.setLimit(10);
        clears2();
    }

    public static void parse(String s) {
        if (s.equals(markers[0])) {
            // 21 is the first value past the limit of 20, so the next startLoading call takes the
            // finishing branch.
            index = 21;
            PollingLoop.begin();
        } else {
            int indexOf;
            if ((indexOf = s.indexOf(markers[1]))
                    >= 0) {
                // For example, markers[1] + " 7 " + markers[2] yields "7" after trim, and index
                // becomes 7.
                String s1 = s.substring(indexOf
                        + markers[1]
                        .length(),
                        s.indexOf(markers[2]))
                        .trim();
                try {
                    index = Integer.parseInt(s1);
                    return;
                } catch (NumberFormatException e) {
                    return;
                }
            }
        }
    }

    public final void onStop() {
        // Stopping restarts from stage 0 with a fresh worker taken before the parent's stop runs.
        index = 0;
        indexTable = TextSegment.start(0);
        super.onStop();
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 101 + i * 27;
        }
        return new String(cs);
    }

    public static void reset() {
        running = false;
        markers = null;
        index = 0;
    }

    public final void onStart() {
        indexTable = TextSegment.start(0);
        super.onStart();
    }

    public static void clears2() {
        running = false;
        markers = new String[]{decodeString(""),
                decodeString(""),
                decodeString("")};
    }

    public final void startLoading() {
        if (index
                <= 20) {
            if (TextSegment.hasLongRun().label
                    <= 0) {
                long l;
                // Sleeps 100 * cache / 10 ms, for example cache 5 gives 50 ms, once before and
                // once after cursorY(true).
                BackgroundResourceLoader.sleepMillis(l = 100L
                        * BackgroundResourceLoader.cache
                        / 10L);
                GameBase.cursorY(true);
                BackgroundResourceLoader.sleepMillis(l);
                return;
            }
            if (BackgroundLoader.isActive(BackgroundLoader.activeId)) {
                // With no worker yet, it logs stage index + 1, sends event code 0, restarts
                // polling and takes a new worker.
                if (indexTable
                        == null) {
                    GcTask.debugMode(new StringBuffer()
                            .append(decodeString(""))
                            .append(index
                            + 1)
                            .append(decodeString(""))
                            .toString());
                    GcTask.debugEvent(25,
                            GcTask.textFieldD,
                            0);
                    PollingLoop.restart();
                    indexTable = TextSegment.start(0);
                    return;
                }
                if (indexTable.current
                        >= indexTable.total) {
                    // When the worker is done and TextSegment state is positive, it sends code 2
                    // and drops the worker; otherwise it only logs.
                    if (TextSegment.getState()
                            <= 0) {
                        GcTask.debugMode(decodeString(""));
                        return;
                    }
                    GcTask.debugMode(new StringBuffer()
                            .append(decodeString(""))
                            .append(index)
                            .append(decodeString(""))
                            .toString());
                    GcTask.debugEvent(25,
                            GcTask.textFieldD,
                            2);
                    indexTable = null;
                    return;
                }
                // While the worker is still running, it sends code 3, loads the next item and
                // passes the inherited text to parse, which may change index.
                GcTask.debugMode(new StringBuffer()
                        .append(decodeString(""))
                        .append(index)
                        .append(decodeString(""))
                        .toString());
                GcTask.debugEvent(25,
                        GcTask.textFieldD,
                        3);
                BackgroundLoader.loadNext();
                parse(text);
                return;
            }
            // With the loader inactive and its active id matching this worker, the step completes
            // if the worker is done, or else the worker's slot advances by one.
            if (indexTable
                    != null
                    && BackgroundLoader.activeId
                    == indexTable.id) {
                if (indexTable.current
                        >= indexTable.total) {
                    GameBase.complete();
                    return;
                }
                advance(indexTable.slot,
                        1);
                setMode(-1);
                // running acts as a one-shot flag: progress is logged once as current, total and
                // the slot's item label, and then the flag is cleared.
                if (running) {
                    GcTask.debugMode(new StringBuffer()
                            .append(decodeString(""))
                            .append(index)
                            .append(decodeString(""))
                            .append(indexTable.current)
                            .append("")
                            .append(indexTable.total)
                            .append(" ")
                            .append(ItemTable.entries[indexTable.slot].label)
                            .toString());
                    running = false;
                    return;
                }
            }
        } else {
            // Past stage 20, it logs and finishes the resource loader.
            GcTask.debugMode(decodeString(""));
            BackgroundResourceLoader loader = BackgroundResourceLoader.instance;
            BackgroundResourceLoader.finish();
        }
    }

    public final String toString() {
        return new StringBuffer()
                .append(decodeString(""))
                .append(index)
                .append(decodeString(""))
                .toString();
    }

    public static void clears() {
        running = false;
        markers = null;
        index = 0;
    }
}
