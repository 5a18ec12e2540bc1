/*
 * Resets shared screen state and rebuilds this menu's layout and choices on each update. It picks
 * a pseudo-random key byte, sizes and centres a box from the screen dimensions, creates the entry
 * tasks once, chooses a three- or four-item tag list, and sets the selection from a stored code.
 * Several static fields of other classes are written after super.update(), so they replace
 * whatever that call left.
 */
package ui;

public final class CycleTable extends GameCanvas implements ObjectSink {
    /**
     * The first two fields hold the box width and height, the next two its top-left corner;
     * instance is -1 or 0.
     */
    private int TimeWindowSleeper, text, tallScreen, dirty2, instance = -1;
    private static String[] tags;
    public static String first;
    public static String second;
    public static String third;

    public final void update() {
        ClampedSelectTask.listIndex = GameScreen.height;
        if (GameScreen.mode == 2) {
            GameScreen.resetState();
        } else {
            byte fetchTable = KeyState.keyByte;
            GameScreen.resetState();
        }
        super.update();

        if (ClampedSelectTask.active != null) {
            ClampedSelectTask.active = null;
        }

        // Millisecond time modulo 9 gives 0 to 8; 5 and 6 become 4, so only 0 to 4, 7 and 8
        // remain.
        KeyState.keyByte = (byte) (int) (System.currentTimeMillis() % 9L);
        if (KeyState.keyByte == 5 || KeyState.keyByte == 6)
            KeyState.keyByte = 4;

        ClampedSelectTask.setRunning(true);

        ClampedSelectTask.timer = 100;

        TimeWindowSleeper = 170;
        text = 175;

        // smaller box on narrow or short screens
        if (GameScreen.width == 128 || GameScreen.height <= 208) {
            TimeWindowSleeper = 126;
            text = 160;
        }
        // Centres the box; for example width 240 with box width 170 gives 120 - 85 = 35.
        tallScreen = GameScreen.width / 2 - TimeWindowSleeper / 2;
        dirty2 = GameScreen.height / 2 - text / 2;
        if (GameScreen.height <= 250)
            dirty2 -= 10;

        buffer = new DelayedFetchTask(ConstantStrings.title, GameScreen.value, 8885, null);

        instance = -1;
        // Instance is 0 when the screen is not enabled and stays -1 otherwise.
        if (!GameScreen.enabled) {
            instance = 0;
        }

        if (GameScreen.enabled && GameScreen.width >= 320) {
            // On enabled screens at least 320 wide, the title sits 88 pixels right of centre.
            buffer.x = GameScreen.width / 2 + 88;
        }

        // The entries are built only once; the second row puts the fourth entry first and reuses
        // the other three.
        if (firstEntry == null) {
            firstEntry = new DelayedFetchTask(GameScreen.enabled ? "" : ConstantStrings.caption, this, 1000, null);
            secondEntry = new DelayedFetchTask(GameScreen.enabled ? "" : ConstantStrings.caption, this, 1001, null);
            thirdEntry = new DelayedFetchTask(GameScreen.enabled ? "" : ConstantStrings.caption, this, 1002, null);
            fourthEntry = new DelayedFetchTask(GameScreen.enabled ? "" : ConstantStrings.caption, this, 1003, null);
            entryRows = new DelayedFetchTask[][]{{firstEntry, secondEntry, thirdEntry}, {fourthEntry, firstEntry, secondEntry, thirdEntry}};
        }

        // the optional entry is only listed when one of the two strings is set
        if (first != null && !first.equals("") || !second.equals(""))
            tags = new String[]{ConstantStrings.optionalEntry, ConstantStrings.mainEntry, ConstantStrings.middleEntry, ConstantStrings.lastEntry};
        else
            tags = new String[]{ConstantStrings.mainEntry, ConstantStrings.middleEntry, ConstantStrings.lastEntry};

        // default to entry 6, then pick the one matching the stored code
        ClampedSelectTask.selection.value = StringConstants.codes[6];
        StringConstants.currentLabel = StringConstants.labels[6];
        // Labels is read at the same index as codes, so it must be at least as long; with no
        // match, index 6 stays selected.
        for (int i = 0; i < StringConstants.codes.length; i++) {
            if (ConstantStrings.lookup(decode("")) == StringConstants.codes[i]) {
                ClampedSelectTask.selection.value = StringConstants.codes[i];
                StringConstants.currentLabel = StringConstants.labels[i];
                break;
            }
        }
        // Stores the default label when nothing is stored yet.
        if (ConstantStrings.find(decode("")) == null) {
            ConstantStrings.store(decode(""), defaultLabel());
        }
    }
}
