/*
 * Steps a frame index and draws the matching cell from one of several sprite sheets chosen by
 * mode. The mode, fixed at construction, decides both how fast tick advances the index and which
 * sheet, cell size and position offsets draw uses. So tick and draw must agree on mode, and
 * callers alternate them. Modes outside 0–5 neither advance nor draw.
 */
package app.ui4;

public final class RetryTask {
    private int pageId;
    private int listIndex;
    /**
     * Public frame index; each draw multiplies it by the cell height to pick the cell.
     */
    public int index = 0;
    private int mode;
    /**
     * Only counts calls in the half-speed modes; its parity gates each advance.
     */
    private int counter = 0;

    public RetryTask(int pageId, int listIndex, int mode) {
        this.pageId = pageId;
        this.listIndex = listIndex;
        this.mode = mode;
    }

    /**
     * Mode 0 advances every call; modes 1–5 advance every second call. Example: counter 0 → first
     * tick gives 1 (odd, no change), second gives 2 (even, index becomes 1).
     */
    public final void tick() {
        if (this.mode == 1) {
            this.counter++;
            if (this.counter % 2 == 0) {
                this.index++;
                return;
            }
            return;
        } else if (this.mode == 0) {
            this.index++;
            return;
        } else if (this.mode == 2 || this.mode == 3 || this.mode == 4 || this.mode == 5) {
            this.counter++;
            if (this.counter % 2 == 0) {
                this.index++;
                return;
            }
            return;
        }
    }

    public final void draw(Painter painter) {
        // Modes 0 and 1 pass pageId and listIndex unchanged with final arguments 0 and 33. Modes
        // 2–5 add 20 and 4 to them and pass 20.
        if (this.mode == 0) {
            painter.drawRegion(
               Images.sheet3x3,
               0,
               this.index * 3,
               3,
               3,
               0,
               this.pageId,
               this.listIndex,
               0
            );
        } else if (this.mode == 1) {
            painter.drawRegion(
               Images.sheet20x20,
               0,
               this.index * 20,
               20,
               20,
               0,
               this.pageId,
               this.listIndex,
               33
            );
        } else if (this.mode == 2) {
            painter.drawRegion(
               Images.sheet14x15,
               0,
               this.index * 15,
               14,
               15,
               0,
               this.pageId + 20,
               this.listIndex + 4,
               20
            );
        } else if (this.mode == 3) {
            // Shifting left by 3 equals multiplying by the 8-pixel cell height.
            painter.drawRegion(
               Images.sheet8x8,
               0,
               this.index << 3,
               8,
               8,
               0,
               this.pageId + 20,
               this.listIndex + 4,
               20
            );
        } else if (this.mode == 4) {
            painter.drawRegion(
               Images.sheet8x8Alt,
               0,
               this.index << 3,
               8,
               8,
               0,
               this.pageId + 20,
               this.listIndex + 4,
               20
            );
        } else if (this.mode == 5) {
            painter.drawRegion(
               Images.sheet14x14,
               0,
               this.index * 14,
               14,
               14,
               0,
               this.pageId + 20,
               this.listIndex + 4,
               20
            );
        }
    }
}
