/*
 * Callback contract receiving arbitrary objects, each tagged with an integer type code.
 */
package app;

public interface ObjectSink {

	void put(int type, Object data);

}
