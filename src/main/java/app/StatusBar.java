package app;

/**
 * The status caption the login screen shows in its corner.
 */
public final class StatusBar {
    /**
     * Starts as an empty string rather than null.
     */
    public static String caption = "";
}
