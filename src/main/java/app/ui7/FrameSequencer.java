package app.ui7;

public final class FrameSequencer {
	private int pageId;
	private int listIndex;
	public int ticks;
	private int level; // Loại hiệu ứng, quyết định ảnh và tốc độ chuyển frame
	private int stepCount;

	public FrameSequencer(int pageId, int listIndex,
			int level) {
		this.ticks = 0;
		this.stepCount = 0;
		this.pageId = pageId;
		this.listIndex = listIndex;
		this.level = level;
	}

	/**
	 * Levels 1 to 5 advance one frame every second call and level 0 every call. Other levels never
	 * advance, and ticks only grows here.
	 */
	public final void tick() {
		if (this.level == 1) { // Loại 1: lên frame tiếp theo sau mỗi hai lần gọi
			this.stepCount++;
			if (this.stepCount % 2 == 0) {
				this.ticks++;
			}
		} else if (this.level == 0) { // Loại 0: lên frame tiếp theo mỗi lần gọi
			this.ticks++;
		} else if ((this.level == 2) || (this.level == 3) || (this.level == 4)
				|| (this.level == 5)) { // Loại 2 đến 5: lên frame tiếp theo sau mỗi hai lần gọi
			this.stepCount++;
			if (this.stepCount % 2 == 0) {
				this.ticks++;
			}
		}
	}

	/**
	 * Frames are stacked vertically, so the source y is ticks times the frame step. For example,
	 * level 3 at ticks 2 reads from y 16. Levels 2 to 5 are offset by 20 and 4.
	 */
	public final void render(Painter painter) {
		if (this.level == 0) { // Sử dụng ảnh thứ 0
			painter.drawRegion(ImageSheets.SHEET_0, 0, this.ticks * 3, 3, 3, 0,
					this.pageId, this.listIndex, 0);
		} else if (this.level == 1) { // Sử dụng ảnh thứ 1
			painter.drawRegion(ImageSheets.SHEET_1, 0, this.ticks * 20, 20, 20, 0,
					this.pageId, this.listIndex, 33);
		} else if (this.level == 2) { // Sử dụng ảnh thứ 2
			painter.drawRegion(ImageSheets.SHEET_2, 0, this.ticks * 15, 14, 15, 0,
					this.pageId + 20, this.listIndex + 4, 20);
		} else if (this.level == 3) { // Sử dụng ảnh thứ 3
			// Shifting ticks left by 3 equals ticks times 8, matching the 8-pixel frames.
			painter.drawRegion(ImageSheets.SHEET_3, 0, this.ticks << 3, 8, 8, 0,
					this.pageId + 20, this.listIndex + 4, 20);
		} else if (this.level == 4) {
			painter.drawRegion(ImageSheets.SHEET_4, 0, this.ticks << 3, 8, 8, 0,
					this.pageId + 20, this.listIndex + 4, 20);
		} else if (this.level == 5) {
			painter.drawRegion(ImageSheets.SHEET_5, 0, this.ticks * 14, 14, 14, 0,
					this.pageId + 20, this.listIndex + 4, 20);
		}
	}
}
