package app.ui3;

/**
 * Receives objects keyed by int.
 */
public interface ObjectSink {
	
	public void put(int key, Object value);

}
