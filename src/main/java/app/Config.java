package app;

/**
 * The options the settings forms edit and the code reads. At the first use the ones the forms
 * keep in the settings store are read back.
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
    // the daily time window (TimeWindowForm)
    public static boolean windowEnabled;
    public static int startHour = 3;
    public static int startMinute = 0;
    public static int endHour = 3;
    public static int endMinute = 45;
    // NumericInputForm's number, TimerSetupForm's time, InputForm's text
    public static long number;
    public static long timeoutMillis;
    public static String inputValue = "";
    // the progress (percent of the level) at which training in place stops, the buff items, and
    // the item alarm of the time window
    public static int finishPercent = 100;
    public static boolean useBuffItems;
    public static boolean alarmEnabled;

    static {
        // Runs on the first use of Config, so stored settings are in place before any option is
        // read.
        load();
    }

    // Reads back what the forms keep: the time window, the number, PrefsForm's four numbers,
    // SettingsForm's two flags and the input text.
    public static void load() {
        String[] window = split(Settings.getString("" + Settings.WINDOW));
        // Only exactly five space-separated fields are taken, e.g. "1 3 0 3 45"; anything else
        // keeps the defaults. A field that is not a number makes parseInt throw out of load.
        if (window.length == 5) {
            windowEnabled = window[0].equals("1");
            startHour = Integer.parseInt(window[1]);
            startMinute = Integer.parseInt(window[2]);
            endHour = Integer.parseInt(window[3]);
            endMinute = Integer.parseInt(window[4]);
        }
        String saved = Settings.getString("" + Settings.NUMBER);
        // A missing value leaves number at 0; a value that is not a number throws.
        if (saved != null) {
            number = Long.parseLong(saved);
        }
        String[] values = split(Settings.getString("" + Settings.OPTION_VALUES));
        // Any count other than four keeps the form's current values.
        if (values.length == 4) {
            ConfigForm.maxValue = Integer.parseInt(values[0]);
            ConfigForm.minValue = Integer.parseInt(values[1]);
            ConfigForm.countValue = Integer.parseInt(values[2]);
            ConfigForm.stepValue = Integer.parseInt(values[3]);
        }
        // Only a stored 1 turns a flag on; a missing value leaves it off.
        enabled = Settings.getInt("" + Settings.FLAG_ENABLED) == 1;
        tags = Settings.getInt("" + Settings.FLAG_TAGS) == 1;
        saved = Settings.getString("" + Settings.INPUT);
        // load never leaves inputValue null.
        inputValue = saved == null ? "" : saved;
    }

    private static String[] split(String text) {
        // A null record yields no fields, so the length checks skip it.
        return text == null ? new String[0] : Util.splitString(text, " ");
    }

    // Keeps InputForm's text.
    public static void applyInput() {
        // load reads this back under the same key.
        Settings.setString("" + Settings.INPUT, inputValue);
    }
}
