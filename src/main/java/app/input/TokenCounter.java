/*
 * Holds a FontFace, three integers and text, which starts empty rather than null.
 */
package app.input;

public final class TokenCounter
{
	public FontFace font;
	public int index;
	public int count;
	public int fontSmall;
	public String text = "";
}
