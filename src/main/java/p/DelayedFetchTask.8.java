/*
 * Runs class registration and static setup when the class loads; each construction then picks one
 * key/value pair from StringConstants and publishes it to GameCanvas.current.keyName and
 * StringConstants.currentValue, starting from entry 6 and switching to the first key returned by
 * CycleTable.lookup.
 */
package p;

public final class DelayedFetchTask
extends BaseTask
implements TaskCallback {
   private     int     timeout;
   private     int     updated;
    private     int     duration;
    private     int     length;
   private     int     instance = -1;
    private static String[]     tags;

    public static String maxdist;
    public static String user;
    public static String pageId;
    public static String label;
    private static InternalNode     first;
    private static InternalNode     next;
    private static InternalNode     head;
    private static InternalNode     tail;
    private static InternalNode[][] grid;
    public static String    corsOrigin;
    static { Static.regClass(56); cinitclone(); }

    public DelayedFetchTask() {
        GameCanvas.current.keyName = StringConstants.keys[6];
        StringConstants.currentValue = StringConstants.values[6];
        // Returns on the first match, so later equal keys are ignored; with no match the entry-6
        // values stay. The test uses ==, so only the very String object held in keys matches.
        for (int l = 0; l < StringConstants.keys.length; l ++)
            if (CycleTable.lookup(decode("")) == StringConstants.keys[l]) {
                GameCanvas.current.keyName = StringConstants.keys[l];
                StringConstants.currentValue = StringConstants.values[l];
                return;
            }
    }

    /**
     * Called once from the static initializer, right after Static.regClass(56), so corsOrigin is
     * set before setup() runs.
     */
    public static void cinitclone() {
        corsOrigin = decode("");
        ObjectSink.index(17);
        setup();
    }

    // XOR each char with a key that grows by 29 per position
    private static String decode(String encoded) {
        char[] arr = encoded.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            // The key for index 3 is 90+29*3=177; XOR with the same key undoes itself, so decoding
            // twice gives back the input.
            arr[i] = (char) ((int) arr[i] ^ (90+(29*i)));
        }
        return new String(arr);
    }
}
