/*
 * Plain mutable holder for two strings and an integer index, with no methods.
 */
package app.ui7;

public final class DelayedFetchTask {
	public String text;
	public String labels;
	public int index;
}
