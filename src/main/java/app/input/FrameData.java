/*
 * Groups a frame's bytes, four byte-array slots, dimensions, sprite caches, a flag and a line
 * builder.
 */
package app.input;

public final class FrameData {
	public LineBuilder builder = new LineBuilder();
	public SpriteCache[] cache;
	public byte[] frame;
	public byte[][] data = new byte[4][];

	public int width;
	public int height;

	public boolean flag;
	public byte[] bytes;

	public FrameData() {
		new LineBuilder();
		this.flag = false;
	}
}
