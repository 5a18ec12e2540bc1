/*
 * Holds seven public, mutable values copied straight from the constructor arguments, with no
 * checks.
 */
package j;

public final class ClampedSelectTask {

    public int    rowCount;
    public int    pageId;
    public int    listIndex;
    public String textFieldB;
    public String StringConstants;
    public int    value;
    public int    text;

    public ClampedSelectTask(byte i, int f, int f1,
                      String s, String s1,
                      int g, int g1) {
        rowCount      = f;
        pageId = f1;
        // The byte argument widens to int with its sign kept, so listIndex lies in -128 to 127.
        listIndex          = i;
        textFieldB    = s;
        StringConstants     = s1;
        value = g;
        text   = g1;
    }
}
