/*
 * Public holder of an int index and two strings, which stay null until assigned.
 */
package app.ui3;

public final class Viewport {

    public String label;

    public int index;

    public String title;
}
