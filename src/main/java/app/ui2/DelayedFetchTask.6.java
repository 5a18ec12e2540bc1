/*
 * Draws images by id, either as a region cut from one of five atlas images described by a per-id
 * index table, or from a per-id cache when the id or its index row does not fit the atlas. Cache
 * entries are keyed by the id's decimal string. cacheBytes fills an entry when bytes arrive.
 * drawTile and isReady load stored bytes or ask the fetcher, retrying at most once a minute.
 * purgeStale drops entries unused for three minutes. The index and the atlas array must both be
 * loaded before drawTile or isReady run.
 */
package app.ui2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    
    public short listIndex=(short)(0);
    
    public short pageId=(short)(0);
    
    public short StringConstants=(short)(0);
    
    public short level=(short)(0);
    
    /**
     * Per-id fallback cache, created empty by resetText and set to null by clears and initText.
     */
    private static EntryTable text;
    
    private static Image[] TimeWindowSleeper;
    
    /**
     * One row per image id: atlas slot, then four values passed in order to drawRegion after the
     * image.
     */
    public static int[][] index;
    
    public static void cinitclone() {
        
        Bootstrap.init(26);
        resetText();
    }
    
    public static void cacheBytes(int imageId, byte[] data) {
        
        // Text must be non-null here, so resetText must have run since the last clears or
        // initText.
        ImageEntry entry=(ImageEntry) text.get(String.valueOf(imageId));
        
        if(entry==null) {
            
            entry=new ImageEntry();
            
            text.put(String.valueOf(imageId), entry);
        }
        
        entry.image=ImageFactory.createImage(data);

        // Bytes are persisted under the same key unless storageMode is 1, so drawTile can reload
        // them later through DataStore.load.
        if(Settings.storageMode!=1) {
            
            DataStore.save(String.valueOf(imageId), data);
        }
    }
    
    /**
     * Each argument is narrowed to 16 bits, so 40000 is stored as -25536.
     */
    public DelayedFetchTask(int p, int u, int s, int t) {
        this.pageId=(short)(p);
        this.listIndex=(short)(u);
        this.StringConstants=(short)(s);
        this.level=(short)(t);
    }
    
    public DelayedFetchTask() {
        
        // Only loads the shared index table; resetCache uses this side effect.
        loadIndex();
    }
    
    // Draws the region from the image atlas when it is valid, otherwise a separately cached image, fetching it if missing.
    public static void drawTile(GraphicsContext g, int imageId, int x, int y, int k, int o) {
        
        // Columns 1 and 3 are checked against the atlas width and columns 2 and 4 against its
        // height; any failure, or an id past the table, takes the cache path.
        if(imageId<index.length&&index[imageId][1]<TimeWindowSleeper[index[imageId][0]].getWidth()&&index[imageId][3]<TimeWindowSleeper[index[imageId][0]].getWidth()&&index[imageId][2]<TimeWindowSleeper[index[imageId][0]].getHeight()&&index[imageId][4]<TimeWindowSleeper[index[imageId][0]].getHeight()) {
            
            g.drawRegion(TimeWindowSleeper[index[imageId][0]], index[imageId][1], index[imageId][2], index[imageId][3], index[imageId][4], k, x, y, o);
        
        } else {
            
            ImageEntry entry;
            
            if((entry=(ImageEntry)text.get(String.valueOf(imageId)))==null) {
                
                entry=new ImageEntry();
                
                text.put(String.valueOf(imageId), entry);
                
                // A missing or unreadable stored copy leaves image null, which triggers a network
                // request below.
                entry.image=ImageFactory.createImage(DataStore.load(String.valueOf(imageId)));
                
                if(entry.image==null) {
                    
                    entry.requestTime=System.currentTimeMillis();
                    
                    Fetcher.getInstance().requestImage(imageId);
                }
                
            } else {

                // Retry only after more than 60,000 ms, e.g. requested at 10,000 and now 75,000
                // gives 65,000, so it requests again.
                if(entry.image==null&&(System.currentTimeMillis()-entry.requestTime)>60*1000L) {
                    
                    entry.requestTime=System.currentTimeMillis();
                    
                    Fetcher.getInstance().requestImage(imageId);
                }
            }
            
            if(entry!=null) {
                
                if(entry.image!=null) {

                    g.drawRegion(entry.image, 0, 0, entry.image.getWidth(), entry.image.getHeight(), k, x, y, o);
                }
                
                // Stamped even when nothing is drawn, which keeps a pending entry from being
                // purged.
                entry.lastUsed=System.currentTimeMillis();
            }
        }
    }
    
    private static void loadIndex() {
        try {

            DataInputStream ips=new DataInputStream(new ByteArrayInputStream(DataStore.load(unscramble(""))));

            // Count is read as a signed short, and a negative value makes the allocation throw,
            // leaving index unchanged.
            int count=ips.readShort();

            // Rows are zero until read, so a stream that ends early leaves the remaining rows as
            // zeros.
            index=new int[count][5];

            for(int i=0; i<count; ++i) {

                index[i][0]=ips.readUnsignedByte();
                index[i][1]=ips.readShort();
                index[i][2]=ips.readShort();
                index[i][3]=ips.readShort();
                index[i][4]=ips.readShort();
            }
            
        } catch(Exception e) {
            
            e.printStackTrace();
        }
    }
    
    public static void resetText() {
        
        text=new EntryTable();
    }
    
    public static void resetCache() {
        
        new DelayedFetchTask();
    }
    
    public static int getLevel(int imageId) {
        
        return index[imageId][4];
    }
    
    // XOR-decodes an embedded string.
    private static String unscramble(String s) {
        
        char[] dec=s.toCharArray();
        
        // Each char is XORed with 40 + 26*i, so the keys run 40, 66, 92; the compound assignment
        // keeps the result a 16-bit char.
        for (int i=0; i<dec.length; i++)
            
            dec[i]^=(40+i*26);
        
        return new String(dec);
    }
    
    public static boolean isReady(int imageId) {
        
        // This is the exact negation of drawTile's atlas test, so true means the atlas can serve
        // the id.
        if(imageId>=index.length||index[imageId][1]>=TimeWindowSleeper[index[imageId][0]].getWidth()||index[imageId][3]>=TimeWindowSleeper[index[imageId][0]].getWidth()||index[imageId][2]>=TimeWindowSleeper[index[imageId][0]].getHeight()||index[imageId][4]>=TimeWindowSleeper[index[imageId][0]].getHeight()) {
            
            ImageEntry entry;
            
            if((entry=(ImageEntry)text.get(String.valueOf(imageId)))==null) {
                
                entry=new ImageEntry();
                
                text.put(String.valueOf(imageId), entry);
                
                entry.image=ImageFactory.createImage(DataStore.load(String.valueOf(imageId)));
                
                if(entry.image==null) {
                    
                    entry.requestTime=System.currentTimeMillis();
                    
                    Fetcher.getInstance().requestImage(imageId);
                }
                
                // A first lookup never reports ready, even when the stored copy loaded.
                return false;
                
            } else {

                if(entry.image!=null) {
                    
                    return true;
                }

                if(entry.image==null&&(System.currentTimeMillis()-entry.requestTime)>60*1000L) {
                    
                    entry.requestTime=System.currentTimeMillis();
                    
                    Fetcher.getInstance().requestImage(imageId);
                    
                    return false;
                }
            }
            return false;
        }
        
        return true;
    }
    
    public static void purgeStale() {
        
        try {
            
            for(Enumeration e=text.keys(); e.hasMoreElements();) {
                
                String k=(String) e.nextElement();
                
                ImageEntry en=(ImageEntry)text.get(k);
                
                // More than 180,000 ms since last use removes the entry, so drawTile will reload
                // or refetch it.
                if((System.currentTimeMillis()-en.lastUsed)>3*60*1000L) {
                    
                    text.remove(k);
                }
            }
            
        } catch(Exception e) {
            
        }
    }
    
    public static void clears() {
        
        index=null;
        TimeWindowSleeper=null;
        text=null;
    }
    
    public static void initText() {
        
        index=null;
        TimeWindowSleeper=null;
        text=null;
    }
    
    public static void loadImages() {
        
        // Drops the old atlas before gc so it can be reclaimed before five new images are
        // allocated.
        TimeWindowSleeper=null;
        System.gc();
        TimeWindowSleeper=new Image[] {ImageLoader.loadImage(unscramble("")), ImageLoader.loadImage(unscramble("")), ImageLoader.loadImage(unscramble("")), ImageLoader.loadImage(unscramble("")), ImageLoader.loadImage(unscramble(""))};
        Image.createRGBImage(new int[]{0x88000000}, 1, 1, true);
    }
    
    public static void releaseImages() {
        
        TimeWindowSleeper=null;
        System.gc();
    }
    
    static {

        // The class is registered before cinitclone runs Bootstrap.init and creates the empty
        // cache.
        Static.regClass(61);
        {
            cinitclone();
        }
    }
    
}
