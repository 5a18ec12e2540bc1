package app;

/**
 * The quest giver's session: started to take a job, finished when the jobs are done.
 */
public final class QuestSession {
    /**
     * Set by start and cleared by finish. Nothing else here changes it.
     */
    public static boolean open;

    public static void start() {
        open = true;
    }

    public static void finish() {
        open = false;
    }
}
