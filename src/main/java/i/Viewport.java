/*
 * Mutable position record; index and pageId come from the constructor or default to zero, and
 * count starts at zero either way.
 */
package i;

public final class Viewport {
	
	public int index;
	public int pageId;
	public int slotIndex;
	public int listIndex;
	public int count = 0;
	public int offset;

	public Viewport() {
		index = 0;
		pageId = 0;
	}

	public Viewport(int index, int pageId) {
		this.index = index;
		this.pageId = pageId;
	}
}
