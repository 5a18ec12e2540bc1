/*
 * Keeps a page timer on top of GameBase: class loading registers it and sets the shared text, b_
 * records the scheduler and page-cache state, and update compares the live state with that record.
 * Depending on whether the game is running, playback timing and scheduler changes, update sets a
 * playback delay, stops the player, shows a status line or refreshes from the saved values. b_
 * must run before update, because update reads the fields b_ fills.
 */
package app.ui4;

public final class PageTimer extends GameBase {
    private static String text;

    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone()
    {
        Loader.init(7);
        initText();
    }

    /**
     * Loads only while playback is active with queued items; the result always comes from the
     * lookup on the first cache's level and dirty4.
     */
    protected final TreeNode resolve(pageCache pagecache, int j, int k,
            pageCache other, boolean flag) {
        if(Playback.active && Playback.queue.size() > 0)
            load(k, flag);
        return GameBase.lookup(pagecache.level, pagecache.dirty4);
    }

    public static void initText()
    {
        text = decode("");
    }
    
    public final void b_() {
        super.b_();
        savedCurrent = WindowScheduler.current;
        savedFirst = WindowScheduler.first;
        savedLevel = pageCache.get().level;
        savedState = pageCache.get().dirty4;
    }

    public final String toString() {
        return text + decode("");
    }

    public static void resetText()
    {
        text = null;
    }
    
    public final void update() {
        // Time scaled by 100 over the scale entry, for example time 50 with scale 200 gives 25,
        // checked against Settings.timeLimit.
        long l = (pageCache.get().time * 100L)
                / Tile2.scale[pageCache.get().index];
        if(GameBase.isRunning()) {
            if(pageCache.ready) {
                // A speed of 30 gives a delay of 300.
                long l1 = (100L * Playback.speed) / 10L;
                Playback.setDelay(l1);
                GameBase.setBusy(true);
                Playback.setDelay(l1);
                return;
            }
        } else {
            if(l >= Settings.timeLimit && Playback.finished) {
                Playback.player.stop();
                Playback.setDelay(500L);
                return;
            }
            // With the scheduler unchanged since b_, only the status is shown and no refresh runs.
            if(savedCurrent == WindowScheduler.current
                    && (forceRefresh || savedFirst == WindowScheduler.first)) {
                selectIndex(-1);
                showStatus(-1, formatStatus(pageCache.label, pageCache.counter, pageCache.cursor, false));
                return;
            }
            if(pageCache.ready)
                refresh(savedCurrent, savedFirst, savedLevel, savedState);
        }
    }

    public static void clears()
    {
        text = null;
    }
    
    // XOR-decodes an obfuscated string with a position-dependent key
    private static String decode(String s)
    {
    	char[] chars = s.toCharArray();
    	for(int i = 0; i < chars.length; ++i)
    		chars[i] ^= 0x78 + i * 0x1e;
    	
    	return new String(chars);
    }
}
