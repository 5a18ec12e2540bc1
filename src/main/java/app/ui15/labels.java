/*
 * Plain data holder pairing an integer index with a name and hint string.
 */
package app.ui15;

public final class labels {

    public int index;
    public String name;
    public String hint;


}
