/*
 * Drives a timed page's progress step. process selects an index when the page timer is enabled and
 * has entries, then combines the node's bounds. init resets mode and state to the settings
 * defaults and captures the shared timer's bounds. process2 compares playback progress with a
 * threshold to stop, resume, seek or apply settings.
 */
package app.ui6;

public final class ProgressTask
		extends ProgressBase {
	private static String text;


	protected final ProgressStep process(TreeNode node, int method,
			int index,
			TreeNode itemLevel, boolean isPaused) {
	    if (PageTimer.enabled && PageTimer.entries.size() > 0) {
	        select(index, isPaused);
	    }

		return combine(node.start, node.end);
	}

	public final void init() {
	    super.init();
	    // super.init runs first so these defaults stay in place; nodeStart and nodeEnd feed apply
	    // in process2.
	    mode = Settings.defaultMode;
		state = Settings.defaultState;
        nodeStart = TreeNode.getTimer().start;
        nodeEnd = TreeNode.getTimer().end;
	}

	public final String toString() {
		// After either clear method text is null, which StringBuffer appends as "null".
		return (new StringBuffer()).append((text)).append(decrypt("")).toString();
	}

	public static void clears() {
		text = null;
	}

	public static void clearText() {
	    text = null;
	}
	
    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone() {
        StaticInit.initBase(7);
        initText();
    }

    public static void initText() {
        text = decrypt("");
    }

    public final void process2() {
        // playback position as a percentage of the current entry's duration
        long percent = (TreeNode.getTimer().time * 100L) / Timeline.durations[TreeNode.getTimer().index];
        
        // Integer percent, e.g. time 30 of duration 120 gives 25.
        if(ProgressBase.isPaused()) {
            if(TreeNode.active) {
                // Ten times the page duration, e.g. 50 gives 5000 / 10 = 500.
                long resumeTime = (100L * PageTimer.duration) / 10L;
                PageTimer.setTime(resumeTime);
                ProgressBase.setEnabled(true);
                PageTimer.setTime(resumeTime);
            }
        }
        else {
            if(percent >= ProgressConfig.threshold && PageTimer.running) {
                PageTimer.timer.stop();
                PageTimer.setTime(500L);
            }
            else {
                // forced lets the seek path run even if state is not the default, provided mode
                // is.
                if(mode == Settings.defaultMode && (forced || state == Settings.defaultState)) {
                    seek(-1);
                    seekTo(-1, makeEntry(TreeNode.position, TreeNode.offset, TreeNode.length, false));
                }
                else {
                    if(TreeNode.active) {
                    	apply(mode, state, nodeStart, nodeEnd);
                    }
                }
            }
        }
    }    

    // XOR-decodes a string with a position-dependent key
    private static String decrypt(String input) {
        // Each char is XORed with 120 + 30 * position, so reapplying restores the input.
        char chars[] = input.toCharArray();
        for(int i = 0; i < chars.length; ++i) {
            chars[i] = (char)(chars[i] ^ (120 + i * 30));
        }
        
        return new String(chars);
    }
}
