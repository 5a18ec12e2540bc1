/*
 * Plain holder for a count with name and value strings.
 */
package app.ui10;

public final class labels {
    public int count;
    public String name;
    public String value;
}
