/*
 * Keeps a current size, a base size fixed at construction, and x/y offsets; reset replaces the
 * size and sets each offset to a quarter of its growth over the base.
 */
package e;

public final class LayoutMetrics {
	public int offset;
	public int offsetY;
	public int width;
	public int height;
	public int x;
	public int y;
	public int left;
	public ChannelConfig listIndex;
	public byte pageCount;
	public PageBitmap pageBitmap;
	public boolean enabled;
	public long timestamp;

	public LayoutMetrics(short s, short s1, int j, int k, int l, int i1) {
		this.enabled = false;
		this.timestamp = 0L;
		this.left = s;
		this.listIndex = BitmapFont.text(s1);
		this.width = l;
		this.offsetY = k;
		this.offset = l;
		this.height = i1;
		// Subtraction binds tighter than >>, so x is (l - j) / 4 rounded down; for example, l =
		// 100 and j = 60 give 10.
		this.x = l - j >> 2;

		this.y = 5;
	}

	public LayoutMetrics(short s, short s1, int j, int k) {
		this.enabled = false;
		this.timestamp = 0L;
		this.left = s;
		this.listIndex = BitmapFont.text(s1);
		this.width = j;

		this.offset = j;
		this.height = k;
		this.offsetY = k;

		this.pageCount = 1;
	}

	public final void reset(int i, int j) {
		this.width = i;
		this.height = j;
		// A shrink gives a negative offset, and >> rounds toward negative infinity, so a width 5
		// below offset yields -2.
		this.x = i - this.offset >> 2;
		this.y = j - this.offsetY >> 2;
		this.pageCount = 2;
	}

}
