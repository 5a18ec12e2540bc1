/*
 * Subclasses Hashtable so that get, put, clear and remove are final, synchronized, and delegate to
 * the superclass.
 */
package app.ui11;

import java.util.Hashtable;

/**
 * Synchronized Hashtable
 */
public final class SyncedHashtable extends Hashtable {
    public final synchronized Object get(Object key) {
        return super.get(key);
    }

    /**
     * Returns the key's previous value, or null if it had none.
     */
    public final synchronized Object put(Object key, Object value) {
        return super.put(key, value);
    }

    public final synchronized void clear() {
        super.clear();
    }

    public final synchronized Object remove(Object key) {
        return super.remove(key);
    }
}
