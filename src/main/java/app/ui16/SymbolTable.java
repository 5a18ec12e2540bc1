/*
 * Keeps one lazily created table holding an ordered list of PoolEntry records, looked up by name,
 * and a separate list of unique strings. The constructor seeds four named entries and stores one
 * or more prefixed values in each. put finds or creates an entry before storing into it. A cursor
 * index moves over the entry list with wraparound, and current reads the entry at it.
 */
package app.ui16;

public final class SymbolTable {
   /**
    * find returns the first entry whose name matches, so a later entry with the same name is never
    * reached by name.
    */
   public HistoryList entries;
   private static SymbolTable instance;
   /**
    * setIndex stores any value as given; current reads the entry at this position.
    */
   public int index;
   public static boolean loaded;
   public static boolean ready;
   public static boolean locked;
   public static boolean dirty;
   public HistoryList text;

   static {
      Static.regClass(13);
      cinitclone();
   }

   public SymbolTable() {
      this.entries = new HistoryList();
      this.index = 0;
      this.text = new HistoryList();
      this.entries.addElement(new PoolEntry(ConstantStrings.co[0], 0));
      this.entries.addElement(new PoolEntry(ConstantStrings.cp[0], 1));
      this.entries.addElement(new PoolEntry(ConstantStrings.cq[0], 3));
      this.entries.addElement(new PoolEntry(ConstantStrings.cr[0], 4));
      // The four entries were added just above, so each of these lookups finds one.
      PoolEntry pe = this.find(ConstantStrings.cq[0]);
      pe.put("c8" + ConstantStrings.cq[1]);
      pe.put("c8" + ConstantStrings.cq[2]);
      pe.put("c8" + ConstantStrings.cq[3]);
      PoolEntry entry = this.find(ConstantStrings.cp[0]);
      entry.put("c8" + ConstantStrings.cp[1]);
      entry = this.find(ConstantStrings.cr[0]);
      entry.put("c8" + ConstantStrings.cr[1]);
      entry = this.find(ConstantStrings.co[0]);
      entry.put("c8" + ConstantStrings.co[1]);
   }

   // Runs the class's static setup.
   public static void cinitclone() {
      ClassInit.run(58);
      init();
   }

   /**
    * If no entry has this name, create appends one with code 2 at the end of entries, and the
    * value is stored there.
    */
   public final void put(String name, String key, String value) {
      PoolEntry pe = this.find(name);
      if (pe == null) {
         pe = this.create(name);
      }

      pe.put(key, value);
   }

   /**
    * The linear scan keeps text free of duplicates, in insertion order.
    */
   public final void addText(String str) {
      HistoryList list = this.text;

      for(int i = 0; i < list.size(); ++i) {
         if (((String)list.elementAt(i)).equals(str)) {
            return;
         }
      }

      list.addElement(str);
   }

   public static void resetEntry() {
      instance = null;
   }

   public final PoolEntry find(String str) {
      HistoryList list = this.entries;

      for(int i = 0; i < list.size(); ++i) {
         PoolEntry candidate = (PoolEntry)list.elementAt(i);
         if (candidate.name.equals(str)) {
            return candidate;
         }
      }

      return null;
   }

   public final void resetIndex() {
      // With the four seeded entries, this sets the cursor to 3.
      this.index = this.entries.size() - 1;
   }

   public final void setIndex(int i) {
      this.index = i;
   }

   public final PoolEntry current() {
      return (PoolEntry)this.entries.elementAt(this.index);
   }

   /**
    * Wraps forward: with four entries, index 3 becomes 0.
    */
   public final void next() {
      ++this.index;
      if (this.index > this.entries.size() - 1) {
         this.index = 0;
      }
   }

   public final boolean contains(String str) {
      HistoryList list = this.text;

      for(int i = 0; i < list.size(); ++i) {
         if (((String)list.elementAt(i)).equals(str)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Builds a new table on the first call and again after resetEntry, reset or clears has set
    * instance to null.
    */
   public static SymbolTable getInstance() {
      return instance == null ? instance = new SymbolTable() : instance;
   }

   /**
    * Wraps backward: index 0 becomes size minus one.
    */
   public final void previous() {
      --this.index;
      if (this.index < 0) {
         this.index = this.entries.size() - 1;
      }

   }

   /**
    * Stops at the first match; addText allows at most one copy of a string.
    */
   public final void remove(String str) {
      HistoryList list = this.text;

      for(int i = 0; i < list.size(); ++i) {
         if (((String)list.elementAt(i)).equals(str)) {
            list.removeElementAt(i);
            return;
         }
      }

   }

   public final PoolEntry create(String str) {
      PoolEntry pe = new PoolEntry(str, 2);
      // The extra value is stored only while AppState.loaded is false.
      if (!AppState.loaded) {
         pe.put("c2" + ConstantStrings.cn);
      }

      this.entries.addElement(pe);
      return pe;
   }

   public final void setIndexOf(PoolEntry entry) {
      // indexOf gives -1 for an entry that is not in the list.
      this.index = this.entries.indexOf(entry);
   }

   public static void init() {
   }

   public static void reset() {
      instance = null;
      loaded = false;
      ready = false;
      locked = false;
      dirty = false;
   }

   public static void clears() {
      instance = null;
      loaded = false;
      ready = false;
      locked = false;
      dirty = false;
   }
}
