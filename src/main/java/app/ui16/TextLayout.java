package app.ui16;

public final class TextLayout extends atlas implements ObjectSink {
	private int lineIndex;
	private String[] messageLines;
	public TimedMessage nextLineMessage;
	private int depth;
	private int scrollOffset;
	private int visibleCount;
	private String[] lines;
	private defaultMessage ready;
	public static TextLayout instance;
	private int pendingCount;
	private int lineHeight = 100;
    private int cursor;

	// Shows the next line of a multi-line message when its timer fires.
	public final void handleMessage(int what,
			Object message) {
		// 8000 matches the code given to the TimedMessage built in setText.
		if (what == 8000) {
			int nextIndex = instance.lineIndex;
			nextIndex++;
			// After the last line, detach the bubble from its owner and end the sequence.
			if (nextIndex >= instance.messageLines.length) {
				instance.ready.parent = null;
				instance = null;
			} else {
				// The next bubble keeps the same duration and owner. create points owner.parent at
				// it, so the previous bubble removes itself in unlink.
				TextLayout node;
				(node = create(instance.messageLines[nextIndex],
						instance.pendingCount,
						instance.ready)).lineIndex = nextIndex;
				node.messageLines = instance.messageLines;
	            node.nextLineMessage = instance.nextLineMessage;
				instance = node;
			}
		}
	}

	public static void unset() {
		instance = null;
	}

	public static TextLayout create(String text,
			int duration,
			defaultMessage owner) {
		TextLayout bubble = new TextLayout();
		if (text.length() < 10) {
			bubble.lineHeight = 64;
		}
		// Index 128 overrides both widths, even for short text.
		if (TextPanelPainter.index == 128) {
			bubble.lineHeight = 128;
		}
		// Text wraps 10 pixels inside the width, for example 90 for the default 100.
		bubble.lines = Painter.pixelBuffer.FrameCanvas(text,
				bubble.lineHeight
						- 10);
		bubble.pendingCount = duration;
		bubble.ready = owner;
		bubble.scrollOffset = owner.pendingCount;
		bubble.visibleCount = owner.visibleCount;
		owner.parent = bubble;
		// depth counts down to 1 in unlink, shifting a new bubble up 6 pixels.
		bubble.depth = 7;
		atlas.items.addElement(bubble);
		return bubble;
	}

	// Multi-line text is shown one line at a time, driven by a timed message.
	public static void setText(String title,
			defaultMessage encodedGroups) {
		String[] list;
		if ((list = TextUtil.split(title,
				"\n", 0)).length == 1) {
			// A single line gets no timer and leaves instance unchanged.
			create(list[0],
					1000, encodedGroups);
		} else {
				(instance = create(list[0],
						1000,
						encodedGroups)).lineIndex = 0;
				instance.messageLines = list;
				instance.nextLineMessage = new TimedMessage(Dispatcher.shared,
						instance, 8000, null);
		}
	}

	public final void unlink() {
		if (ready != null) {
			scrollOffset = ready.pendingCount;
			visibleCount = ready.visibleCount;
            cursor = ready.cursor + 10;
		}
		if (pendingCount > 0) {
			pendingCount--;
		}
		if (depth > 1) {
			depth--;
		}
		// A bubble is dropped once its owner shows another bubble or none, or when its countdown
		// reaches zero.
		if (ready != null
				&& ready.parent != null
				&& ready.parent != this
				|| ready != null
				&& ready.parent == null
				|| pendingCount == 0) {
			atlas.activeItems.removeElement(this);
			atlas.items.removeElement(this);
		}
	}

	public static void clears() {
		instance = null;
	}

	public static void reset() {
	}

	public final void layout(GraphicsContext g) {
		int x = scrollOffset;
		int y = this.visibleCount;
		g.draw(0xffffff);
		// Rows are 12 pixels, so two rows give a filled box 2*12+1+12 = 37 high.
		g.fill(x
              - lineHeight/2 - 1,
				y
						- cursor
						-15 + depth
						- lines.length
						* 12
						- 10,
				lineHeight + 2,
				lines.length
						* 12
						+ 1
						+ 12, 12, 12);
		g.draw(0);
		g.draw(x - lineHeight/2 - 1,
				y
						- cursor
						-15 + depth
						- lines.length
						* 12
						- 10,
				lineHeight + 1,
				lines.length
						* 12
						+ 12, 12, 12);
		SpriteDrawer.drawSprite(g, 941,
				x - 3,
				y - cursor
						-15 + depth + 2, 0, 0x11);
		for (int row = 0; row < lines.length; row++) {
			Painter.textRenderer.drawLine(g,
					lines[row],
					x,
					y
							- cursor
							- 15 + depth
							+ row
							* 12
							- lines.length
							* 12
							- 4,
					2);
		}
	}

	static {
		Static.regClass(14);
		cinitclone();
	}

	public static void cinitclone() {
		EntryTable.addElement(35);
		reset();
	}
}
