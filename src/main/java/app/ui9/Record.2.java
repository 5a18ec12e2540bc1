/*
 * Mutable record pairing an integer index with title and level strings.
 */
package app.ui9;

public final class Record {
	
	public int index;
	
	public String title;
	
	public String level;
}
