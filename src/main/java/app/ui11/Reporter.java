package app.ui11;

import app.ui10.Tile2;
import app.ui3.NumberForm;
import app.ui7.StringConstants;

public class Reporter {

    public static Reporter instance;
    public static boolean enabled;
    public static int index;
    public static int pageId, lastIndex;
    public static boolean active;
    public static boolean done, paused, ready, closed, flagged;
    public static int count;
    public static boolean visible;
    public static boolean dirty;

    static {
        Static.regClass(17);
        cinitclone();
    }

    public static void cinitclone() {
        sleepMillis(3L);
        initFields();
    }

    public static void write(int x, int y) {
        if (StringConstants.queue.size() <= 0) {
            try {
                Thread.sleep(4000);
            } catch (final InterruptedException ex) {
            }
        }
        Tile2.getInstance().write(x, y);
    }

    public final boolean report(String _cmd) {
        if (_cmd.equals(decodeXor(""))) {
            StringConstants.write(new StringBuffer()
                    .append(visible ? decodeXor("") : decodeXor(""))
                    .append(decodeXor("")).toString());
            visible = !visible;
            return true;
        } else if (_cmd.equals("")) {
            StringConstants.write(new StringBuffer()
                    .append(dirty ? decodeXor("") : decodeXor(""))
                    .append(decodeXor("")).toString());
            dirty = !dirty;
            return true;
        }

        return NumberForm.instance.report(_cmd);
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeXor(String s) {
        char[] arr = s.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            arr[i] ^= (char) ((i * 30) + 71);
        }
        return new String(arr);
    }

    public static void sleepMillis(long parm1) {
        try {
            Thread.sleep(parm1);
        } catch (Exception ex) {
        }
    }

    public static void initFields() {
        instance = new Reporter();
        enabled = false;
        index = 0;
        pageId = 0;
        lastIndex = -1;
        active = false;
        done = false;
        paused = false;
        ready = false;
        closed = false;
        flagged = false;
        visible = false;
    }

    public static void resetFields() {
        instance = null;
        enabled = false;
        index = 0;
        pageId = 0;
        lastIndex = 0;
        active = false;
        done = false;
        paused = false;
        ready = false;
        closed = false;
        flagged = false;
        count = 0;
        visible = false;
    }

    public static void clears() {
        instance = null;
        enabled = false;
        index = 0;
        pageId = 0;
        lastIndex = 0;
        active = false;
        done = false;
        paused = false;
        ready = false;
        closed = false;
        flagged = false;
        count = 0;
        visible = false;
        dirty = false;
    }

}
