/*
 * A page timer whose page_timeout either reschedules itself while running and the cache is ready,
 * or, when stopped, halts and schedules 500 once the loaded share reaches the threshold with
 * auto-reset on, otherwise loading the default or recorded page range. reset() fills mode,
 * nextMode and the page bounds from the current cache. A static string set at class init feeds
 * toString() and is cleared by dispose() and clears().
 */
package app.ui;

public final class PageTimer
	extends GameBase {

	static {
		Static.regClass(3);
		cinitclone();
	}

	public static void cinitclone() {
		ClassInit.init(7);
		initDelayedFetchTask();
	}

	public final void reset(){
		super.reset();
		mode = Mode.INITIAL;
		nextMode = Mode.ALTERNATE;
		startPage = PageCache.current().start;
		endPage = PageCache.current().end;
	}	
	
	private static String DelayedFetchTask;

	public final String toString() {
		return new StringBuffer()
				.append(DelayedFetchTask)
				.append(decode(""))
				.toString();
	}
		
	// Reschedules the timer while running, otherwise resets the timer or loads the pending page
    public final void page_timeout() {
    	// Loaded amount as a whole percentage of the table entry for sizeIndex, e.g. 30 of 120
    	// gives 25.
    	long cached = PageCache.current().loaded * 100L / Sizes.TABLE[PageCache.current().sizeIndex];
    
		if (isRunning()) {
				if(PageCache.ready){
			        // Equals ten times period, e.g. period 7 gives 70.
			        long delay = 100L * TimerState.period / 10L;
				    TimerState.schedule(delay);
					GameBase.flag(true);
					TimerState.schedule(delay);
					return;
				}		
		} else {

			if (cached >= Limits.threshold && TimerState.autoReset) {
				TimerState.timer.stop();
				TimerState.schedule(500L);
				return;
			}
			// reset() leaves these two values set, so the first stopped timeout after a reset
			// takes this branch.
			if (mode == Mode.INITIAL && (forced || nextMode == Mode.ALTERNATE)) {
				setSelection(-1);
				setPage(-1, loadPage(PageCache.defaultStart, PageCache.defaultEnd, PageCache.defaultPage, false));
				return;
			}
			if(PageCache.ready){
				loadPage(mode, nextMode, startPage, endPage);
			}
		}
	}

	public static void dispose(){
		DelayedFetchTask = null;
	}	

 	public static void clears(){
 		DelayedFetchTask = null;
 	}
 	
 	protected final TreeNode page(PageCache cache, int checksum, int pageIndex, PageCache task, boolean modified){
 		// Refreshes only when active with queued entries; the node is built from the cache bounds
 		// either way.
 		if(TimerState.active && TimerState.pending.size() > 0){
 			refresh(pageIndex, modified);
 		}    
 		return GameBase.createNode(cache.start, cache.end);
 	} 	

	// XOR-decodes an obfuscated string literal
	private static String decode(String s) {
		char[] aCh = s.toCharArray();
		for (int i = 0; i < aCh.length; ++i) {
			// Key grows by 30 per position: 120 at index 0, 150 at index 1.
			aCh[i] ^= (char) (120 + i * 30);
		}
		String reuse = new String(aCh);
		return reuse;
	}

	public static void initDelayedFetchTask() {
		DelayedFetchTask = decode("");
	}
}
