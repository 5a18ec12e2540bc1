/*
 * Pairs a string with a font and an index; the one-string constructor defaults these to
 * BitmapFont.font1 and 20.
 */
package app;

public final class TextSegment
{
	BitmapFont font;
	public String text;
	public int index;
	
	public TextSegment(String text)
	{
		font = BitmapFont.font1;
		this.text = text;
		index = 20;
	}
	
	public TextSegment(String text, BitmapFont font, int i)
	{
		this.font = font;
		this.text = text;
		index = i;
	}

	public TextSegment()
	{
	}
}
