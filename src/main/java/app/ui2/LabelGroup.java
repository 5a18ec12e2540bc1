/*
 * Plain holder of an array of GroupEntry items and an offsetX value.
 */
package app.ui2;

public final class LabelGroup {

    public int offsetX;
    public GroupEntry[] labels;
}
