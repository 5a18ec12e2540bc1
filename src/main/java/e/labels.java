/*
 * Plain data holder of one int and two strings; no behaviour.
 */
package e;

public final class labels {
    public int ticks;
    public String pageId;
    public String listIndex;
}
