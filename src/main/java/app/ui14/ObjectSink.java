/*
 * Callback that receives an object together with an int value.
 */
package app.ui14;

public interface ObjectSink {
	void store(int val, Object obj);
}
