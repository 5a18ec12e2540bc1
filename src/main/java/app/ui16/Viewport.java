/*
 * Mutable record of paging fields; both constructors set only index and pageId, leaving the rest
 * zero.
 */
package app.ui16;

public final class Viewport
{
	public int index;
	public int pageId;
	public int listIndex;
	public int pageSize;
	public int slotCount = 0;
	public int cacheState;

	public Viewport()
	{
		index = 0;
		pageId = 0;
	}

	public Viewport(int i,
			int j)
	{
		index = i;
		pageId = j;
	}
}
