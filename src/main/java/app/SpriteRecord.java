/*
 * Plain mutable holder that pairs an integer index with two strings and has no behavior.
 */
package app;

public final class SpriteRecord {

    public int index;

    public String label;

    public String text;
}
