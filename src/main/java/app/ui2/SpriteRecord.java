/*
 * Holds a short and two bytes as public fields, zero until assigned.
 */
package app.ui2;

public final class SpriteRecord {
	public short text;
	public byte counterZero;
	public byte counterEleven;
	
	public SpriteRecord() {}
}
