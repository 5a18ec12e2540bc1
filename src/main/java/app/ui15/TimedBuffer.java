/*
 * Plain holder for sample entries, levels and painters, with baseTime taken at construction.
 */
package app.ui15;

public final class TimedBuffer {

	public long startTime = 0;
	public long baseTime = System.currentTimeMillis();

	public BufferEntry[] samples;
	public short[] levels;
	public Painter[] painters;

}
