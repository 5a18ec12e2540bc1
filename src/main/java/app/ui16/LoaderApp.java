/*
 * Serves as the MIDlet entry point and keeps a set of static tables that other classes read.
 * Loading the class runs Bootstrap.init and then fills the label, count, flag and order tables
 * with defaults. The constructor loads stored data into AppState and publishes the instance. It
 * then builds a Scene around a new ScanTask, puts that scene on the shared GameCanvas, shows the
 * canvas, and starts its thread unless GameCanvas.started is set. loadConfig can replace the
 * tables from a text resource, and reset or clears drops them all.
 */
package app.ui16;

import java.io.InputStream;

import lib.Display;
import lib.MIDlet;

public class LoaderApp extends MIDlet {
    public static byte tick;
    public static byte byteValue;
    public static byte changed;
    public static int offset;
    public static int[] orders;
    public static int[] counts;
    public static String originX;
    public static byte[] flags;
    public static String[] labels;
    public static String dirty2;
    public static LoaderApp instance;

    static {
        // The static block runs once, before any constructor, so the tables already hold defaults
        // when the MIDlet is built.
        Static.regClass(28);
        cinitclone();
    }

    public LoaderApp() {
        AppState.getInstance().data = DataStore.load();
        instance = this;
        dirty2 = "";
        byteValue = Byte.parseByte(dirty2);
        System.out.println(new StringBuffer().append(decode("")).append(dirty2).append(decode("")).append(byteValue).toString());
        // The index is zeroed and Scene.task is assigned before Scene.create() runs, so the scene
        // is created after the task is in place.
        ScanTask.index = 0;
        Scene.task = new ScanTask();
        Scene scene = Scene.create();
        GameCanvas.getInstance().scene = scene;
        GameCanvas canvas = GameCanvas.getInstance();
        Display.getDisplay(this).setCurrent(canvas);
        GameCanvas runnable = GameCanvas.getInstance();
        // The started flag keeps a second thread from running the same canvas singleton.
        if (!GameCanvas.started) {
            new Thread(runnable).start();
        }
    }

    public static void cinitclone() {
        Bootstrap.init(43);
        initData();
    }

    public static void reset() {
        labels = null;
        counts = null;
        flags = null;
        orders = null;
        tick = 0;
        offset = 0;
        originX = null;
        byteValue = 0;
        dirty2 = null;
        instance = null;
        changed = 0;
    }

    /**
     * labels, counts and orders each get thirteen entries that line up by position. orders is the
     * identity sequence 0 to 12, and flags starts empty.
     */
    public static void initData() {
        labels = new String[] {DefaultLabels.first, DefaultLabels.second, DefaultLabels.third,
                DefaultLabels.fourth, DefaultLabels.fifth, DefaultLabels.sixth, DefaultLabels.seventh,
                DefaultLabels.eighth, DefaultLabels.ninth, DefaultLabels.tenth, DefaultLabels.eleventh,
                DefaultLabels.twelfth, DefaultLabels.thirteenth};
        counts = new int[] {14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14445, 14444, 14444, 14444};
        flags = new byte[] {};
        orders = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        tick = 1;
        offset = 14444;
        originX = "";
        byteValue = 0;
        changed = 0;
    }

    /**
     * Each entry is split into fields: field 0 goes to Catalog.names, field 1 is the label, field
     * 2 is an int count and field 3 is a byte flag. For example, three valid entries produce
     * orders {0,1,2}.
     */
    public static void loadConfig() {
        try {
            String txt = ResourceReader.readText(decode(""));
            if (txt == null || txt.length() == 0) { return;}
            String[] entries = TextUtil.split(txt.trim(), "");
            if (entries.length == 0) { return;}
            String[] labels2 = new String[entries.length];
            String[] labels1 = new String[entries.length];
            int[] counts = new int[entries.length];
            byte[] b = new byte[entries.length];
            int[] sort = new int[entries.length];
            for (int i = 0; i < entries.length; i++) {
                String[] parts = TextUtil.split(entries[i].trim(), "");
                // An entry with fewer than four fields returns before any assignment, so the
                // previous tables stay in place. A parse exception has the same effect.
                if (parts.length < 4) {return;}
                labels1[i] = parts[0].trim();
                labels2[i] = parts[1].trim();
                counts[i] = Integer.parseInt(parts[2].trim());
                b[i]      = Byte.parseByte(parts[3].trim());
                sort[i]   = i;
            }
            labels = labels2;
            LoaderApp.counts = counts;
            LoaderApp.flags  = b;
            LoaderApp.orders = sort;
            Catalog.names = labels1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        // Each character is XORed with 100 + 22*i, so index 0 uses 100 and index 2 uses 144.
        // Calling the method on its own output returns the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ (100 + i * 22));
        }
        return new String(chars);
    }

    public static void openUrl(String url) {
        // This uses the instance set by the constructor. After a successful platformRequest,
        // notifyDestroyed ends the MIDlet.
        if (url.equals("")) { return;}
        try {
            instance.platformRequest(url);
            instance.notifyDestroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startApp() {
        // The canvas is set as current again whenever the platform starts or resumes the app.
        Display.getDisplay(this).setCurrent(GameCanvas.getInstance());
    }

    protected void pauseApp() {}

    private static String readResource(String path) {
        InputStream in = Resources.getStream("" + path);
        try {
            // The buffer is sized from available(), and a single read fills it. Any exception
            // yields an empty string.
            byte[] data = new byte[in.available()];
            in.read(data);
            return new String(data, decode(""));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Does the same as reset: all tables and the instance become null and the numeric fields
     * become zero.
     */
    public static void clears() {
        labels = null;
        counts = null;
        flags = null;
        orders = null;
        tick = 0;
        offset = 0;
        originX = null;
        byteValue = 0;
        dirty2 = null;
        instance = null;
        changed = 0;
    }

    protected void destroyApp(boolean unconditional) {}
}
