/*
 * A data holder pairing a tick count with a label and description.
 */
package app.ui8;

public final class FrameSequencer {
	public int				ticks;
	public String			label;
	public String 			description;

}
