/*
 * Runs a task step that resumes a paused task, reloads the loader until its count and limit match
 * GameBase's, requests text-panel labels at most every 60 seconds, or passes other states to
 * handleState. Loading the class registers it, sets the settings level and fills the shared static
 * text used by toString.
 */
package app;

public final class TextTask extends BaseTask {
   static { Static.regClass(16); cinitclone(); }
    private static String text;
    private long lastRun;
    public static void cinitclone() {
        Settings.setLevel(25);
        initText();
    }

    public static void initText() {
        text = decode("");
    }

    public final void update() {
        if (BaseTask.isPaused()) {
            BaseTask.setRunning(true);
        } else if (state == ScanTask.IDLE && mode == ScanTask.READY) {
            // Reloads with GameBase values, waits 500 ms and returns, so labels are only requested
            // once the loader matches.
            if (Loader.getCurrent().count != GameBase.MAX || Loader.getCurrent().limit != GameBase.LIMIT) {
                Loader.fetch(GameBase.MAX, GameBase.LIMIT);
                GameBase.setDelay(500L);
                return;
            }
            // at most once a minute
            if (System.currentTimeMillis() - this.lastRun >= 60000L) {
                LoaderApp.getTextPanel().getLabels(decode(""));
                // Stamped after the call, so the gap counts from when the request finished.
                lastRun = System.currentTimeMillis();
                return;
            }
        } else {
            handleState(state, mode, tick, pageId);
        }
    }

    public final void set(final int offset, final int maxItems) {
        super.b_();
        state = GameBase.ACTIVE;
        mode = GameBase.DEFAULT_MODE;
        scan = ScanTask.create(GameBase.ACTIVE);
    }

    public final String toString() {
        return new StringBuffer().append(text).append(decode("")).toString();
    }

    // XOR-decodes an obfuscated string
    private static String decode(final String s) {
        final char[] array = s.toCharArray();
        for (int i = 0; i < array.length; ++i) {
            // Each char is XORed with 99 + 20*i (99, 119, 139, …), so decoding twice restores the
            // input.
            array[i] ^= 99 + i * 20;
        }
        return new String(array);
    }

    public static void clearText() {
        text = null;
    }

    public static void clears() {
        text = null;
    }
}
