/*
 * Plain holder pairing an integer code with value and name strings.
 */
package app.input;

public final class labels {
    public int code;
    public String value, name;
}
