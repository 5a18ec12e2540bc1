/*
 * Holds a text label and its one-byte kind in public, mutable fields.
 */
package app;

public final class TaggedLabel {
  public String label;
  public byte kind;

  public TaggedLabel(String label, byte kind) {
    this.label = label;
    this.kind = kind;
  }
}
