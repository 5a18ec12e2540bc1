package app;

/**
 * Keeps the start and current bounds of a row.
 */
public final class LayoutMetrics {
	public int index;
	public int count;		// start top of row
	public int tileHeight;		// start bottom of row
	public ChannelConfig range;
	public int rowCount;
	public int pendingCount;
	public int pageId;		// current bottom of row
	public byte level;
	public Object data;
	public boolean enabled = false;
	public long capacity = 0;
	public int top;		// current top of row

	/**
	 * Constructor to fully initialize the row info.
	 */
	public LayoutMetrics(final short index, final short rounding,
		final int startTop, final int currentBottom,
		final int startBottom, final int currentTop) {
		this.index = index;
		this.range = ItemTemplates.find(rounding);
		this.count = startBottom;
		this.pageId = currentTop;
		this.top = startBottom;
		this.tileHeight = currentBottom;
		// Subtraction binds before the shift, so this is a floored quarter: startTop 5 and
		// startBottom 37 give 8.
		this.rowCount = startBottom-startTop >> 2;
		this.pendingCount = 5;
	}

	/**
	 * Constructor for a row whose start and current bounds are the same.
	 */
	public LayoutMetrics(final short index, final short gradientFlag,
		final int top, final int bottom) {
		this.index = index;
		this.range = ItemTemplates.find(gradientFlag);
		this.top = top;
		this.count = top;
		this.tileHeight = bottom;
		this.pageId = bottom;
		// Level records how the bounds were set: 0 from the six-argument constructor, 1 here, 2
		// after setBounds.
		this.level = 1;
	}

	/**
	 * Sets the current top and bottom and the quarter distances
	 * from the start bounds.
	 */
	public final void setBounds(final int top, final int bottom) {
		this.top = top;
		this.pageId = bottom;
		// Measured from count and tileHeight, which setBounds leaves unchanged; the shift floors,
		// so -6 gives -2, not -1.
		this.rowCount = top-this.count >> 2;
		this.pendingCount = bottom-this.tileHeight >> 2;
		this.level = 2;
	}
}
