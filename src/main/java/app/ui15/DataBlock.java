/*
 * Mutable record holding decoded name and title arrays plus the raw entries, codes and flags
 * passed in.
 */
package app.ui15;

public final class DataBlock {
	public int index;
	public String[] names;
	public String[] titles;
	public String[] entries;
	public short[] codes;
	public short flags;

	public DataBlock(byte index, String names, String titles,
			String[] entries, short[] codes, short flags) {
		this.index = index;
		this.names = Decoders.namesDecoder
				.decode(
						names, 155);
		this.titles = Decoders
				.titlesDecoder
				.decode(
						titles, 155);
		// Arrays are kept by reference, so later changes made by the caller show here.
		this.entries = entries;
		this.codes = codes;
		this.flags = flags;
	}
}
