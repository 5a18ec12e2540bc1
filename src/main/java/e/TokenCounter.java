/*
 * Mutable record of a size, a count, tags that default to empty, and a token entry.
 */
package e;

public final class TokenCounter {
	public int height;

	public String tags = "";

	public int count;

	public TokenEntry text;

	public int width;

	public TokenCounter() {}
}
