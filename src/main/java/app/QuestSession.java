package app;

/**
 * The quest giver's session: started to take a job, finished when the jobs are done.
 */
public final class QuestSession {
    public static void start() {
    }

    public static void finish() {
    }
}
