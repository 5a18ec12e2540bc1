/*
 * Mutable record for one indexed range with its kind, key, label, count and size.
 */
package app.ui15;

public final class IndexBlock {

	public int start;
	public int end;
	public int kind;
	public String key;
	public String label;
	public int count;
	public int size;

	/**
	 * Kind is passed first, ahead of start and end, unlike the field order.
	 */
	public IndexBlock(byte kind, int start, int end, String key, String label,
			int count, int size) {
		this.start = start;
		this.end = end;
		this.kind = kind;
		this.key = key;
		this.label = label;
		this.count = count;
		this.size = size;
	}
}
