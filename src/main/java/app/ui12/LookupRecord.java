/*
 * Holds one lookup entry in seven public mutable fields, which the single constructor fills.
 */
package app.ui12;

public final class LookupRecord
{
	public int    kind;
	public int    key;
	public int    value;
	public String name;
	public String label;
	public int    start;
	public int    end;


	/**
	 * Kind arrives as a byte and widens to int, so it stays within byte range.
	 */
	public LookupRecord(byte kind, int key, int value, String name,
	                    String label, int start, int end)
	{
		this.key = key;
		this.value = value;
		this.kind = kind;
		this.name = name;
		this.label = label;
		this.start = start;
		this.end = end;
	}
}
