/*
 * Mutable record of view position: index, pageId, tile width, page size, cursor index and font
 * size.
 */
package app.ui4;

public final class Viewport
{

	public int index;
	public int pageId;
	public int tileWidth;
	public int pageSize;
	public int cursorIndex = 0;
	public int fontSize;
	
	/**
	 * Both constructors leave tileWidth, pageSize and fontSize at zero.
	 */
	public Viewport()
	{		
		index = 0;
		pageId = 0;
	}
	
	public Viewport(int index, int pageId)
	{		
		this.index = index;
		this.pageId = pageId;
	}

}
