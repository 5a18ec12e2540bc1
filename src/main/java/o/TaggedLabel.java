/*
 * Mutable pair of a text string and a byte render mode.
 */
package o;

public final class TaggedLabel {
	public String text;
	public byte renderMode;

	public TaggedLabel(String text, byte renderMode) {
		this.text = text;
		this.renderMode = renderMode;
	}
}
