/*
 * Contract for consumers of string key-value pairs, with flush as a separate operation.
 */
package app.ui12;

public interface KeyValueSink {
  void put(String key, String value);

  void flush();
}
