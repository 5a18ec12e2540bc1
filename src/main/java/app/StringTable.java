package app;

public final class StringTable extends BaseTable implements TableLookup {

	private int TimeWindowSleeper;

	private int text;

	private int tallScreen;
	private int dirty2;
	private int instance = -1;
	
	private static String[] tags;
	
	public static String levelName;
	public static String cycleName;
	public static String decodedLabel;
	public static String dirtyLabel;

	private static TableSlot cache;
	private static TableSlot dirty4;
	private static TableSlot keyByte;
	private static TableSlot dirty3;
	private static TableSlot[][] slotGrid;

	public static String emptyString;
	
	static {
		Static.regClass (56);
		cinitclone ();
	}
	
	public static void cinitclone() {
		StringTable.emptyString = StringTable.decode("");
		Bootstrap.prepare (17);
		tags();
	}
	
	// Reverses the XOR obfuscation, using a key that grows with the character position
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray ();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= 90 + i * 29;
		}
		return new String(chars);
	}

	// Starts from preset 6, then switches to the preset whose id matches the configured one
	public StringTable() {
		Settings.current.preset = Presets.ids[6];
		Presets.selectedValue = Presets.values[6];

		for (int i = 0; i < Presets.ids.length; i++) {
			if (Config.get (StringTable.decode ("")) == Presets.ids[i]) {
				Settings.current.preset = Presets.ids[i];
				Presets.selectedValue = Presets.values[i];
				return;
			}
		}
		
	}
}
