/*
 * Holds width, height and depth; the two-argument constructor leaves depth at zero.
 */
package app.ui15;

public final class Dimensions {
    public int width;
    public int height;
    public int depth;

    public Dimensions(int width, int height, int depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
