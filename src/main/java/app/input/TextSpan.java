/*
 * Holds a piece of text with a short index, a page id and a selection flag that starts false.
 */
package app.input;

public final class TextSpan
{
	public String text;
	public short index;
	public short pageId;
	public boolean selected = false;


	public TextSpan(String text, short index, short pageId)
	{
		this.index = index;
		this.pageId = pageId;
		this.text = text;
	}


}
