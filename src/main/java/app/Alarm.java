package app;

/**
 * A delayed command: once armed and due, the game posts its id to itself.
 */
public final class Alarm {
    /**
     * dueTime and eventId only matter while this is true; once due, eventId is posted.
     */
    public static boolean armed;
    public static long dueTime;
    public static int eventId;
}
