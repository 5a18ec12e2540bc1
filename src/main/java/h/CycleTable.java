/*
 * Steps a selection index backward or forward with wraparound according to owner flags, or sets it
 * from the pointer position inside the table area. It then activates the entry at that index from
 * row 0 or row 1 of enabled2, and finishes with the superclass update and an owner refresh.
 */
package h;

// Advances a cyclic selection index over a table of entries, then activates the
// selected entry when it lies inside the table area.
public final class CycleTable extends GameCanvas implements ObjectSink
{
    public static String selectnot;
    public static String longerror;
    private static String[] enabled;
    private int width;
    private int tallScreen;
    private int dirty2;
    /**
     * Starts at -1, so the first forward step selects 0 and the first backward step wraps to the
     * last index.
     */
    private int instance = -1;

    public final void update() {
        if (owner.flags[2] || owner.flags[4]) {
            --this.instance;
            if (this.instance < 0) {
                this.instance = enabled.length - 1;
            }
        }
        else if (owner.flags[8] || owner.flags[6]) {
            ++this.instance;
            if (this.instance > enabled.length - 1) {
                this.instance = 0;
            }
        }
        if (owner.enabled && owner.isInside(this.tallScreen + 10, this.dirty2 + 45, this.width - 10, 140)) {
            if (owner.hitAllowed) {
                // rows are 35 apart, starting 45 below dirty2
                this.instance = (owner.offsetValue - (this.dirty2 + 45)) / 35;
            }
            // Row 0 is used only when both strings are empty, otherwise row 1; each index is
            // bounds-checked against that row's own length.
            if (selectnot.equals("") && longerror.equals("")) {
                if (this.instance >= 0 && this.instance < enabled2[0].length) {
                    enabled2[0][this.instance].activate();
                }
            }
            else if (this.instance >= 0 && this.instance < enabled2[1].length) {
                enabled2[1][this.instance].activate();
            }
        }
        super.update();
        owner.refresh();
    }
}
