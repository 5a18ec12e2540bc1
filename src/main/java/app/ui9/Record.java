/*
 * Holds a short index and two byte fields.
 */
package app.ui9;

public final class Record {

	public short index;

	public byte pageId;

	public byte listIndex;
}
