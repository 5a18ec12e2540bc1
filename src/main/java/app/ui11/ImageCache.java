/*
 * Keeps two static maps, keyed by an id's decimal text, of image entries and sheet entries, filled
 * lazily on lookup. getImage tries a resource first, then, at most every ten seconds, a stored
 * image and, if configured, a queued load. init builds both maps; reset and clears null them, so
 * init must run again before get is called.
 */
package app.ui11;

import javax.microedition.lcdui.Image;

public final class ImageCache
{
    public static GcReleaseTask cache;
    public static GcReleaseTask sheets;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone()
    {
        Modules.ensure(22);
        init();
    }

    private static String decode(String input)
    {
       
        char[] cArr = input.toCharArray();
       for(int i = 0; i < cArr.length; ++i) {
                 // Because + binds tighter than ^, each char is XORed with 112 plus 17 times its
                 // index; at index 2 the mask is 146.
                 cArr[i]  = (char)(cArr[i] ^ 112 + i * 17);
        }
        input = String.valueOf(cArr);
        return input;
    }

    public static void reset()
    {
        cache  = null;
        sheets       = null;
    }

    public static void init()
    {
       sheets = new GcReleaseTask();
       cache  = new GcReleaseTask();
    }

        public static void clears()
        {
            cache  = null;
            sheets = null;
        }

        /** Кеширует изображение из байтового массива.
         * Берёт или создаёт ImageEntry; при пустом массиве запоминает время запроса. */
        public static void load(short id, byte[] data) 
        {
            try {

            // The entry is stored before any image is built, so it stays cached even when image
            // creation throws.
            ImageEntry entry = (ImageEntry)ImageCache.cache.get(String.valueOf(id));
            if(entry == null) {
                    entry = new ImageEntry();
            }
            ImageCache.cache.put(String.valueOf(id), entry);
            // Empty data records the request time in seconds, which getImage uses to space out
            // retries; null data throws, and the catch swallows it.
            if(data.length > 0) {
                    entry.image = Image.createImage(data, 0, data.length);
            }
            else {
                    entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
            }
            System.currentTimeMillis();
    }
    catch(Exception e) {
    }
}


    public static SheetEntry get(short id)
    {
        SheetEntry entry;
        // Only the first lookup of an id creates, caches and requests a sheet; later calls return
        // the same entry without another request.
        if((entry = (SheetEntry)sheets.get(String.valueOf(id))) 
                                                                       == null)
       {
            entry = new SheetEntry();
            sheets.put(String.valueOf(id), entry);
            PendingLoader.getInstance().request(id);
       }
       return entry;
    }

   public static ImageEntry getImage(short id)
   {
       try {
            ImageEntry entry;
            if((entry = (ImageEntry)cache.get(String.valueOf(id)))
                                == null || entry != null && 
                                                       entry.image == null)      {
                if(entry == null) {
                      entry = new ImageEntry();
                      cache.put(String.valueOf(id), entry);
                }
               entry.image = ImageFactory.create(ResourceReader.read(new StringBuffer(
                   decode("")).append(id).toString()));
            // повторная попытка не чаще раза в 10 секунд
            if(entry.image == null && System.currentTimeMillis() / 1000L - 
                                                 entry.timestamp > 10L) {
                // With a timestamp of 100, a retry runs at second 111 but not at 110, because the
                // gap must exceed 10.
                entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
                if(id >= 0)
                    entry.image = ImageStore.load(new StringBuffer(
                        decode("")).append(id).append(decode(""))
                        .toString());
                 // A background load is queued only when the store also fails and the config
                 // enables it.
                 if(entry.image == null && Config.get().loadMissing) {
                   PendingLoader.getInstance().load(id);
                   entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
                }
           System.currentTimeMillis();
        }
    }
      // The entry may still hold a null image; any exception returns null instead.
      return entry;
    } catch(Exception skip) {
       return null;
    }
   }
}
