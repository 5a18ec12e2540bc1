/*
 * Receives objects tagged with an int id, one per accept call.
 */
package app.ui4;

public interface ObjectSink {
   void accept(int id, Object value);
}
