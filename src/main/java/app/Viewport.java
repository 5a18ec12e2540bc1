/*
 * Mutable position and paging state. The no-argument constructor starts at the origin, and level
 * always starts at zero.
 */
package app;

public final class Viewport {

    public int x;

    public int y;

    public int listIndex;

    public int pageSize;

    public int level = 0;

    public int slotCount;

    public Viewport() {
        x = 0;
        y = 0;
    }

    public Viewport(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
