/*
 * Plain mutable record: public fields only, with no methods or checks.
 */
package k;

public final class CacheSlotData {
   public int pageSize;
   public int listIndex;
   public int slotCount;
   public int index;
   public String pageId;
   public String[][] tags;
}
