package app.ui;

public class Reporter {
    public static Reporter instance;
    public static boolean enabled;
    public static int tags;
    public static int count;
    public static int level;
    public static boolean text;
    public static boolean dirty2;
    public static boolean dirty3;
    public static boolean dirty4;
    public static boolean dirty5;
    public static boolean dirty6;
    public static int amount;
    public static boolean firstOption;
    public static boolean secondOption;

    static {
        // Loading the class registers it through Static.regClass and then runs initialize, so the
        // first touch of Reporter blocks for the 3 ms pause before the fields hold their defaults.
        Static.regClass(17);
        initialize();
    }

    public static void initialize() {
        pause(3L);
        setDefaults();
    }

    /**
     * Only one 4-second wait happens: the queue size is not checked again, so dispatch runs after
     * the sleep even if nothing arrived, and an interrupt simply cuts the wait short.
     */
    public static void waitAndDispatch(int first, int second) {
        // Give the pending queue time to fill before dispatching
        if (DelayedFetchTask.pending.size() <= 0) {
            try {
                Thread.sleep(4000L);
            } catch (InterruptedException e) {}
        }
        Dispatcher.getInstance().dispatch(first, second);
    }

    // Decodes a string by XOR-ing each char with a position-dependent key
    private static String xorChars(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key grows by 30 per position, e.g. 71 at index 0, 101 at index 1, 131 at index
            // 2; the compound XOR keeps the result within a char, and applying the same function
            // twice returns the input.
            chars[i] ^= 71 + i * 30;
        }
        return new String(chars);
    }

    /**
     * Any exception, including an interrupt, is swallowed, so callers cannot tell a full pause
     * from one cut short.
     */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {}
    }

    /**
     * Unlike the reset methods, this builds a fresh instance and sets level to -1, leaving amount
     * and secondOption as they were.
     */
    public static void setDefaults() {
        instance = new Reporter();
        enabled = false;
        tags = 0;
        count = 0;
        level = -1;
        text = false;
        dirty2 = false;
        dirty3 = false;
        dirty4 = false;
        dirty5 = false;
        dirty6 = false;
        firstOption = false;
    }

    /**
     * The log text is chosen from the option's value before it is flipped; commands matching
     * neither test fall through to CommandHandler.instance, whose answer is returned.
     */
    public final boolean handle(String command) {
        // Each of these commands logs the current state and flips its option
        if (command.equals(xorChars(""))) {
            DelayedFetchTask.log(new StringBuffer()
                    .append(firstOption
                    ? xorChars("")
                    : xorChars(""))
                    .append(xorChars(""))
                    .toString());
            firstOption = !firstOption;
            return true;
        }
        if (command.equals("")) {
            DelayedFetchTask.log(new StringBuffer()
                    .append(secondOption
                    ? xorChars("")
                    : xorChars(""))
                    .append(xorChars(""))
                    .toString());
            secondOption = !secondOption;
            return true;
        }
        return CommandHandler.instance.handle(command);
    }

    public static void resetFields() {
        instance = null;
        enabled = false;
        tags = 0;
        count = 0;
        level = 0;
        text = false;
        dirty2 = false;
        dirty3 = false;
        dirty4 = false;
        dirty5 = false;
        dirty6 = false;
        amount = 0;
        firstOption = false;
    }

    /**
     * Same as resetFields except that secondOption is also cleared.
     */
    public static void clears() {
        instance = null;
        enabled = false;
        tags = 0;
        count = 0;
        level = 0;
        text = false;
        dirty2 = false;
        dirty3 = false;
        dirty4 = false;
        dirty5 = false;
        dirty6 = false;
        amount = 0;
        firstOption = false;
        secondOption = false;
    }
}
