/*
 * Prepares and drives one scheduled page fetch. start records the page width, fetch size and enum
 * field, clears six MainMidlet flags and copies two startup flags into statics. run then checks
 * readiness, the schedule's time windows and the page state, and either enters, applies a result
 * and completes, or posts a new fetch. Because run compares against the fields that start set,
 * start has to be called first. The static flags, fetch time and commonPath are shared by every
 * instance and reset by three separate methods.
 */
package app.ui8;

import java.util.Calendar;

public final class DelayedFetchTask extends GameBase {
    public int currEnumField;

    private static boolean enableFlag;

    private static boolean fieldVerified;

    private static long lastFetchTime;

    private long currEnumTicks;

    private static String commonPath;

    static {
        // Registration happens before cinitclone, so the statics already hold their reset values
        // once the class is loaded.
        Static.regClass(10);
        cinitclone();
    }

    public static void cinitclone() {
        StringConstants.init(24);
        resetStatics();
    }

    public final void start(final int initEnumField, final int width, final int dateVal) {
        // 调用基础启动逻辑
        super.start0();

        // run compares these two values with PageState.currentPage and PageState.targetSize to
        // decide between posting and finishing.
        pageWidth = width;
        fetchPageSize = dateVal;
        subTaskNum = PageState.lookup(width);

        this.currEnumField = initEnumField;

        System.currentTimeMillis();

        // The chained assignment sets all six flags to false in a single statement.
        MainMidlet.tokenRejected = MainMidlet.needAlternative = MainMidlet.readingCache = MainMidlet.clientRefused =
        		MainMidlet.retryApprovedB = MainMidlet.retryApprovedA = false;

        enableFlag = AppMidlet.startEnabled;
        fieldVerified = MainMidlet.verified;
    }

    public static void resetStatics() {
        enableFlag = false;
        fieldVerified = false;
        lastFetchTime = 0L;
        commonPath = base64Decode("");
    }

    public final void run() {
        final Calendar calendar = TimeUtil.getCalendar();
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);

        // A ready base finishes at once, so the schedule checks below never run in that case.
        if (GameBase.isReady()) {
            GameBase.finish00(true);
            return;
        }

        if (Schedule.enabled) {
            // The hour and minute must both match exactly, so this branch can fire only during the
            // start minute.
            if (Clock.get(Calendar.HOUR_OF_DAY) == Schedule.startHour && Clock.get(Calendar.MINUTE) == Schedule.startMinute) {
                if (Clock.getState() == 157) {
                    Clock.firstDone = true;
                    Clock.secondDone = false;
                }
                AppMidlet.screen.reset();
                AppMidlet.show(AppMidlet.screen);
                return;
            }
            // This matches one hour after the start time in the same minute, for example 9:30 when
            // the start is 8:30, and only while the clock state is 157.
            if (Clock.get(Calendar.HOUR_OF_DAY) == Schedule.startHour + 1 && Clock.get(Calendar.MINUTE) == Schedule.startMinute
                    && Clock.getState() == 157) {
                Clock.firstDone = false;
                Clock.secondDone = true;
                AppMidlet.screen.reset();
                AppMidlet.show(AppMidlet.screen);
                return;
            }

            if (Schedule.autoUse) {
                if (Clock.active) {
                    AppMidlet.screen.reset();
                    AppMidlet.show(AppMidlet.screen);
                    return;
                }
                // At the use minute, the value of timeout task 280 is dispatched, followed by a
                // 200 ms pause, and then the checks continue.
                if (Clock.get(Calendar.HOUR_OF_DAY) == Schedule.useHour && Clock.get(Calendar.MINUTE) == Schedule.useMinute
                        && TimeoutTask.has(280) && !Clock.active) {
                    Dispatcher.get().dispatch(TimeoutTask.get(280).value);
                    AppMidlet.pause(200L);
                }
            }
        }

        if (!GameBase.stopped && TimeoutTask.current().ready) {
            clearStatics();
            return;
        }

        // On the target page, auto mode with fewer than 6 tasks and no fetch under way re-enters
        // instead of finishing. Otherwise the result is applied, and completion waits for the
        // count to reach 6 in auto mode.
        if (pageWidth == PageState.currentPage && fetchPageSize == PageState.targetSize) {
            if (TimeoutTask.autoMode && AppMidlet.isEnabled() && TimeoutTask.count() < 6
                    && !PageState.isFetching(PageState.currentPage)) {
                GameBase.enter();
                return;
            }
            applyResult(currEnumField, reset(true, TimeoutTask.firstArg, TimeoutTask.secondArg, false));
            if (TimeoutTask.autoMode) {
                if (TimeoutTask.count() >= 6) {
                    complete(-1);
                }
            } else {
                complete(-1);
            }
            return;
        }

        // When the page or the size does not match, a fetch is posted with the stored parameters.
        post(pageWidth, fetchPageSize, postParam, postExtra);
    }

    // 按位置异或还原字符串
    private static String base64Decode(String str) {

        final char[] arr = str.toCharArray();
        for (int idx = 0; idx < arr.length; idx++) {
            // The key grows by 8 per position: index 0 uses 47, index 1 uses 55 and index 2 uses
            // 63.
            arr[idx] = (char) (arr[idx] ^ (47 + (idx * 8)));
        }

        return new String(arr);
    }

    public static void clearStatics() {
        enableFlag = false;
        fieldVerified = false;
        lastFetchTime = 0L;
        commonPath = null;
    }

    public final String toString() {

        String string = " ";
        // Pages 157, 158 and 159 replace the default single-space suffix.
        if ((PageState.currentPage == 157) || (PageState.currentPage == 158) || (PageState.currentPage == 159)) {
            string = base64Decode("");
        }

        // The bounds check guards the pages array, and the fallback branch leaves out the page
        // text and puts the suffix last.
        if (currEnumField >= 0 && currEnumField < Scheduler.pages.length) {
            return commonPath + base64Decode("") + Scheduler.pages[currEnumField].n_text + (MainMidlet.verified ? base64Decode("") : " ")
                    + string + (AppMidlet.completed ? base64Decode("") : " ") + (MainMidlet.attemptedFetch ? base64Decode("") : "");
        } else {
            return commonPath + base64Decode("") + (MainMidlet.verified ? base64Decode("") : " ")
                    + (AppMidlet.completed ? base64Decode("") : " ") + (MainMidlet.attemptedFetch ? base64Decode("") : " ") + string;
        }

    }

    /**
     * This resets the same four statics in the same way as clearStatics.
     */
    public static void clears() {
        enableFlag = false;
        fieldVerified = false;
        lastFetchTime = 0L;
        commonPath = null;
    }
}
