package app;

/**
 * An item on the map: its template, a start and a current position and a step of a quarter of the
 * way between them.
 */
public final class LayoutMetrics {
	public int index;
	public int startX;
	public int startY;
	public ChannelConfig template;
	public int stepX;
	public int stepY;
	public int y;
	public byte level;
	public Object data;
	public boolean enabled = false;
	public long capacity = 0;
	public int x;

	/**
	 * An item at x that came from fromX.
	 */
	public LayoutMetrics(final short index, final short templateId,
		final int fromX, final int startY,
		final int x, final int y) {
		this.index = index;
		this.template = ItemTemplates.find(templateId);
		this.startX = x;
		this.y = y;
		this.x = x;
		this.startY = startY;
		// Subtraction binds before the shift, so this is a floored quarter: fromX 5 and x 37
		// give 8.
		this.stepX = x-fromX >> 2;
		this.stepY = 5;
	}

	/**
	 * An item whose start and current positions are the same.
	 */
	public LayoutMetrics(final short index, final short templateId,
		final int x, final int y) {
		this.index = index;
		this.template = ItemTemplates.find(templateId);
		this.x = x;
		this.startX = x;
		this.startY = y;
		this.y = y;
		// Level records how the position was set: 0 from the six-argument constructor, 1 here, 2
		// after setBounds.
		this.level = 1;
	}

	/**
	 * Sets the current position and the quarter distances from the start position.
	 */
	public final void setBounds(final int x, final int y) {
		this.x = x;
		this.y = y;
		// Measured from startX and startY, which setBounds leaves unchanged; the shift floors,
		// so -6 gives -2, not -1.
		this.stepX = x-this.startX >> 2;
		this.stepY = y-this.startY >> 2;
		this.level = 2;
	}
}
