/*
 * Contract for consumers that accept an object keyed by an int.
 */
package app.ui12;

public interface ObjectSink {
  void put(int key, Object value);
}
