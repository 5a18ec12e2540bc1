package app.ui6;

public final class TextCycler
        extends DelayedFetchTask
        implements ObjectSink {
    private int index = -1;
    public static String textSlot1;
    public static String pageId;
    public static String textSlot2;
    public static String StringConstants;

    public static void initFields() {
        textSlot2 = "";
        StringConstants = "";
        instance = null;
        dirty3 = null;
        currentEntry = null;
        dirty4 = null;
        entryTable = null;
        textSlot1 = TextResolver.resolve(decode(""));
        pageId = TextResolver.resolve(decode(""));
        if (textSlot1 == null) {
            textSlot1 = "";
        }
        if (pageId == null) {
            pageId = "";
        }
    }

    public final void advance() {
        // The first row of the table is used while both text slots are empty, the second otherwise.
        if (textSlot1.equals("")
                && textSlot2.equals("")) {
            if (index >= 0
                    && index < entryTable[0].length) {
                selectedEntry = entryTable[0][index];
            }
        } else if (index >= 0
                && index < entryTable[1].length) {
            selectedEntry = entryTable[1][index];
        }
        // Wrap the tick counter back to 100 once it passes the configured bound.
        if (++GameCanvas.ticks > GameSettings.limit * 3 + 100) {
            GameCanvas.ticks = 100;
        }
        super.advance();
    }

    public static boolean isReady() {
        return textSlot1 != null
                && (textSlot1.startsWith(decode(""))
                || textSlot1.equals(""));
    }
}
