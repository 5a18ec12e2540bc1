/*
 * Subclasses Hashtable so that remove, clear, put and get are synchronized on the table and
 * forward to the inherited methods.
 */
package app;

import java.util.Hashtable;

public final class SynchronizedTable extends Hashtable {
    public final synchronized Object remove(Object object) {
        return super.remove(object);
    }

    public final synchronized void clear() {
        super.clear();
    }

    /**
     * Returns the value the key held before, or null if it had none.
     */
    public final synchronized Object put(Object object, Object object2) {
        return super.put(object, object2);
    }

    public final synchronized Object get(Object object) {
        return super.get(object);
    }
}
