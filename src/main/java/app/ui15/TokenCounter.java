/*
 * Plain holder of text, position, width and TokenData; text starts empty rather than null.
 */
package app.ui15;

final public class TokenCounter {
	public String text = "";
	public int left, top;
	public int width;
	public TokenData token;
}
