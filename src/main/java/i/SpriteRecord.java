/*
 * Plain holder pairing an int index with a title and text.
 */
package i;

public final class SpriteRecord {
	
	public int index;
	public String title;
	public String text;

}
