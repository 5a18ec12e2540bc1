/*
 * A Hashtable whose put, get, remove and clear are final and synchronized, each simply forwarding
 * to the inherited implementation.
 */
package app.ui5;

import java.util.Hashtable;

public final class errorText extends Hashtable
{
    public synchronized final Object remove(Object o) {
        return super.remove(o);
    }

    public synchronized final void clear() {
        super.clear();
    }

    public synchronized final Object put(Object key, Object value) {
        return super.put(key, value);
    }

    public synchronized final Object get(Object key) {
        return super.get(key);
    }
}
