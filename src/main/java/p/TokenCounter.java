/*
 * A mutable field holder whose label starts empty rather than null.
 */
package p;

public final class TokenCounter {
	public int index;
	public String label = "";
	public int count;
	public TokenText text;
	public int tileHeight;
}
