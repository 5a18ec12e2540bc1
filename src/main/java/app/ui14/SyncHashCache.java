/*
 * Hashtable subclass whose get, put, remove and clear are final synchronized overrides that only
 * forward to the superclass.
 */
package app.ui14;

import java.util.Hashtable;

public final class SyncHashCache extends Hashtable {
    public final synchronized void clear() {
        super.clear();
    }

    public final synchronized Object remove(Object obj) {
        return super.remove(obj);
    }

    /**
     * Hashtable rejects a null key or value with NullPointerException.
     */
    public final synchronized Object put(Object tileId, Object tileImage) {
        return super.put(tileId, tileImage);
    }

    public final synchronized Object get(Object obj) {
        return super.get(obj);
    }
}
