package app;

/**
 * The options the settings forms edit and the code reads.
 */
public final class Config {
    // debug stats over the screens
    public static boolean showStats;
    public static byte difficulty;
    // URL suffix flags of the connection (SettingsForm's first two choices)
    public static boolean enabled;
    public static boolean tags;
    public static int listIndex = -1;
    public static int start = -1;
    public static int end = -1;
    public static int step = -1;
    public static int textValue = -1;
    // 1: downloaded images are not kept in the store
    public static int imageCacheMode;
    // the chosen server's id (the start menu shows its name)
    public static int serverId;
    // new chat tabs start without the default line
    public static boolean noDefaultLine;
}
