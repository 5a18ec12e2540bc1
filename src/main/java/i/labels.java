/*
 * Plain holder for a tick count and two text strings.
 */
package i;

public final class labels {
	public int ticks;
	public String text0;
	public String text1;
}
