/*
 * Entry point of a MIDlet. The static initializer fills default lookup tables at class load. The
 * constructor loads settings, builds a fresh session and world, shows the shared canvas and starts
 * its thread. loadTable can replace the tables from a text resource, and resetFields or clears
 * wipe every static back to null or zero.
 */
package app.ui12;

import java.io.InputStream;

import lib.Display;
import lib.MIDlet;

public class MidletLauncher extends MIDlet {
    /**
     * names, values, flags and order are parallel arrays, one slot per entry, read by index.
     */
    public static String[] names;
    public static int[] values;
    public static byte[] flags;
    public static int[] order;
    public static byte defaultFlag;
    public static int defaultValue;
    public static String defaultName;
    public static byte parsedValue;
    public static String decryptedText;
    public static MidletLauncher instance;
    public static byte state;

    static {
        // Runs once at class load, so the default tables exist before the constructor or loadTable
        // ever runs.
        Static.regClass(28);
        cinitclone();
    }

    public MidletLauncher() {
        // Settings are stored on the engine first, before the session, world and canvas that are
        // created below.
        Engine.getInstance().settings = Settings.load();
        // launchUrl calls methods on this reference, so it needs a constructed launcher.
        instance = this;
        decryptedText = "";
        parsedValue = Byte.parseByte(decryptedText);

        System.out.println(decryptString("") + decryptedText +
                decryptString("") + parsedValue);

        // The session counter is zeroed before the new session is made and attached to World.
        Session.count = 0;
        World.session = new Session();
        World world = World.getInstance();
        MainCanvas.getInstance().world = world;
        MainCanvas canvas = MainCanvas.getInstance();
        Display.getDisplay(this)
            .setCurrent(canvas);
        MainCanvas runner = MainCanvas.getInstance();
        // The started flag keeps a second thread from running the same canvas.
        if (!MainCanvas.started) {
          new Thread(runner).start();
        }
    }

    public static void cinitclone() {
        Loader.prepare(43);
        initTables();
    }

    /**
     * Puts every static back to null or zero; clears does exactly the same.
     */
    public static void resetFields() {
        names = null;
        values = null;
        flags = null;
        order = null;
        defaultFlag = 0;
        defaultValue = 0;
        defaultName = null;
        parsedValue = 0;
        decryptedText = null;
        instance = null;
        state = 0;
    }

    // Reads the table resource; each entry holds a label, a name, an int value and a byte flag
    public static void loadTable() {
        try {
            String text = TextFile.read(decryptString(""));
            if (text != null && text.length() != 0) {
                String[] entries = TextUtil.split(text.trim(), "");
                if (entries.length == 0) {
                    return;
                }
                // All arrays are built locally and published only after every row parses, so a row
                // with fewer than four columns or a parse exception leaves the previous tables in
                // place; for three entries, order becomes {0, 1, 2}.
                int length = entries.length;
                String[] labels = new String[length];
                String[] entryNames = new String[length];
                int[] entryValues = new int[length];
                byte[] entryFlags = new byte[length];
                int[] entryOrder = new int[length];
                for (int index = 0; index < length; index++) {
                    String[] columns = TextUtil.split(entries[index].trim(), "");
                    if (columns.length < 4) {
                        return;
                    }
                    labels[index] = columns[0].trim();
                    entryNames[index] = columns[1].trim();
                    entryValues[index] = Integer.parseInt(columns[2].trim());
                    entryFlags[index] = Byte.parseByte(columns[3].trim());
                    entryOrder[index] = index;
                }
                names = entryNames;
                values = entryValues;
                flags = entryFlags;
                order = entryOrder;
                // Labels are handed to Menu rather than kept in this class.
                Menu.labels = labels;
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void pauseApp() {
    }

    /**
     * XORs each char with a key that depends only on its position (100, 122, 144 for positions 0
     * to 2), so applying it twice returns the input.
     */
    private static String decryptString(String text) {
        char[] carr = text.toCharArray();
        for (int i = 0; i < carr.length; i++) {
            carr[i] = (char) (carr[i] ^ (i * 22 + 100));
        }
        return new String(carr);
    }

    public static void initTables() {
        names = new String[] { TextTable.item0, TextTable.item1, TextTable.item2, TextTable.item3,
                TextTable.item4, TextTable.item5, TextTable.item6, TextTable.item7, TextTable.item8,
                TextTable.item9, TextTable.item10, TextTable.item11, TextTable.item12 };
        // Index 9 holds 14445; every other slot matches defaultValue.
        values = new int[] { 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14445, 14444, 14444, 14444 };
        flags = new byte[] {  };
        // Starts as the identity order, entry i at position i.
        order = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
        defaultFlag = 1;
        defaultValue = 14444;
        defaultName = "";
        parsedValue = 0;
        state = 0;
    }

    protected void destroyApp(boolean unconditional) {
    }

    private static String readResource(String name) {
        InputStream stream = Assets.open("" + name);
        String text;
        try {
            // Sizes the buffer from available() and reads once; any exception yields an empty
            // string instead.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            text = new String(buffer, decryptString(""));
        } catch (Exception e) {
            text = "";
        }
        return text;
    }

    protected void startApp() {
        // The platform may call startApp again on resume, so the canvas is made current each time.
        Display.getDisplay(this)
            .setCurrent(MainCanvas.getInstance());
    }

    public static void launchUrl(String url) {
        // An empty URL does nothing; otherwise the platform handles it and the MIDlet then asks to
        // be destroyed.
        if (!url.equals("")) {
            try {
                MidletLauncher.instance.platformRequest(url);
                MidletLauncher.instance.notifyDestroyed();
                return;
            } catch (Exception xException) {
                xException.printStackTrace();
                return;
            }
        }
    }

    public static void clears() {
        names = null;
        values = null;
        flags = null;
        order = null;
        defaultFlag = 0;
        defaultValue = 0;
        defaultName = null;
        parsedValue = 0;
        decryptedText = null;
        instance = null;
        state = 0;
    }
}
