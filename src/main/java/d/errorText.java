/*
 * Subclasses Hashtable, overriding put, get, clear and remove only to delegate to the superclass;
 * other inherited methods behave as in Hashtable.
 */
package d;

import java.util.Hashtable;

/**
 * Hashtable whose accessors are declared synchronized and final.
 */
public final class errorText extends Hashtable {

    public final synchronized Object put(Object obj, Object val) {
        return super.put(obj, val);
    }

    public final synchronized Object get(Object obj) {
        return super.get(obj);
    }

    public final synchronized void clear() {
        super.clear();
    }

    public final synchronized Object remove(Object obj) {
        return super.remove(obj);
    }
}
