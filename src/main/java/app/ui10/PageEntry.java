/*
 * Plain holder pairing a label and message text with an integer code.
 */
package app.ui10;

public final class PageEntry {
    public String label;
    public String message;
    public int    code;
}
