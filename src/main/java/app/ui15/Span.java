/*
 * Records an element's overall index and page id, and checks them against the visible window in
 * Viewport's static fields. The check also fails while the shared static PageView instance is in
 * mode 8. Both reset and clears null that instance.
 */
package app.ui15;

public final class Span {
	public int index;// 整体中的索引
	public int pageId;// 所属的分页索引
	public int listIndex = 0;// 当前值在字符或图片容器中的索引，不用存盘
	public byte traversed = 0;// 是否已遍历
	public int level;
static{
	Static.regClass(25);
	cinitclone();
}

	public Span(int v, int p) {
		index = v;
		pageId = p;
	}

	public static void cinitclone() {
		ClassInit.ensure(33);
		initStatics();
	}

	public static void initStatics() {
	}

	// 是否位于当前可见的索引范围和分页范围内
	public final boolean isInView() {
		// Both bounds are inclusive: with startIndex 10 and indexRange 5, indices 10 through 15
		// pass. The page upper bound allows 30 pages past startPage plus pageRange.
		if (index < Viewport.startIndex)
			return false;
		else if (index > Viewport.startIndex + Viewport.indexRange)
			return false;
		else if (pageId < Viewport.startPage)
			return false;
		else if (pageId > Viewport.startPage + Viewport.pageRange + 30)
			return false;
		else if (instance != null && instance.mode == 8)
			return false;
		return true;
	}

	public static PageView instance = null;

	public static void reset(){
		instance = null;
	}

	public static void clears(){
		instance = null;
	}

}
