/*
 * Draws numbered tiles in one of two ways: as regions of a small set of atlas images described by
 * a static table of rows, or as whole standalone images kept in a keyed cache. The row table is
 * filled by loadRows through the no-argument constructor, the atlas array by loadImages, and the
 * cache by resetIterator through the static initializer. drawTile and isReady read all three, so
 * calling them before setup or after clears throws a NullPointerException. Missing standalone
 * images are loaded from local storage or requested through Recv, and bytes that arrive later are
 * put into the cache by storeBytes.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {


    public short pageId;
    public short listIndex;
    public short StringConstants;
    public short level;


    private static Image[]                           TimeWindowSleeper;
    private static CacheTable text;


    /**
     * In each row, column 0 picks the atlas image and columns 1 to 4 are the four numbers passed
     * to drawRegion right after the source image.
     */
    public static int[][] index;

    /**
     * Built only for its side effect of filling the static table; resetFieldsHolder uses it that
     * way.
     */
    public DelayedFetchTask( )
    {
        loadRows();

    }

    public DelayedFetchTask(int id, int frameId, int textId, int level)
    {
        this.pageId = (short)id;
        this.listIndex = (short)frameId;
        this.StringConstants = (short)textId;
        this.level = (short)level;
    }

    public static void cinitclone()
    {
        Boot.step(26);
        resetIterator();
    }

    /**
     * Creates the entry if it is absent, so a later drawTile finds the decoded image. Unless
     * Settings.storageMode is 1, the raw bytes are also saved locally under the same string key,
     * so a later first lookup can decode them without a new request.
     */
    public static void storeBytes(int id, byte[] bytes)
    {
        CacheEntry entry = (CacheEntry) text.get(String.valueOf(id));

        if(entry == null)
        {
            entry = new CacheEntry();
            text.put(String.valueOf(id), entry);
        }
        entry.image = ImageCodec.decode(bytes);

        if (Settings.storageMode != 1)
        {
            LocalStore.save(String.valueOf(id), bytes);
        }
    }

    /**
     * Tile numbers at or past the table length fall through to the cache path, so table rows and
     * standalone images share one number space.
     */
    public static void drawTile(GameGraphics graphics, int tileNumber, int destinationX, int destinationY, int transform, int anchor)
    {
        // the tile's region lies inside its atlas image
        if(tileNumber < index.length && index[tileNumber][1] < TimeWindowSleeper[index[tileNumber][0]].getWidth() && index[tileNumber][3] < TimeWindowSleeper[index[tileNumber][0]].getWidth()
                                         && index[tileNumber][2] < TimeWindowSleeper[index[tileNumber][0]].getHeight() && index[tileNumber][4] < TimeWindowSleeper[index[tileNumber][0]].getHeight())
        {
            graphics.drawRegion(TimeWindowSleeper[index[tileNumber][0]], index[tileNumber][1], index[tileNumber][2], index[tileNumber][3], index[tileNumber][4], transform, destinationX, destinationY, anchor);
        }
        else
        {
            // otherwise use a separately cached image, loading or requesting it when missing
            CacheEntry entry;

            if ((entry = (CacheEntry) text.get(String.valueOf(tileNumber))) == null)
            {
                entry = new CacheEntry();
                text.put(String.valueOf(tileNumber), entry);
                entry.image = ImageCodec.decode(LocalStore.load(String.valueOf(tileNumber)));

                if (entry.image == null)
                {
                    entry.requestTime = System.currentTimeMillis();
                    Recv.getInstance().requestImage(tileNumber);
                }
            }
            else  if (entry.image == null && System.currentTimeMillis() - entry.requestTime > 60000L)
            {
                // A missing image is re-requested at most once a minute: after a request at time
                // t, a draw at t+30 s does nothing and a draw at t+61 s requests again.
                entry.requestTime = System.currentTimeMillis();
                Recv.getInstance().requestImage(tileNumber);
            }

            if (entry != null)
            {
                if  (entry.image != null)
                {
                    graphics.drawRegion(entry.image, 0, 0, entry.image.getWidth(), entry.image.getHeight(), transform, destinationX, destinationY, anchor);
                }

                // Updating lastUsed on every draw, even while the image is still missing, keeps
                // the entry safe from trimExpired's eviction.
                entry.lastUsed = System.currentTimeMillis();
            }
        }
    }

    private static String decodeName(String name)
    {
        // Each char is XORed with 40 + 26*i, giving 40 at position 0, 66 at position 1 and 300 at
        // position 10. The compound assignment narrows the result back to char, and applying the
        // function twice returns the input.
        char[] ary = name.toCharArray();

        for(int i = 0;i < ary.length;i++)
            ary[i] ^= (40 + i * 26);

        return new String(ary);
    }

    // drops cached images not used for three minutes
    public static void trimExpired()
    {
        try
        {
            String string;
            CacheEntry entry;

            // Any exception during the sweep ends it quietly, and the remaining entries wait for
            // the next call.
            for(Enumeration enumeration = text.keys(); enumeration.hasMoreElements();)
            {
                if(System.currentTimeMillis() - (entry = (CacheEntry) text.get(string = (String)enumeration.nextElement())).lastUsed > 180000L)
                {
                    text.remove(string);
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    public static void gcRelease()
    {
        // Drops only the atlas array, so drawTile and isReady fail until loadImages runs again.
        TimeWindowSleeper = null;
        System.gc();
    }

    public static void loadImages()
    {
        TimeWindowSleeper = null;
        System.gc();

        // The array has five slots, so column 0 of every row must be between 0 and 4.
        TimeWindowSleeper = new Image[]{
            ResourceLoader.loadImage(decodeName("")),
            ResourceLoader.loadImage(decodeName("")),
            ResourceLoader.loadImage(decodeName("")),
            ResourceLoader.loadImage(decodeName("")),
            ResourceLoader.loadImage(decodeName(""))
        };

        Image.createRGBImage(new int[] {-2013265920}, 1, 1, true);
    }

    private static void loadRows()
    {
        try
        {
            DataInputStream fin = null;

            // The stream holds a short row count, then nine bytes per row: one unsigned byte and
            // four signed shorts, so two rows need 2 + 18 = 20 bytes. A failure is only printed,
            // which leaves index unchanged or partly filled.
            index = new int[(fin = new DataInputStream(new ByteArrayInputStream(LocalStore.load(decodeName(""))))).readShort()][5];

            for(int i = 0;i < index.length;i++)
            {
                index[i][0] = fin.readUnsignedByte();
                index[i][1] = fin.readShort();
                index[i][2] = fin.readShort();
                index[i][3] = fin.readShort();
                index[i][4] = fin.readShort();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace( );
        }
    }

    public static void resetFieldsHolder()
    {
        new DelayedFetchTask();
    }

    public static void resetIterator()
    {
        text = new CacheTable();
    }

    /**
     * Uses the same bounds test as drawTile, inverted, and returns true when the atlas region
     * applies or a cached image exists. A first lookup returns false even when the local load
     * succeeds, so true comes from the next call on.
     */
    public static boolean isReady(int tileNumber)
    {
        if(tileNumber >= index.length || index[tileNumber][1] >= TimeWindowSleeper[index[tileNumber][0]].getWidth() || index[tileNumber][3] >= TimeWindowSleeper[index[tileNumber][0]].getWidth()
                || index[tileNumber][2] >= TimeWindowSleeper[index[tileNumber][0]].getHeight() || index[tileNumber][4] >= TimeWindowSleeper[index[tileNumber][0]].getHeight())
        {
            CacheEntry entry;

            if((entry = (CacheEntry) text.get(String.valueOf(tileNumber)))== null)
            {
                CacheEntry _entry = new CacheEntry();
                text.put(String.valueOf(tileNumber), _entry);
                (_entry).image = ImageCodec.decode(LocalStore.load(String.valueOf(tileNumber)));

                if ((_entry).image == null)
                {
                    (_entry).requestTime = System.currentTimeMillis();
                    Recv.getInstance().requestImage(tileNumber);
                }

                return false;
            }
            else if (entry.image != null)
            {
                return true;
            }
            else if(entry.image == null && System.currentTimeMillis() - entry.requestTime > 60000L)
            {
                entry.requestTime = System.currentTimeMillis();
                Recv.getInstance().requestImage(tileNumber);
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Has the same effect as clears; afterwards the table, the atlas and the cache must all be
     * rebuilt before any lookup.
     */
    public static void initStaticsHolder()
    {
        index = null;
        TimeWindowSleeper = null;
        text = null;
    }

    public static int getLevel(int frameId)
    {
        // Column 4 is read without bounds checks, so an out-of-range frameId throws.
        return index[frameId][4];
    }

    public static void clears()
    {
        index = null;
        TimeWindowSleeper = null;
        text = null;
    }

    /**
     * Runs once at class load, and cinitclone gives an empty cache so storeBytes and trimExpired
     * work before any explicit reset.
     */
    static
    {
        Static.regClass(61);
        cinitclone();
    }
}
