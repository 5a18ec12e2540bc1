package app.ui2;

// A label paired with a one-byte kind tag.
public final class TaggedLabel{
	public String label;
	public byte kind;


	/**
	 * Both fields stay public and writable; label is not checked for null.
	 */
	public TaggedLabel(String label, byte kind){
		this.label = label;
		this.kind = kind;
	}
}
