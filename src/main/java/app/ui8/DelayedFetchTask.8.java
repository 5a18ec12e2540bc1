/*
 * Keeps a static index from short ids to ChannelConfig entries, built when the class loads; put
 * keys each entry by its id, and lookup and getText read it back.
 */
package app.ui8;

public final class DelayedFetchTask {

	public static errorText index;

	static {
		Static.regClass(33);
		cinitclone();
	}

	public static void cinitclone() {
		Preloader.load(1);
		initIndex();
	}

	public static void initIndex() {
		index = new errorText();
	}

	/**
	 * After this or clears, lookup and put throw NullPointerException until initIndex runs again.
	 */
	public static void reset() {
		index = null;
	}

	public static ChannelConfig lookup(short v) {
		return (ChannelConfig) (index
				.get(new Short(v)));
	}

	public static void put(ChannelConfig p) {
		index.put(new Short(p.id), p);
	}

	public static short getText(short t) {
		return lookup(t).text;
	}
	
	public static void clears() {
		index = null;
	}
}
