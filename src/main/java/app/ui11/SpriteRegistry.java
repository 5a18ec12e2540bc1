/*
 * Static table of SpriteEntry objects keyed by their short index, created when the class loads;
 * resetCache and clears drop it, so createTable must run again before put or lookup.
 */
package app.ui11;

public final class SpriteRegistry {
   public static RecordTable entries;

   public static short getText(short id) {
      return lookup(id).text;
   }

   public static SpriteEntry lookup(short id) {
      // Boxes the id as a Short so it matches the keys stored by put.
      return (SpriteEntry)entries.get(new Short(id));
   }

   public static void cinitclone() {
      ChannelConfig.init(1);
      createTable();
   }

   public static void resetCache() {
      entries = null;
   }

   public static void createTable() {
      entries = new RecordTable();
   }

   // Entries are keyed by their index.
   public static void put(SpriteEntry entry) {
      entries.put(new Short(entry.index), entry);
   }

   public static void clears() {
      entries = null;
   }

   static {
      // Runs once at class load, so the table exists before first use.
      Static.regClass(33);
      cinitclone();
   }
}
