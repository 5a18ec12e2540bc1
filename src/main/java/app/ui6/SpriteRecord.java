/*
 * Plain holder for a sprite's short width and byte-sized x and y positions.
 */
package app.ui6;

public final class SpriteRecord {
	public short width;
	public byte posx;
	public byte posy;
}
