/*
 * Draws sprites either from regions of atlas pages or, for ids the atlas table cannot serve, from
 * a cache of separately loaded images keyed by the sprite id as a decimal string. The table comes
 * from prepare(), which parses a binary record list, and the pages come from loadImages(). Both
 * must run before draw or isReady, while the cache itself is created during class initialization.
 * On a cache miss the code first tries bytes read through Sample; if no image results, it calls
 * Painter.get().log with the id, repeating that at most once a minute while the image stays
 * missing. expireEntries drops entries that draw has not touched for three minutes.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

// Спрайты: таблица атласа (int[][]), страницы атласа (Image[]) и кэш
// изображений, которые загружаются отдельно, вне атласа.
public final class DelayedFetchTask {

    /** Таблица атласа: 5 полей на спрайт [атлас#, X, Y, ширина, высота]. */
    public static int[][] index;
    /** Атлас-страницы изображений. */
    private static Image[] level;
    /** Кэш изображений вне атласа (ключ = индекс спрайта). */
    private static ImageCache text;

    /**
     * Set only by the four-argument constructor; instances built by the no-argument constructor
     * keep these at zero.
     */
    public short posX;
    public short posY;
    public short cellW;
    public short cellH;

    static {
        Static.regClass(61);
        // Runs at class initialization, so the cache exists before any store, draw or isReady
        // call.
        cinitclone();
    }

    // XOR-декодирование строки.
    private static String decode(String s)
    {
        char[] buf = s.toCharArray();
        // XOR-маска: 40 начальное + 26 * i.
        int i = 0; while (i < buf.length)
        {
            // Each char is XORed with a mask that grows by 26 per position (40, 66, 92, ...). From
            // position 9 (mask 274) the mask also reaches the high byte, and the compound
            // assignment narrows the result back to char.
            buf[i] ^= 40 + i * 26;
            i++;
        }

        return new String(buf);
    }

    public static void cinitclone() {
        Bootstrap.init(26);
        initText();
    }

    /**
    * Кладёт изображение спрайта в кэш; при saveMode != 1 также сохраняет байты через Sample.
    */
    public static void store(int index2, byte[] data)
    {
        GcReleaseTask dd;
        // An existing entry is reused, so its request time and touch time survive and only the
        // image is replaced.
        if ((dd = (GcReleaseTask)text.get(String.valueOf(index2))) == null)
        {
            dd = new GcReleaseTask();
            text.put(String.valueOf(index2), dd);
        }

        dd.image = ImageCodec.create(data);
        // Persisting the raw bytes lets a later miss in draw or isReady rebuild the image through
        // Sample.read.
        if (Settings.saveMode != 1) Sample.put(String.valueOf(index2), data);
    }

    public static void draw(GraphicsContext g, int spriteId, int x, int y, int transform, int anchor)
    {
        // The atlas is used only when the id is inside the table and fields 1 to 4 of its record
        // are each below the page width or height they are compared with; otherwise the cache path
        // runs.
        if (spriteId >= index.length || index[spriteId][1] >= level[index[spriteId][0]].getWidth() || index[spriteId][3] >= level[index[spriteId][0]].getWidth() || index[spriteId][2] >= level[index[spriteId][0]].getHeight() || index[spriteId][4] >= level[index[spriteId][0]].getHeight())
        {
            // Не в атласе - берём из кэша или запрашиваем у Painter
            GcReleaseTask entry;
            if ((entry = (GcReleaseTask)text.get(String.valueOf(spriteId))) == null)
            {
                entry = new GcReleaseTask();
                text.put(String.valueOf(spriteId), entry);
                // If the image is null, the entry still stays in the cache as a placeholder, so
                // later draws do not reread storage. Its pageId then holds the time of the last
                // Painter call, not a page number.
                entry.image = ImageCodec.create(Sample.read(String.valueOf(spriteId)));
                if (entry.image == null)
                {
                    entry.pageId = System.currentTimeMillis();
                    Painter.get().log(spriteId);
                }
            }
            else if (entry.image == null && System.currentTimeMillis() - entry.pageId > 60000L)
            {
                // Throttle example: if pageId is 0 ms, draws up to 60000 ms skip the sprite, and
                // the first later draw calls Painter again and restarts the clock.
                entry.pageId = System.currentTimeMillis();
                Painter.get().log(spriteId);
            }

            if (entry != null)
            {
                if (entry.image != null)
                {
                    g.drawRegion(entry.image, 0, 0, entry.image.getWidth(), entry.image.getHeight(), transform, x, y, anchor);
                }

                // Updated even when nothing is drawn, so a sprite that keeps being drawn is kept
                // by expireEntries while its image is missing.
                entry.touched = System.currentTimeMillis();
            }
        }
        else
        {
            g.drawRegion(level[index[spriteId][0]], index[spriteId][1], index[spriteId][2], index[spriteId][3], index[spriteId][4], transform, x, y, anchor);
        }
    }

    private static void loadIndex() {
        try {
            DataInputStream df = null;
            short count;
            // Layout is a signed short count, then per sprite an unsigned byte page number and
            // four signed shorts X, Y, width, height. A negative count leaves the old table in
            // place, and truncated data leaves the new one partly filled.
            index = new int[count = (df = new DataInputStream(new ByteArrayInputStream(Sample.read(DelayedFetchTask.decode("")))))
                .readShort()][5];
            for (int i = 0; i < count; i++) {
                index[i][0] = df.readUnsignedByte();
                index[i][1] = df.readShort();
                index[i][2] = df.readShort();
                index[i][3] = df.readShort();
                index[i][4] = df.readShort();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Создаёт кэш изображений. */
    public static void initText() {
        text = new ImageCache();
    }

    /** Создаёт экземпляр, что загружает таблицу атласа. */
    public static void prepare() {
        // The instance is discarded; it exists only so its constructor runs loadIndex.
        new DelayedFetchTask();
    }

    public DelayedFetchTask(int x, int y, int width, int height)
    {
        // Casts keep the low 16 bits, so 40000 becomes -25536.
        this.posX = (short)x;
        this.posY = (short)y;
        this.cellW = (short)width;
        this.cellH = (short)height;
    }

    public DelayedFetchTask()
    {
        loadIndex();
    }

    public static int getIndexValue(int spriteId)
    {
        // Returns field 4, the height in the record layout; there is no bounds check, so an id
        // beyond the table throws.
        return index[spriteId][4];
    }

    public static void releaseLevel()
    {
        level = null;
        System.gc();
    }

    /** Загружает страницы атласа. */
    public static void loadImages() {
        // Dropping the old pages and collecting first lets them be reclaimed before the new ones
        // are decoded.
        level = null;
        System.gc();
        level = new Image[] {
            ImageLoader.create(DelayedFetchTask.decode("")),
            ImageLoader.create(DelayedFetchTask.decode("")),
            ImageLoader.create(DelayedFetchTask.decode("")),
            ImageLoader.create(DelayedFetchTask.decode("")),
            ImageLoader.create(DelayedFetchTask.decode(""))
        };
        // Полупрозрачное изображение 1×1; результат не сохраняется.
        Image.createRGBImage(new int[] {
                0x88000000
            },
            1,
            1,
            true);
    }

    public static boolean isReady(int spriteId)
    {
        // Same atlas test as draw, so both methods agree on which ids go through the cache.
        if (spriteId >= index.length || index[spriteId][1] >= level[index[spriteId][0]].getWidth() || index[spriteId][3] >= level[index[spriteId][0]].getWidth() || index[spriteId][2] >= level[index[spriteId][0]].getHeight() || index[spriteId][4] >= level[index[spriteId][0]].getHeight())
        {
            GcReleaseTask cached;
            if ((cached = (GcReleaseTask)text.get(String.valueOf(spriteId))) == null)
            {
                GcReleaseTask created = new GcReleaseTask();
                text.put(String.valueOf(spriteId), created);
                created.image = ImageCodec.create(Sample.read(String.valueOf(spriteId)));
                if (created.image == null)
                {
                    created.pageId = System.currentTimeMillis();
                    Painter.get().log(spriteId);
                }

                // A newly created entry always yields false, even when the stored bytes decoded;
                // the next call then returns true.
                return false;
            }

            if (cached.image != null)
            {
                return true;
            }

            // Same one-minute throttle as draw, but isReady never updates touched, so checking
            // alone does not keep an entry from expiring.
            if (cached.image == null && System.currentTimeMillis() - cached.pageId > 60000L)
            {
                cached.pageId = System.currentTimeMillis();
                Painter.get().log(spriteId);
                return false;
            }
            return false;
        }

        return true;
    }

    public static void expireEntries() {
        try {
            Enumeration de = text.keys();
            while (de.hasMoreElements()) {
                String id = (String)de.nextElement();
                GcReleaseTask b = (GcReleaseTask)text.get(id);
                // Entries untouched for more than 180000 ms (three minutes) are removed; any
                // exception during the walk is swallowed and ends the pass.
                if (System.currentTimeMillis() - b.touched > 180000L) {
                    text.remove(id);
                }
            }
        } catch (Exception e) {}
    }

    public static void clears()
    {
        // After clears or release, initText, prepare and loadImages must run again before draw,
        // isReady or store, since each dereferences these fields.
        index = (int[][])(int[][])null;
        level = null;
        text = null;
    }

    public static void release()
    {
        index = null;
        level = null;
        text = null;
    }
}
