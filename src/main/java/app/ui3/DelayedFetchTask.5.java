/*
 * A GameBase screen that records its mode, page and session state on entry, then drives loading
 * progress through checkProgress. When the game is running and the session is waiting,
 * checkProgress blocks input and sets a timer. Otherwise it stops the status once progress reaches
 * a threshold, shows a splash when nothing changed since entry, or repeats the request with the
 * recorded values. fetch may preload before returning a cached page. label is set by loadText and
 * cleared by release or clears.
 */
package app.ui3;

public final class DelayedFetchTask extends GameBase {
    static { Static.regClass(3); cinitclone(); }

    public static void cinitclone() {
        Bootstrap.load(7);
        loadText();
    }

    /**
     * start and src are unused; the result always comes from pageCache keyed by dest's level and
     * buffer size, whether or not preload ran.
     */
    protected final Result fetch(Session dest, int start, int count, Session src, boolean bool) {
        if (MainMidlet.active && MainMidlet.queue.size() > 0) {
            preload(count, bool);
        }
        return GameBase.pageCache(dest.level, dest.bufferSize);
    }

    public static void loadText() {
        label = decode("");
    }

    public final void onEnter() {
        super.onEnter();
        mode = Defaults.mode;
        page = Defaults.page;
        // These are read here so that checkProgress can replay a request with the session state as
        // it was on entry.
        savedLevel = Session.getTreeNode().level;
        savedBufferSize = Session.getTreeNode().bufferSize;
    }

    public final String toString() {
        return String.valueOf(label) + decode("");
    }

    // XORs each char with a key that grows with its position
    private static String decode(String s) {
        char[] arr = s.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            arr[i] ^= 'x' + i * 30;
        }
        return new String(arr);
    }

    public final void checkProgress() {
        // percentage of the current stage that has been loaded
        long progress = Session.getTreeNode().loaded * 100L / Table.pressed[Session.getTreeNode().index];
        // With loaded 30 and a table entry of 120, progress is 3000 / 120 = 25; multiplying by
        // 100L first keeps integer division from truncating to zero.
        if (GameBase.isRunning()) {
            if (Session.waiting) {
                long millis;
                // millis is 100 * pageIndex / 10, so pageIndex 7 gives 70 ms; the same value is
                // set before and after blocking.
                MainMidlet.setTimer(millis = 100L * MainMidlet.pageIndex / 10L);
                GameBase.setBlocked(true);
                MainMidlet.setTimer(millis);
                return;
            }
        } else {
            if (progress >= PageTimer.index && MainMidlet.ready) {
                MainMidlet.status.stop();
                MainMidlet.setTimer(500L);
                return;
            }
            // The splash is shown only when mode is unchanged since onEnter and either refresh is
            // set or page is unchanged.
            if (mode == Defaults.mode && (refresh || page == Defaults.page)) {
                updateSplash(-1);
                showSplash(-1, request(Session.caption, Session.detail, Session.extra, false));
                return;
            }
            if (Session.waiting) {
                // Replays the request with the mode, page, level and buffer size captured in
                // onEnter.
                request(mode, page, savedLevel, savedBufferSize);
            }
        }
    }

    /**
     * release and clears both reset label, which loadText sets again.
     */
    public static void release() {
        label = null;
    }

    public static void clears() {
        label = null;
    }

    private static String label;
}
