/*
 * Hashtable subclass whose put, get, remove and clear are final and synchronized, each passing
 * straight to the inherited implementation.
 */
package app.ui4;

import java.util.Hashtable;

public final class StringPool extends Hashtable {

	public synchronized final Object remove(final Object key) {
		return super.remove(key);
	}

	public synchronized final void clear() {
		super.clear();
	}

	public synchronized final Object put(final Object key, final Object value) {
		return super.put(key, value);
	}

	public synchronized final Object get(final Object key) {
		return super.get(key);
	}
}
