/*
 * Plain holder pairing an integer code with two strings, all left at zero and null until set.
 */
package app.ui14;

public final class DecodedStrings {
    public int code;
    public String text;
    public String label;
}
