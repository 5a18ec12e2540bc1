/*
 * Divides an image's height into equal steps of pageId and draws one step, chosen by frame number,
 * through a Painter.
 */
package o;

import javax.microedition.lcdui.Image;

public final class SpriteStrip {
	private Image image;
	private int[] frameXs;
	private int pageId, index, frameCount, frameHeight;

	public SpriteStrip(Image image, int index, int pageId) {
		this.image = image;
		this.index = index;
		this.pageId = pageId;
		this.frameHeight = image.getHeight();
		// Whole steps only: height 100 with pageId 30 gives 3 frames at offsets 0, 30 and 60.
		this.frameCount = this.frameHeight / pageId;
		this.frameXs = new int[frameCount];
		for (int frame = 0; frame < this.frameCount; frame++) {
			this.frameXs[frame] = frame * pageId;
		}

	}

	public final void drawFrame(int frame, int x, int y, int transform, int anchor, Painter painter) {
		// Out-of-range frame numbers draw nothing.
		if (frame >= 0 && frame < this.frameCount) {
			painter.drawRegion(this.image, 0, this.frameXs[frame], this.index, this.pageId, transform, x, y, anchor);
		}

	}
}
