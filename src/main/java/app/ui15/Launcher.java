/*
 * Serves as the MIDlet entry point and keeps shared item tables in static fields. Loading the
 * class registers it, runs Bootstrap and fills four parallel 13-entry arrays: names, values,
 * levels and indexes. The constructor builds a World through a new Loader, attaches it to the
 * GameScreen singleton, shows that screen and may start its thread. loadTable can replace the
 * tables from a text file, openUrl hands a link to the platform and exits, and reset and clears
 * null the same eleven statics.
 */
package app.ui15;

import java.io.InputStream;

import lib.Display;
import lib.MIDlet;

public class Launcher extends MIDlet {
    /**
     * Set by the constructor and needed by openUrl, so openUrl only works after construction and
     * before reset or clears.
     */
    public static Launcher instance;
    public static String text;
    public static int TimeWindowSleeper;
    public static int[] StringConstants;
    public static byte[] dirty;
    public static int[] GcReleaseTask;
    public static String dirty2;
    public static String[] DelayedFetchTask;
    public static byte level;
    public static byte AppMidlet;
    public static byte enabled;
    
    /**
     * The four arrays are read by position, so entry i of each describes one item, and
     * StringConstants maps each position to itself.
     */
    public static void initData() {
        DelayedFetchTask = new String[] { ItemNames.item0, ItemNames.item1, ItemNames.item2, ItemNames.item3,
                ItemNames.item4, ItemNames.item5, ItemNames.item6, ItemNames.item7, ItemNames.item8,
                ItemNames.item9, ItemNames.item10, ItemNames.item11, ItemNames.item12 };
        GcReleaseTask = new int[] {14444,14444,14444,14444,14444,14444,14444,14444,14444,14445,14444,14444,14444};
        dirty = new byte[]{};  
        StringConstants = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
        level = 1;
        TimeWindowSleeper = 14444;
        text = "";
        AppMidlet = 0;
        enabled = 0;
    }

    static {
        // Registration and Bootstrap.init run before initData fills the tables.
        Static.regClass(28);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(43);
        initData();
    }
    
    public Launcher() {
        // The start time is recorded before the world is loaded, so it covers the loading time.
        Session.current().startTime = Clock.now();
        instance = this;
         dirty2 = "";
         AppMidlet = Byte.parseByte(dirty2);
         System.out.println(decode("")+dirty2+decode("")+AppMidlet);
            Loader.state = 0;
            World.loader = new Loader();
            World world = World.create();
            GameScreen.getInstance().world = world;
            GameScreen gsForm = GameScreen.getInstance();
       
            // The screen is made current before its thread is started, so the thread runs against
            // a form that is already shown.
            Display.getDisplay(this).setCurrent(gsForm);

            GameScreen t = GameScreen.getInstance();
            // The thread is started only when GameScreen.enabled is false.
            if (!GameScreen.enabled) {
                new Thread(t).start();
            }
    }

    public static void reset() {
        DelayedFetchTask = null;
        GcReleaseTask = null;
        dirty = null;
        StringConstants = null;
        level = 0;
        TimeWindowSleeper = 0;
        text = null;
        AppMidlet = 0;
        dirty2 = null;
        instance = null;
        enabled = 0;
    }
    
    // XORs each character with a key that grows with its position
    private static String decode(String original) {
        // The same key is used for each position, so applying decode twice gives back the input;
        // for example the keys for positions 0, 1 and 2 are 100, 122 and 144.
        char[] arr = original.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (char)(arr[i] ^ (100 + (i * 22)));
        }
        return new String(arr);
    }
    

   private static String readResource(String file) {
       String result = "";
       InputStream  in = Resources.open(""+file);
        try {
            // The buffer is sized from available() and filled with one read, and any exception
            // leaves the result as the empty string.
            byte[] data = new byte[in.available()];
            in.read(data);
            result = new String(data,decode(""));
        } catch (Exception e){}
        
        return result;
    }
    
    // Each line holds a title, a name, a value and a level
    public static void loadTable(){
        // Every line is parsed into local arrays first, and the statics change only after all
        // lines succeed; for three lines the indexes become {0, 1, 2}.
        try {
          String content = TextFile.read(decode(""));
          if(content==null || content.length()==0) return;
          String[] lines = StringUtil.split(content.trim(), "");
          if(lines.length==0)return;
          
          int count = lines.length;
          String[] texts = new String[count];
          String[] names = new String[count];
          int[] values = new int[count];
          byte[] levels = new byte[count];
          int[] indexes = new int[count];
          
          for(int i = 0 ; i < count ; i++){
              String[] lineData = StringUtil.split(lines[i].trim(), "");
              // A line with fewer than four fields ends the load and keeps the previous tables; a
              // number that fails to parse does the same through the catch.
              if(lineData.length < 4) return;
              texts[i] = lineData[0].trim();
              names[i] = lineData[1].trim();
              values[i] = Integer.parseInt(lineData[2].trim());
              levels[i] = Byte.parseByte(lineData[3].trim());
              indexes[i] = i;
          }
          DelayedFetchTask = names;
          GcReleaseTask = values;
          dirty = levels;
          StringConstants = indexes;
          // Catalog.titles is set here but is left alone by reset and clears.
          Catalog.titles = texts;
        }
        catch (Exception e) {e.printStackTrace();}
        return;
    }
    
   
   protected void pauseApp() {}

    public static void openUrl(String url) {
      if(url.equals("")) return;
      try {
         // The request is made before notifyDestroyed, and any exception is printed and swallowed.
         instance.platformRequest(url);
         instance.notifyDestroyed();
      }catch (Exception e) { e.printStackTrace(); }
   }


   protected void destroyApp(boolean arg0) {

   }

    protected void startApp() {
        // Each call to startApp shows the screen again without starting another thread.
        Display.getDisplay(this).setCurrent(GameScreen.getInstance());
    }

    public static void clears() {
        text = null;
        StringConstants = null;
        GcReleaseTask = null;
        dirty2 = null;
        DelayedFetchTask = null;
        dirty = null;
        TimeWindowSleeper = 0;
        level = 0;
        instance = null;
        AppMidlet = 0;
        enabled = 0;
        
    }
    
}
