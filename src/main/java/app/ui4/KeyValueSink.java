/*
 * Receives string key/value pairs through store, with a separate flush call.
 */
package app.ui4;

public interface KeyValueSink {
   void store(String key, String value);

   void flush();
}
