/*
 * Runs a paged fetch task driven by repeated process() calls, tracking a list index parsed from
 * page text and requesting loads through BackgroundLoader until the index passes 20 or no time
 * remains. The static fields listIndex, pageId and index are shared by every instance. Class
 * loading fills pageId through resetState, which parseListIndex needs; reset() and clears() null
 * it again.
 */
package p;

public final class DelayedFetchTask extends GameBase
{
	public static boolean index;
	private static String[] pageId;
	private static int listIndex;
	/**
	 * Null means no current entry, so the next process() call requests a new load and fetches the
	 * entry again.
	 */
	private IndexEntry indexTable;

	static
	{
		Static.regClass(65);
		cinitclone();
	}

	public static void cinitclone()
	{
		Startup.init(10);
		resetState();
	}

	// Reads the list index from the page text: a sentinel value selects index 21, otherwise the number between prefix and suffix is used.
	public static void parseListIndex(String data)
	{
		if (data.equals(pageId[0])) {
			listIndex = 21;
			TimeWindowSleeper.sleep();
		} else {
			int pos = data.indexOf(pageId[1]);
			// The suffix search starts after the prefix; e.g. text "A12B" with prefix "A" and
			// suffix "B" gives pos 0 and end 3.
			int end = data.indexOf(pageId[2], pos + pageId[1].length());
			if (pos >= 0 && end >= 0) {
				data = data.substring(pos + pageId[1].length(), end).trim();
				try {
					// Non-numeric text leaves listIndex unchanged.
					listIndex = Integer.parseInt(data);
				} catch (final NumberFormatException e) {}
			}
		}
	}

	public final void begin()
	{
		final DelayedFetchTask fetcher = this;
		fetcher.listIndex = 0;
		fetcher.indexTable = GameTimer.get(0);
		super.begin();
	}

	private static String decode(String text) {
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] = (char)(chars[i] ^ 101 + i * 27);
		return new String(chars);
	}

	public static void reset()
	{
		index = false;
		pageId = null;
		listIndex = 0;
	}

	public final void resume()
	{
		this.indexTable = GameTimer.get(0);
		super.resume();
	}

	public static void resetState()
	{
		index = false;
		pageId = new String[] { 
			decode(""), decode(""), decode("")
			};
	}

	public final void process()
	{
		// Any value above 20, including the 21 set for the matching page, ends the task here.
		if (listIndex > 20) {
			BackgroundLoader.log(decode(""));
			Clock current = Clock.instance;
			Clock.reset();
			return;
		}
		if (GameTimer.get().value <= 0) {
			long scaled;
			// The product is taken before dividing, so a time of 7 becomes 70.
			Clock.setTime(scaled = 100L * Clock.time / 10L);
			GameBase.setFlag(true);
			Clock.setTime(scaled);
			return;
		}
		if (TaskTracker.isRunning(TaskTracker.target)) {
			if (indexTable == null) {
				BackgroundLoader.log(decode("") + (listIndex + 1) + decode(""));
				BackgroundLoader.load(25, BackgroundLoader.value, 0);
				TimeWindowSleeper.start();
				indexTable = GameTimer.get(0);
			}
			else if (indexTable.count >= indexTable.limit) {
				if (GameTimer.remaining() <= 0) {
					BackgroundLoader.log(decode(""));
					return;
				}
				BackgroundLoader.log(decode("") + listIndex + decode(""));
				BackgroundLoader.load(25, BackgroundLoader.value, 2);
				indexTable = null;
			}
			else {
				BackgroundLoader.log(decode("") + listIndex + decode(""));
				BackgroundLoader.load(25, BackgroundLoader.value, 3);
				TaskTracker.advance();
				// Parsing runs after advancing, so the next call sees the new listIndex.
				parseListIndex(pageText);
			}
			return;
		}
		if (indexTable != null && TaskTracker.target == indexTable.timeWindow) {
			if (indexTable.count >= indexTable.limit) {
				GameBase.stop();
				return;
			}
			this.move(indexTable.slot, 1);
			this.setStep(-1);
			// The flag allows a single progress line, then clears itself.
			if (index) {
				BackgroundLoader.log(decode("") + listIndex + decode("") + indexTable.count + "" + indexTable.limit + " " + Pages.entries[indexTable.slot].name);
				index = false;
			}
		}
	}

	public final String toString()
	{
		return decode("") + listIndex + decode("");
	}

	public static void clears()
	{
		index = false;
		pageId = null;
		listIndex = 0;
	}
}
