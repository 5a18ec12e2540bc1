/*
 * Callback that receives string key and value pairs through load, with a separate flush call.
 */
package app.ui14;

public interface KeyValueSink {
	void load(String key, String str);

	void flush();
}
