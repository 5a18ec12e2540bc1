/*
 * Mutable holder for four short values, all set together by the single constructor.
 */
package app.ui2;

public final class ShortQuad {
	public short index;
	public short first;
	public short second;
	public short fourth;

	public ShortQuad(short index, short first, short second, short fourth) {
		this.index = index;
		this.first = first;
		this.second = second;
		this.fourth = fourth;
	}
}
