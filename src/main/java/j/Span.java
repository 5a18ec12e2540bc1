package j;

public final class Span {

	public int		start;
	public int		length;
	public int		level = 0;
	public byte		kind = 0;
	public int		cursor;
	public static Overlay cached;

	static {
		Static.regClass(25);
		cinitclone();
	}

	public Span(int start,int length) {
		this.start = start;
		this.length = length;
	}

	public static void cinitclone(){
		Registry.register(33);
		reset();
	}

	public static void reset(){}

	/**
	 * Checks start and length against the bounds held in Viewport, allowing
	 * an extra 30 below; an active overlay of type 8 makes it invalid.
	 */
	public final boolean isValid() {
		if (start < Viewport.left) {
			return false;
		}
		if (start > Viewport.left + Viewport.width) {
			return false;
		}

		// Length is checked against the vertical range from top up to top + height + 30, not
		// against start; both ends are inclusive.
		if (length < Viewport.top) {
			return false;
		}

		if (length > Viewport.top + Viewport.height + 30) {
			return false;
		}

		// With no cached overlay, the span counts as valid.
		return cached == null || cached.type != 8;
	}

	public static void release(){
		cached = null;
	}

	public static void clears(){
		cached = null;
	}
	
}
