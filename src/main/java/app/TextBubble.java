/*
 * Shows speech bubbles over players as scene items. setText splits text at newlines, and several
 * lines start a chain: the first bubble sits in instance while a two-second timer calls put to
 * swap in the next line's bubble. Each run follows the owner, counts down the bubble's life and
 * lift, and takes it off the scene once it is replaced or expired.
 */
package app;

public final class TextBubble extends SceneItem implements ObjectSink {
	private int lineIndex;
	private String[] messageLines;
	public TimedMessage nextLineMessage;
	private int depth;
	private int anchorX;
	private int anchorY;
	private String[] lines;
	private Player owner;
	public static TextBubble instance;
	private int ticksLeft;
	/**
	 * 100 by default and 64 for text under ten characters, but 128 whenever the screen is 128
	 * wide, which overrides both.
	 */
	private int bubbleWidth = 100;
    private int headOffset;

	// Shows the next line of a multi-line message when its timer fires.
	public final void put(int what,
			Object message) {
		// 8000 matches the code given to the TimedMessage built in setText. The timer is never
		// stopped, so it still fires after the last line, when no sequence is left, and after a
		// newer message took over: only the current message's timer moves it on.
		if (what == 8000 && instance != null
				&& instance.nextLineMessage == nextLineMessage) {
			int nextIndex = instance.lineIndex;
			nextIndex++;
			if (nextIndex >= instance.messageLines.length) {
				// Clearing owner.bubble makes the last line's bubble drop out on its next run.
				instance.owner.bubble = null;
				instance = null;
			} else {
				// The next line keeps the ticks left on the current bubble rather than a fresh
				// 1000, and the copied timer keeps the check above matching.
				TextBubble node;
				(node = create(instance.messageLines[nextIndex],
						instance.ticksLeft,
						instance.owner)).lineIndex = nextIndex;
				node.messageLines = instance.messageLines;
	            node.nextLineMessage = instance.nextLineMessage;
				instance = node;
			}
		}
	}

	/**
	 * With instance null, a timer that still fires makes put do nothing.
	 */
	public static void unset() {
		instance = null;
	}

	public static TextBubble create(String text,
			int duration,
			Player owner) {
		TextBubble bubble = new TextBubble();
		if (text.length() < 10) {
			bubble.bubbleWidth = 64;
		}
		if (Game.screenWidth == 128) {
			bubble.bubbleWidth = 128;
		}
		// Wrapped 10 px narrower than the box, e.g. 90 px for a 100 px bubble.
		bubble.lines = BitmapFont.font1.wrapLines(text,
				bubble.bubbleWidth
						- 10);
		bubble.ticksLeft = duration;
		bubble.owner = owner;
		bubble.anchorX = owner.x;
		bubble.anchorY = owner.y;
		// An older bubble of the same owner sees owner.bubble != this on its next run and leaves
		// the scene.
		owner.bubble = bubble;
		// run counts depth down to 1 and draw adds it to every y, so a new bubble starts 6 px low
		// and rises one pixel per tick.
		bubble.depth = 7;
		SceneItem.index.addElement(bubble);
		return bubble;
	}

	// Multi-line text is shown one line at a time, driven by a timed message.
	public static void setText(String text,
			Player speaker) {
		String[] list;
		if ((list = Util.splitString(text,
				"\n")).length == 1) {
			create(list[0],
					1000, speaker);
		} else {
				(instance = create(list[0],
						1000,
						speaker)).lineIndex = 0;
				instance.messageLines = list;
				instance.nextLineMessage = new TimedMessage(TimedMessage.shared,
						instance, 8000, null);
		}
	}

	public final void run() {
		if (owner != null) {
			anchorX = owner.x;
			anchorY = owner.y;
            headOffset = owner.height + 10;
		}
		if (ticksLeft > 0) {
			ticksLeft--;
		}
		if (depth > 1) {
			depth--;
		}
		// && binds tighter than ||, so there are three cases: the owner shows another bubble, the
		// owner shows none, or the ticks ran out.
		if (owner != null
				&& owner.bubble != null
				&& owner.bubble != this
				|| owner != null
				&& owner.bubble == null
				|| ticksLeft == 0) {
			SceneItem.pageId.removeElement(this);
			SceneItem.index.removeElement(this);
		}
	}

	public static void clears() {
		instance = null;
	}

	public static void reset() {
	}

	public final void draw(Painter g) {
		int x = anchorX;
		int y = this.anchorY;
		g.setColor(0xffffff);
		// For one line, y 100, headOffset 30 and depth 1, the box top is 100-30-15+1-12-10 = 34
		// and its height 25.
		g.fillRoundRect(x
              - bubbleWidth/2 - 1,
				y
						- headOffset
						-15 + depth
						- lines.length
						* 12
						- 10,
				bubbleWidth + 2,
				lines.length
						* 12
						+ 1
						+ 12, 12, 12);
		g.setColor(0);
		g.drawRoundRect(x - bubbleWidth/2 - 1,
				y
						- headOffset
						-15 + depth
						- lines.length
						* 12
						- 10,
				bubbleWidth + 1,
				lines.length
						* 12
						+ 12, 12, 12);
		SpriteDrawer.drawSprite(g, 941,
				x - 3,
				y - headOffset
						-15 + depth + 2, 0, 0x11);
		for (int row = 0; row < lines.length; row++) {
			BitmapFont.font4.draw(g,
					lines[row],
					x,
					y
							- headOffset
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
		Bootstrap.init(35);
		reset();
	}
}
