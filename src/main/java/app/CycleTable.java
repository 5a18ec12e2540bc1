/*
 * Loading the class registers it with Static and runs cinitclone, which sets note, then calls
 * Bootstrap.init and setupStatics. The constructor chooses a key/value pair from Choices and
 * stores it in Config and Choices.
 */
package app;

public final class CycleTable extends TableBase implements ObjectSink {
	private int offset;
	private int count;
	private int slot;
	private int cursor;
	private int mark = -1;
	private static String[] labels;
	public static String title;
	public static String subtitle;
	public static String caption;
	public static String heading;
	private static TimeWindowSleeper keyTable;
	private static TimeWindowSleeper valueTable;
	private static TimeWindowSleeper rowTable;
	private static TimeWindowSleeper cellTable;
	private static TimeWindowSleeper[][] rows;
	public static String note;

	static {
		Static.regClass(56);
		cinitclone();
	}

	public CycleTable() {
		// Index 6 is the fallback pair, so Choices.keys and Choices.values need at least seven
		// entries.
		Config.instance.selectedKey = Choices.keys[6];
		Choices.selectedValue = Choices.values[6];
		// Replace the default entry with the one whose key matches the lookup result
		for (int i = 0; i < Choices.keys.length; ++i) {
			// The == compares references, not contents, and the return means the first match wins.
			if (Registry.lookup(decode("")) == Choices.keys[i]) {
				Config.instance.selectedKey = Choices.keys[i];
				Choices.selectedValue = Choices.values[i];
				return;
			}
		}
	}

	public static void cinitclone() {
		note = decode("");
		Bootstrap.init(17);
		setupStatics();
	}

	// Undoes the position-dependent XOR applied to obfuscated strings
	private static String decode(final String input) {
		final char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			// The key grows with position: index 0 uses 90, index 1 uses 119. Running decode twice
			// gives back the input.
			chars[i] ^= 90 + i * 29;
		}
		return new String(chars);
	}
}
