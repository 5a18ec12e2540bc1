/*
 * Pairs two caller-owned Vectors; the constructor keeps both references, so null arguments stay
 * null.
 */
package app;

import java.util.Vector;

public final class EntryPair {
  public Vector primary;
  public Vector secondary;

  public EntryPair(Vector p, Vector s) {
    this.primary = new Vector();
    this.secondary = new Vector();
    this.primary = p;
    this.secondary = s;
  }

}
