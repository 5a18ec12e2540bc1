/*
 * Drives a per-page timer on top of GameBase. The static block registers the class, sets tile
 * state and fills the shared label. While not ready, updateTimer compares stage progress with a
 * settings threshold to reset the key-control timer, rebuild the page, or build from the fields
 * set in onStart. When ready and enabled, it sets a key-control timeout and activates. onStart
 * must run first so those fields hold the current page's values.
 */
package app.ui9;

public final class PageTimer extends GameBase {
    private static String label;
    
    static {
        Static.regClass(3);
        cinitclone();
    }
    
    public static void cinitclone() {
        Tile2.setState(7);
        initLabel();
    }
    
    /**
     * Selects only when key control is active with tags; it always returns a panel from the page's
     * screen and cursor.
     */
    protected final Panel process(Page page, int i, int index, Page other, boolean b) {
        if (KeyControl.active && KeyControl.tags.size() > 0) {
            select(index, b);
        }
        return GameBase.create(page.screen, page.cursor);
    }
    
    public static void initLabel() {
        label = decodeLabel("");
    }
    
    public final void onStart() {
        super.onStart();
        super.mainControl = Mode.idle;
        super.indexControl = Mode.main;
        super.mainScreen = Page.current().screen;
        super.chr = Page.current().cursor;
    }
    
    public final String toString() {
        return label + decodeLabel("");
    }
    
    // XOR each character with a key that grows with its position
    private static String decodeLabel(String s) {
        final char[] toCharArray = s.toCharArray();
        for (int i = 0; i < toCharArray.length; ++i) {
            // The key for index 0 is 120 and for index 2 is 180, so applying it twice restores the
            // text.
            toCharArray[i] ^= 120 + i * 30;
        }
        return new String(toCharArray);
    }
    
    public final void updateTimer() {
        // elapsed time as a percentage of the current stage's duration
        final long n = Page.current().elapsed * 100L / Limits.durations[Page.current().stage];
        if (GameBase.isReady()) {
            if (Page.enabled) {
                // This equals speed times 10, so speed 7 gives 70.
                final long n2 = 100L * KeyControl.speed / 10L;
                KeyControl.setTimeout(n2);
                GameBase.setActive(true);
                KeyControl.setTimeout(n2);
                return;
            }
        }
        else {
            // This check runs before the rebuild branch, so a dirty control past the threshold
            // only resets.
            if (n >= Settings.threshold && KeyControl.dirty) {
                KeyControl.timer.reset();
                KeyControl.setTimeout(500L);
                return;
            }
            if (mainControl == Mode.idle && (dirty2 || indexControl == Mode.main)) {
                setTime(-1);
                setTime(-1, build(Page.header, Page.body, Page.footer, false));
                return;
            }
            if (Page.enabled) {
                build(mainControl, indexControl, mainScreen, chr);
            }
        }
    }
    
    public static void clearLabel() {
        // After this, toString prints "null" in front of the decoded text.
        PageTimer.label = null;
    }

	public static void clears() {
		label = null;
	}
}
