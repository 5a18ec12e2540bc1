/*
 * Plain mutable holder pairing an integer code with two strings.
 */
package app.ui5;

public final class SlotEntry
{
    public int code;
    public String name;
    public String label;
}
