package app;

/**
 * The servers' display names, read from the config resource.
 */
public final class ServerNames {
    /**
     * Null until assigned; nothing here fills it.
     */
    public static String[] names;
}
