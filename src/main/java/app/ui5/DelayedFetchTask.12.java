/*
 * Animates an effect sprite at a fixed position. advance steps a frame index on each call or on
 * every second call, depending on type, and apply draws that frame from the sheet the type
 * selects.
 */
package app.ui5;

public final class DelayedFetchTask {
	private int x, y;
	public int index = 0;
	private int type, counter = 0;
	public DelayedFetchTask(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}

	// Type 0 moves to the next frame on every call; types 1 to 5 on every second call.
	public final void advance() {
		if (type == 1) {
			counter++;
			if (counter % 2 == 0)
				index++;
		} else if (type == 0)
			index++;
		else if (type == 2 || type == 3 || type == 4 || type == 5) {
			counter++;
			if (counter % 2 == 0)
				index++;
		}
	}

	/**
	 * The source offset is the frame index times the frame height, so type 1 at index 2 reads from
	 * 40. Types 2 to 5 pass x + 20 and y + 4 rather than x and y, and any other type draws
	 * nothing.
	 */
	public final void apply(Renderer target) {
		if (type == 0)
			target.drawRegion(EffectImages.sheet3x3, 0, index * 3, 3, 3, 0, x,
				y, 0);
		else if (type == 1)
			target.drawRegion(EffectImages.sheet20x20, 0, index * 20, 20, 20, 0, x,
				y, 33);
		else if (type == 2)
			target.drawRegion(EffectImages.sheet14x15, 0, index * 15, 14, 15, 0, x + 20,
				y + 4, 20);
		else if (type == 3)
			target.drawRegion(EffectImages.sheet8x8, 0, index * 8,
				8, 8, 0, x + 20, y + 4, 20);
		else if (type == 4)
			target.drawRegion(EffectImages.altSheet8x8, 0, index * 8,
				8, 8, 0, x + 20, y + 4, 20);
		else if (type == 5)
			target.drawRegion(EffectImages.sheet14x14, 0, index * 14, 14, 14, 0, x + 20, y + 4, 20);
	}
}
