/*
 * Subclasses Hashtable so that get, put, remove and clear delegate to the superclass while holding
 * this map's monitor.
 */
package app.ui15;

import java.util.Hashtable;

public final class ThreadSafeMap
  extends Hashtable
{
  public final synchronized Object get(Object paramObject) {
    return super.get(paramObject);
  }
  
  public final synchronized Object put(Object paramObject1, Object paramObject2) {
    return super.put(paramObject1, paramObject2);
  }
  
  public final synchronized Object remove(Object paramObject) {
    return super.remove(paramObject);
  }
  
  /**
   * Clear takes the same lock as the other three overrides.
   */
  public final synchronized void clear() {
    super.clear();
  }
}
