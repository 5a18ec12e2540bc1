/*
 * Plain data holder with two public strings and a row count.
 */
package app.ui8;

public final class SpriteRecord {

    public String title;
    public String label;
    public int rowCount;

}
