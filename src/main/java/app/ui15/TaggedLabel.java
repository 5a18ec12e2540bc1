/*
 * Mutable pair of a label string and a byte kind.
 */
package app.ui15;

public final class TaggedLabel {
   public String label;
   public byte kind;

   public TaggedLabel(String label, byte kind) {
      this.label = label;
      this.kind = kind;
   }
}
