package app.ui;

public final class TextBlock extends fontImage implements Listener {
	private int defaultWidth = 100;
	// remaining lifetime in ticks
	private int openCount;
	// vertical offset that shrinks while the bubble appears
	private int dirty2;
	// wrapped lines of the shown text
	private String[] instance;
	private int tags;
	private int enabled;
	// height of the owner above its anchor point
	private int dirty3;
	private Painter next;
	// index of the shown line in enabled2
	private int keyByte;
	// all lines of a multi-line message
	private String[] enabled2;
	public DelayedEvent level;
	// bubble of the multi-line message in progress
	public static TextBlock current;

	static {
		Static.regClass(14);
		cinitclone();
	}

	public static void cinitclone() {
		Preloader.xorDecode(35);
		warmUp();
	}

	public static void warmUp() {
	}

	// Shows the next line of a multi-line message, or ends it after the last one
	@Override
	public final void onEvent(int code, Object data) {
		if (code == 8000) {
			// Works on the static current bubble, not this one; each next line gets a fresh bubble
			// with current's remaining lifetime.
			int index = current.keyByte;
			index++;
			if (index >= current.enabled2.length) {
				// Clearing the owner's link makes release remove the last bubble on its next call.
				current.next.next = null;
				current = null;
				return;
			}

			TextBlock tb;
			(tb = create(current.enabled2[index], current.openCount, current.next)).keyByte = index;
			tb.enabled2 = current.enabled2;
			tb.level = current.level;
			current = tb;
		}
	}

	public static void reset() {
		current = null;
	}

	public static void clears() {
		current = null;
	}

	public static void build(String s, Painter owner) {
		String[] ss;
		if ((ss = TextUtil.split(s, "\n", 0)).length == 1) {
			create(ss[0], 1000, owner);
		} else {
			(current = create(ss[0], 1000, owner)).keyByte = 0;
			current.enabled2 = ss;
			current.level = new DelayedEvent(Events.queue, current, 8000, null);
		}
	}

	// Follows the owner and removes the bubble once it expired or was replaced
	public final void release() {
		if (next != null) {
			tags = next.enabled;
			enabled = next.dirty3;
			dirty3 = next.height + 10;
		}

		if (openCount > 0) {
			openCount--;
		}
		if (dirty2 > 1) {
			dirty2--;
		}
		// Removed when the owner now shows another bubble, when the owner's bubble link was
		// cleared, or when the lifetime reaches 0.
		if (next != null && next.next != null && next.next != this || next != null && next.next == null || openCount == 0) {
			fontImage.overlays.removeElement(this);
			fontImage.objects.removeElement(this);
		}
	}

	public static TextBlock create(String s, int i, Painter owner) {
		TextBlock tb = new TextBlock();
		// widthMode 128 overrides this.
		if (s.length() < 10) {
			tb.defaultWidth = 64;
		}
		if (Settings.widthMode == 128) {
			tb.defaultWidth = 128;
		}
		tb.instance = TimeWindowSleeper.scheduler.split(s, tb.defaultWidth - 10);
		tb.openCount = i;
		tb.next = owner;
		tb.tags = owner.enabled;
		tb.enabled = owner.dirty3;
		// Linking the owner to the new bubble makes any older bubble of that owner remove itself
		// on its next release.
		owner.next = tb;
		// Release lowers this by one down to 1, so the bubble settles 6 pixels over 6 ticks.
		tb.dirty2 = 7;
		fontImage.objects.addElement(tb);
		return tb;
	}

	public final void paint(Gfx g) {
		int x = tags;
		int y = enabled;
		g.setColor(0xffffff);
		// Box height is (lines + 1) * 12 + 1; two lines give 37.
		g.fillRect(x - defaultWidth / 2 - 1, y - dirty3 - 15 + dirty2 - (instance.length * 12) - 10, defaultWidth + 2, (instance.length + 1) * 12 + 1, 12, 12);
		g.setColor(0);
		g.drawRect(x - defaultWidth / 2 - 1, y - dirty3 - 15 + dirty2 - (instance.length * 12) - 10, defaultWidth + 1, (instance.length + 1) * 12, 12, 12);
		atlas.drawString(g, 941, x - 3, y - dirty3 - 15 + dirty2 + 2, 0, 17);
		for (int line = 0; line < instance.length; line++) {
			TimeWindowSleeper.scheduler.drawString(g, instance[line], x, y - dirty3 - 15 + dirty2 + line * 12 - (instance.length * 12) - 4, 2);
		}
	}
}
