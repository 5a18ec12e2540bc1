/*
 * Advances a tick counter and draws a frame through a Renderer, chosen by a fixed state code;
 * advance moves ticks, apply passes a ticks-based offset.
 */
package app.ui15;

public final class FrameSequencer {

    private int pageId;
    private int listIndex;
    private int state;


    public int ticks = 0;
    private int level = 0;

    public FrameSequencer(int pageId, int listIndex, int state) {
        this.pageId = pageId;
        this.listIndex = listIndex;
        this.state = state;
    }

    /**
     * In states 1 to 5, ticks rises on every second call, because level counts calls and only even
     * counts bump ticks; state 0 bumps ticks every call, and other states change nothing.
     */
    public final void advance() {
        if (this.state == 1) {
            this.level++;
            if (this.level % 2 == 0) {
                this.ticks++;
            }
        } else if (this.state == 0) {
            this.ticks++;
        } else if (state == 2 || this.state == 3 || state == 4 || this.state == 5) {
            this.level++;
            if (this.level % 2 == 0) {
                this.ticks++;
            }
        }
    }

    /**
     * The offset is ticks times the state's step, for example state 3 with ticks 5 gives 5 << 3 =
     * 40; states outside 0 to 5 render nothing.
     */
    public final void apply(final Renderer batch) {

        if (state == 0) {
            batch.render(Atlas.FRAME_0, 0, ticks * 3, 3, 3, 0, pageId, listIndex, 0);
        } else if (this.state == 1) {
            batch.render(Atlas.FRAME_1, 0, this.ticks * 20, 20, 20, 0, this.pageId, this.listIndex, 33);

        } else if (this.state == 2) {
            batch.render(Atlas.FRAME_2, 0, this.ticks * 15, 14, 15, 0, pageId + 20, listIndex + 4, 20);

        } else if (this.state == 3) {
            batch.render(Atlas.FRAME_3, 0, this.ticks << 3, 8, 8, 0, pageId + 20, listIndex + 4, 20);
        } else if (this.state == 4) {
            batch.render(Atlas.FRAME_4, 0, this.ticks << 3, 8, 8, 0, pageId + 20, listIndex + 4, 20);
        } else if (this.state == 5) {
            batch.render(Atlas.FRAME_5, 0, this.ticks * 14, 14, 14, 0, pageId + 20, listIndex + 4, 20);
        }

    }


}
