/*
 * Drives a loop step: while loading it only marks itself busy; in the idle state it first clears
 * the current page, waiting 500 ms, then starts a timer at most once a minute; other states go to
 * handleState. The static pageId is set at class load and read by toString.
 */
package app.ui4;

public final class DelayedFetchTask extends GameBase
{
    private static String pageId;
    private long index;
    
    public static void cinitclone() {
        SpriteAssets.initialize(25);
        initPageId();
    }
    
    public static void initPageId() {
        pageId = decode("");
    }
    
    public final void update() {
        if (isLoading()) {
            setBusy(true);
        }
        else if (state == States.STATE_IDLE && subState == States.SUBSTATE_IDLE) {
            // Reset the current page before doing anything else
            if (PageController.getCurrent().page != AppMidlet.PAGE_NONE || PageController.getCurrent().subPage != AppMidlet.SUBPAGE_NONE) {
                // The return defers the timer check to a later update, reached only once both page
                // and subPage are NONE.
                PageController.setCurrentPage(AppMidlet.PAGE_NONE, AppMidlet.SUBPAGE_NONE);
                AppMidlet.setDelay(500L);
                return;
            }
            // At most once a minute
            if (System.currentTimeMillis() - index >= 60000L) {
                TimerService.getTimer().start(decode(""));
                index = System.currentTimeMillis();
                return;
            }
        }
        else {
            handleState(state, subState, data, extra);
        }
    }
    
    public final void onResize(final int n, final int n2) {
        // Both sizes are ignored; this resets state to the defaults.
        super.onCreate();
        state = AppMidlet.DEFAULT_STATE;
        subState = AppMidlet.DEFAULT_SUBSTATE;
        stateInfo = States.resolve(AppMidlet.DEFAULT_STATE);
    }
    
    static {
        Static.regClass(16);
        cinitclone();
    }
    
    public final String toString() {
        return new StringBuffer().append(pageId).append(decode("")).toString();
    }
    
    // XOR-decodes an obfuscated string literal
    private static String decode(final String s) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            // XOR masks run 99, 119, 139 for positions 0, 1, 2.
            charArray[i] ^= 99 + i * 20;
        }
        return new String(charArray);
    }
    
    public static void clearPageId() {
        pageId = null;
    }
    
	public static void clears() {
        pageId = null;
    }
}
