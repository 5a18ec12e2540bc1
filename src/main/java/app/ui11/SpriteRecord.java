/*
 * Plain public-field record: a short index plus two byte values.
 */
package app.ui11;

public final class SpriteRecord {
   public short index;
   public byte dirty;
   public byte imageRows;
}
