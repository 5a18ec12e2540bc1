/*
 * Keeps two string-keyed tables per short id: image entries with a seconds timestamp, and
 * CodecState objects created on first request. The static initializer calls init to create both
 * tables, while reset and clears null them, so lookups fail until init runs again. fetch fills a
 * missing image from ResourceStore first, then ImageResources, then a WindowScheduler request.
 */
package app.ui4;

import javax.microedition.lcdui.Image;

public final class ImageCache {
   public static ObjectTable cache;
   public static ObjectTable entries;

   public static void cinitclone() {
      TimeWindowSleeper.sleep(22);
      init();
   }

   public static CodecState getEntry(short id) {
      CodecState state;
      // A first lookup stores a new state and calls track, so tracking runs once per id while the
      // table lasts.
      if ((state = (CodecState)entries.get(String.valueOf(id))) == null) {
         state = new CodecState();
         entries.put(String.valueOf(id), state);
         WindowScheduler.getSleeper().track(id);
      }

      return state;
   }

   // XOR-decodes an obfuscated string literal
   private static String scramble(String text) {
      char[] chars = text.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         // The + binds tighter than ^, so the mask is 112 + i*17; for i = 1 it is 129.
         chars[i] = (char)(chars[i] ^ 112 + i * 17);
      }

      return new String(chars);
   }

   public static void reset() {
      cache = null;
      entries = null;
   }

   public static void init() {
      cache = new ObjectTable();
      entries = new ObjectTable();
   }

   public static void load(short id, byte[] data) {
      try {
         ImageEntry entry;
         if ((entry = (ImageEntry)cache.get(String.valueOf(id))) == null) {
            entry = new ImageEntry();
         }

         cache.put(String.valueOf(id), entry);
         // Empty data keeps any image and stamps the current second, which holds back fetch's
         // fallbacks for 10 seconds.
         if (data.length > 0) {
            entry.image = Image.createImage(data, 0, data.length);
         } else {
            entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
         }

         System.currentTimeMillis();
      } catch (Exception e) {
      }
   }

   public static ImageEntry fetch(short id) {
      try {
         ImageEntry entry;
         if ((entry = (ImageEntry)cache.get(String.valueOf(id))) == null || entry != null && entry.image == null) {
            if (entry == null) {
               entry = new ImageEntry();
               cache.put(String.valueOf(id), entry);
            }

            // This read runs on every call while the image is absent; the timestamp does not limit
            // it.
            entry.image = ImageFactory.create(ResourceStore.read(scramble("") + id));
            // Retry a missing image at most once every 10 seconds
            if (entry.image == null && System.currentTimeMillis() / 1000L - (long)entry.timestamp > 10L) {
               // Stamping before the fallbacks means a throwing load still waits; a stamp of 100
               // allows retries from second 111.
               entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
               if (id >= 0) {
                  entry.image = ImageResources.load(scramble("") + id + scramble(""));
               }

               // The request is sent only once the current AppState is ready.
               if (entry.image == null && AppState.current().ready) {
                  WindowScheduler.getSleeper().requestImage(id);
                  entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
               }

               System.currentTimeMillis();
            }
         }

         return entry;
      } catch (Exception e) {
         // A table nulled by reset also ends here.
         return null;
      }
   }

   public static void clears() {
      cache = null;
      entries = null;
   }

   static {
      Static.regClass(27);
      cinitclone();
   }
}
