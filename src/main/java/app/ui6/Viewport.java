/*
 * Stores a viewport's position, size, scroll offset and depth in mutable public fields.
 */
package app.ui6;

public final class Viewport {
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int scrollOffset = 0;
    public int depth;

    /**
     * Places the viewport at the origin; width, height and depth stay zero.
     */
    public Viewport() {
        this.posX = 0;
        this.posY = 0;
    }

    public Viewport(int x, int y) {
        this.posX = x;
        this.posY = y;
    }
}
