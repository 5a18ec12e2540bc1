package app;

/**
 * The log the slot poller writes to: each line with its tag, on the console.
 */
public final class EventLog {

    public static void log(String text, Object tag) {
        // The tag is printed first; a null tag prints as "null".
        System.out.println(tag + " " + text);
    }
}
