/*
 * Plain holder pairing a tick count with name and description text.
 */
package app.ui5;

public final class FrameSequencer {
	public int ticks;
	public String name, description;
}
