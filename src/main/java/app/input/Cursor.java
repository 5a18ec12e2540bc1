/*
 * Plain mutable holder pairing an int index with two strings, with no behavior of its own.
 */
package app.input;

public final class Cursor {
	public int index;
	public String textOne, textTwo;
}
