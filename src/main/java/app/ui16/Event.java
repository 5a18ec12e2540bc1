/*
 * Plain record pairing an index with a title and a label.
 */
package app.ui16;

public final class Event
{
	public int index;
	public String title;
	public String label;
}
