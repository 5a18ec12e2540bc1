/*
 * Holds a string, a font and a list index; the one-argument constructor supplies
 * BitmapFont.counterZero and 20, while the empty one leaves defaults.
 */
package app.ui16;

public final class DelayedFetchTask {

    public String index;
    public int listIndex;
    BitmapFont font;

    public DelayedFetchTask(String index) {
        this.font = BitmapFont.counterZero;
        this.index = index;
        this.listIndex = 20;
    }

    public DelayedFetchTask(String index, BitmapFont font, int listIndex) {
        this.font = font;
        this.index = index;
        this.listIndex = listIndex;
    }

    public DelayedFetchTask() {
    }
}
