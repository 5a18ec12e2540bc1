/*
 * Three public int counters with no behaviour, each starting at zero.
 */
package app.ui3;

public final class bannerX {
    public int count;
    public int listIndex;
    public int frameCount;
}
