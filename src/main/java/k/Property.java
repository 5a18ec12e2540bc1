/*
 * Plain data: an index with a name string and a value string.
 */
package k;

public final class Property {
	public int index;
	public String name;
	public String value;
	
}
