/*
 * Plain record of a short text value with byte-sized layer and flags.
 */
package app.ui5;

public final class SpriteRecord
{
	public short text;
	public byte layer;
	public byte flags;
}
