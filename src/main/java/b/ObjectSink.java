/*
 * Callback receiving a value of any type tagged with an int id.
 */
package b;

public interface ObjectSink
{
    void accept(final int id, final Object value);
}
