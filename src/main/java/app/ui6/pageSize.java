/*
 * Groups two public strings, value and label, with an int id, none set initially.
 */
package app.ui6;

public final class pageSize {

    public String value;
    public String label;
    public int id;
}
