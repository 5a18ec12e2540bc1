/*
 * Holder for two strings and an int index, with no behavior.
 */
package o;

public final class labels {
	public String text1;
	public String text2;

	public int index;
}
