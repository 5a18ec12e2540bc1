/*
 * Bundles two decoded string arrays with caller-supplied labels, codes and a flag under an owner
 * id.
 */
package app.ui12;

public final class StringTable
{
	public int    owner;
	public String[] names;
	public String[] values;
	public String[] labels;
	public short flag;
	public short[]   codes;

	public StringTable(byte owner, String encodedNames, String encodedValues, String[] labels,
	                   short[] codes, short flag)
	{
		this.owner = owner;
		// Names and values go through separate static decoders, each called with 155.
		this.names = StringTable2.nameDecoder.decodeText(encodedNames, 155);
		this.values = StringTable2.valueDecoder.decodeText(encodedValues, 155);
		this.labels = labels;
		this.codes = codes;
		this.flag = flag;
	}
}
