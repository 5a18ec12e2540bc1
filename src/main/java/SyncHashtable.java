import java.util.Hashtable;

/**
 * Delegates four Hashtable operations to the superclass through synchronized final overrides that
 * lock on the table instance.
 */
public final class SyncHashtable extends Hashtable {
   public final synchronized Object remove(Object k) {
      return super.remove(k);
   }

   public final synchronized void clear() {
      super.clear();
   }

   public final synchronized Object put(Object k, Object v) {
      return super.put(k, v);
   }

   public final synchronized Object get(Object k) {
      return super.get(k);
   }
}
