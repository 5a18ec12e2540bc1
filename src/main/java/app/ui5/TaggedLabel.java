/*
 * Mutable pair of a text label and a byte tag.
 */
package app.ui5;

public final class TaggedLabel {
   public String        label;
   public byte          tag;
   public TaggedLabel( String label, byte tag) {
      this.label = label;
      this.tag   = tag;
   }
}
