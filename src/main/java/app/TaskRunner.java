package app;

/**
 * Runs the automatic play tasks.
 */
public final class TaskRunner {
    public static Run current;
    public static int state;

    // The score, time and experience when the current run started
    public static final class Run {
        public int startScore;
        public long startTime;
        public long startExp;
    }

    public static String stateText(int state) {
        return String.valueOf(state);
    }

    public static void stop() {
    }
}
