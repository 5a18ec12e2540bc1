/*
 * Stores the settings of one select task in public mutable fields, filled once by the constructor
 * and readable or changeable directly afterwards.
 */
package p;

public final class ClampedSelectTask {

    public String text;
    public int index;
    public int count;
    public int listIndex;
    public String level;
    public int timeWindow;
    public int hits;

    public ClampedSelectTask(
        byte listIndex,
        int index,
        int count,
        String text,
        String level,
        int timeWindow,
        int hits
    ) {
        this.index = index;
        this.count = count;
        // listIndex arrives as a byte, so the stored int always lies between -128 and 127.
        this.listIndex = listIndex;
        this.text = text;
        this.level = level;
        this.timeWindow = timeWindow;
        this.hits = hits;
    }
}
