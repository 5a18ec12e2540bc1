/*
 * Runs a per-tick loop over a target taken from LoaderPool, with a static counter, counterNine,
 * that a parsed message can set, and values above 20 end the run. update tests conditions in
 * order: stop once the counter exceeds 20, restart the timer when the pool has nothing remaining,
 * swap targets while the current region is loaded, and otherwise select the target's item when in
 * its area. initLabels fills the labels that parseLimit reads.
 */
package app.ui2;

public final class textFieldD extends GameBase {

	private BackgroundLoader indexTable;

	private static int counterNine;

	static {
		Static.regClass(65);
		cinitclone();
	}

	public static void cinitclone() {
		PageLoader.setCounter(10);
		initLabels();
	}

	/**
	 * A message equal to the first label sets counterNine to 21, so the next update stops;
	 * otherwise the text between the second and third labels is parsed, and a non-integer leaves
	 * the counter unchanged.
	 */
	public static void parseLimit(String message) {
		if (message.equals(labels[0])) {
			counterNine = 21;
			textAreaJ.clearState();
		} else {
			int index = message.indexOf(labels[1]);
			if (index >= 0) {
				String limitString =
						message.substring(
								index + labels[1].length(),
								message.indexOf(labels[2]))
								.trim();
				try {
					counterNine = Integer.parseInt(limitString);
				} catch (NumberFormatException e) {
				}
			}
		}
	}

	public final void b_() {
		counterNine = 0;
		indexTable = LoaderPool.get(0);
		super.b_();
	}

	private static String[] labels;

	public static boolean loaded;

	// XOR-decodes an obfuscated string literal
	private static String decode(String message) {
		char[] chars = message.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The key grows by 27 per position, so index 0 uses 101 and index 2 uses 155.
			chars[i] ^= (101 + (27 * i));
		}
		return new String(chars);
	}

	public final void a_() {
		indexTable = LoaderPool.get(0);
		super.a_();
	}

	public static void initLabels() {
		loaded = false;
		labels = new String[]{decode(""), // 0
				decode(""), // 1
				decode("") // 2
		};
	}

	public final void update() {
		if (counterNine > 20) {
			MessageLog.write(decode(""));
			WaitTimer timer = WaitTimer.instance;
			WaitTimer.stop();
			return;
		}
		if (LoaderPool.status().remaining <= 0) {
			// For an interval of 50 this gives 100 * 50 / 10 = 500.
			long l = 100L * WaitTimer.interval / 10L;
			WaitTimer.start(l);
			GameBase.setActive(true);
			WaitTimer.start(l);
			return;
		}
		if (Region.isLoaded(Region.current)) {
			if (indexTable == null) {
				MessageLog.write(decode("")
						+ (counterNine + 1)
						+ decode(""));
				MessageLog.show(25, MessageLog.defaultStyle, 0);
				textAreaJ.reset();
				indexTable = LoaderPool.get(0);
				return;
			}
			// A target whose count has reached its limit is dropped so the next tick fetches
			// another, unless the pool has none available.
			if (indexTable.count >= indexTable.limit) {
				if (LoaderPool.available() <= 0) {
					MessageLog.write(decode(""));
					return;
				}
				MessageLog.write(decode("")
						+ counterNine
						+ decode(""));
				MessageLog.show(25, MessageLog.defaultStyle, 2);
				indexTable = null;
				return;
			}
			MessageLog.write(decode("")
					+ counterNine
					+ decode(""));
			MessageLog.show(25, MessageLog.defaultStyle, 3);
			Region.refresh();
			setActive(active);
			return;
		}
		if ((indexTable != null)
				&& (Region.current == indexTable.areaId)) {
			if (indexTable.count >= indexTable.limit) {
				GameBase.finish();
				return;
			}
			selectItem(indexTable.itemIndex, 1);
			setSelection(-1);
			// loaded allows a single progress message and is then cleared.
			if (loaded) {
				MessageLog.write(decode("")
						+ counterNine
						+ decode("")
						+ indexTable.count
						+ ""
						+ indexTable.limit
						+ " "
						+ ItemTable.entries[indexTable.itemIndex].name);
				loaded = false;
				return;
			}
		}
	}

	public final String toString() {
		return decode("") + counterNine + decode("");
	}

	public static void resetFields() {
		loaded = false;
		labels = null;
		counterNine = 0;
	}

	public static void clears() {
		loaded = false;
		labels = null;
		counterNine = 0;
	}

}
