package o;

public final class CycleTable
extends GameCanvas
implements ObjectSink {

    private static String[] enabled;
    /**
     * Starts at -1 so no row is selected until a key or the pointer picks one.
     */
    private int instance = -1;

    public final void TimeWindowSleeper() {
        if (!EventSink.retryCount[2] && !EventSink.retryCount[4]) {
            if (EventSink.retryCount[8] || EventSink.retryCount[6]) {
                instance = instance + 1;
                if (instance > enabled.length - 1) {
                    instance = 0;
                }

            }
        } else {
            // Keys 2 and 4 take precedence over 8 and 6; stepping back from 0 wraps to the last
            // entry.
            instance = instance - 1;
            if (instance < 0) {
                instance = enabled.length - 1;
            }

        }
        if (EventSink.enabled2 && EventSink.ready(tallScreen + 10, dirty2 + 45, width - 10, 140)) {
            
            if (EventSink.pointerActive) {
                // row under the pointer, rows are 35 pixels high
                instance = (EventSink.pointerY - (dirty2 + 45)) / 35;
            }

            if (ClampedSelectTask.equals("") && DelayedFetchTask.equals("")) {
                // Index wraps by enabled.length, not this row set's length, so it is rechecked
                // here.
                if (instance >= 0 && instance < items[0].length) {
                    items[0][instance].activate();
                }
            } else if (instance >= 0 && instance < items[1].length) {
                items[1][instance].activate();
            }

        }
        // Runs before clearKeys so the parent still sees this call's keys.
        super.TimeWindowSleeper();
        EventSink.clearKeys();
    }



    public static String ClampedSelectTask;
    public static String DelayedFetchTask;
    private int tallScreen;
    private int dirty2;
    private int width; 

}
