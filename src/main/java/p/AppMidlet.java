/*
 * A MIDlet entry point whose static fields hold shared app data as parallel arrays of names,
 * values and flags with an index table, plus cursor and state bytes. The static initializer
 * registers the class and fills these fields with defaults. The constructor then wires up the
 * screen indexes, timer, game screen and canvas, makes the canvas current, and starts its thread
 * unless one is already running. show_advt can replace the default arrays with entries parsed from
 * a text resource, and openUrl hands a URL to the platform and then ends the app.
 */
package p;

import java.io.InputStream;

import lib.Display;
import lib.MIDlet;

public class AppMidlet extends MIDlet {
    /**
     * Set by the constructor; openUrl depends on it, so openUrl must not run before construction
     * or after clears/resetFields.
     */
    public static AppMidlet instance;

    public static byte enabled;
    public static String label;
    public static String[] names;
    public static String text;
    public static int[] indexes;
    public static int pos;
    public static byte sel;
    public static byte state;
    public static int[] values;
    public static byte[] flags;

    static {
        Static.regClass(28);
        cinitclone();
    }

    /**
     * The timer counter is reset and a new timer is assigned before GameScreen.create, so the
     * screen is built with fresh timer state.
     */
    public AppMidlet() {

        ScreenBase.getInstance().indexes = IndexTable.getIndexes();
        instance = this;
        label = "";
        sel = Byte.parseByte( label );
        System.out.println(decodeText("") + label + decodeText("") + sel);
        Timer.counter = 0;
        GameScreen.timer = new Timer();
        GameScreen screen = GameScreen.create();
        MainCanvas.getInstance().screen = screen;
        MainCanvas canvas = MainCanvas.getInstance();
        Display.getDisplay( this ).setCurrent( canvas );
        MainCanvas runner = MainCanvas.getInstance();
        // The running check stops a second thread from being started on the same canvas instance.
        if (!MainCanvas.running) {
            new Thread(runner).start();
        }
    }

    /**
     * Runs from the static initializer, so the defaults exist before any instance is built.
     */
    public static void cinitclone() {
        ObjectSink.init( 43 );
        loadDefaults();
    }

    /**
     * Resets every static to null or zero, including instance, so openUrl cannot be used
     * afterwards.
     */
    public static void resetFields() {
        names = null;
        values = null;
        flags = null;
        indexes = null;
        state = 0;
        pos = 0;
        text = null;
        sel = 0;
        label = null;
        instance = null;
        enabled = 0;
    }

    protected void destroyApp( boolean unconditional ) {
    }

    protected void pauseApp() {
    }

    // Decodes an obfuscated string by XOR-ing each char with a position-dependent key
    private static String decodeText(String s) {
        char[] arrayChar = s.toCharArray( );
        for (int i = 0; i < arrayChar.length; i++) {
            // The key grows by 22 per position: index 0 uses 100 and index 2 uses 144. XOR is its
            // own inverse, so passing the output through again gives back the input.
            arrayChar[i] ^= ( 100 + i * 22 );
        }
        return new String( arrayChar);
    }

    /**
     * All arrays are built locally and published only after every entry parses. An entry with
     * fewer than four fields, or a parse exception, leaves the existing statics unchanged. Each
     * index is set to its own position.
     */
    public static void show_advt() {
        try{
            String completeData = TextResource.read(AppMidlet.decodeText(""));
            if (completeData == null || completeData.length() == 0) {
                return;
            }
            String[] entries = TextUtil.split(completeData.trim(),"");
            if (entries.length == 0) {
                return;
            }
            int numEntries = entries.length;
            String[] labels = new String[numEntries];
            String[] names = new String[numEntries];
            int[] values = new int[numEntries];
            byte[] flags = new byte[numEntries];
            int[] indices = new int[numEntries];
            for (int i = 0; i < numEntries; i++) {
                String[] parts =
                        TextUtil.split(entries[i].trim(), "")
                ;
                if (parts.length < 4) {
                    return;
                }
                labels[i] = parts[0].trim();
                names[i] = parts[1].trim();
                values[i] = Integer.parseInt(parts[2].trim());
                flags[i] = Byte.parseByte(parts[3].trim());
                indices[i] = i;
            }
            AppMidlet.names = names;
            AppMidlet.values = values;
            AppMidlet.flags = flags;
            AppMidlet.indexes = indices;
            ScreenBase.labels = labels;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Thirteen names, values and identity indexes (0 to 12) line up by position, while flags
     * starts out empty.
     */
    public static void loadDefaults() {
        names = new String[]{StringConstants.DEFAULT_NAME_0,
                StringConstants.DEFAULT_NAME_1,
                StringConstants.DEFAULT_NAME_2,
                StringConstants.DEFAULT_NAME_3,
                StringConstants.DEFAULT_NAME_4,
                StringConstants.DEFAULT_NAME_5,
                StringConstants.DEFAULT_NAME_6,
                StringConstants.DEFAULT_NAME_7,
                StringConstants.DEFAULT_NAME_8,
                StringConstants.DEFAULT_NAME_9,
                StringConstants.DEFAULT_NAME_10,
                StringConstants.DEFAULT_NAME_11,
                StringConstants.DEFAULT_NAME_12};
        values = new int[]{14444,
                14444, 14444, 14444, 14444, 14444, 14444, 14444, 14444, 14445, 14444, 14444, 14444};
        flags = new byte[]{};
        indexes = new int[]{0,
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        state = 1;
        pos = 14444;
        text = "";
        sel = 0;
        enabled = 0;
    }

    /**
     * Reads as many bytes as available() reports in a single read call. Any exception gives an
     * empty string.
     */
    private static String readResource(String resname) {
        InputStream iStream = ResourceLoader.open(""+resname );
        String str;
        try {
            byte[] buff = new byte[iStream.available()];
            iStream.read(buff);
            str = new String(buff,decodeText(""));
        } catch (Exception e) {
            str="";
        }
        return str;
    }

    /**
     * Runs again on each resume, so the canvas is made current again every time.
     */
    protected void startApp() {
        Display.getDisplay( this ).setCurrent( MainCanvas.getInstance() );
    }

    /**
     * An empty URL does nothing. Otherwise, after the platform request, notifyDestroyed ends the
     * app.
     */
    public static void openUrl(String url) {

        if (url.equals("")) {
            return;
        } else {
            try {

                instance.platformRequest(url);
                instance.notifyDestroyed();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Does the same resets as resetFields.
     */
    public static void clears(){
        names = null;
        values = null;
        flags = null;
        indexes = null;
        state = 0;
        pos = 0;
        text = null;
        sel = 0;
        label = null;
        instance = null;
        enabled = 0;
    }
}
