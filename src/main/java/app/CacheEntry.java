/*
 * Holds one cache record as public mutable fields; the constructor keeps the caller's Vector
 * rather than a copy, and stamps the creation time in milliseconds.
 */
package app;

import java.util.Vector;

public final class CacheEntry {
  public byte     code;
  public String   title;
  public short    width;
  public short    height;
  public int      level;
  public String   secondary;
  public Vector slots;
  public int      index;
  public int      listIndex;
  public long     timestamp;

  public CacheEntry(String t, byte ty, short w, short h, int l, String s,
      Vector sc, int idx, int li) {
    // These defaults are replaced below, so a null argument leaves its field null.
    this.title = "";
    this.level = -1;
    this.secondary = "";
    this.slots = new Vector();
    this.index = -1;
    this.listIndex = -1;
    this.title = t;
    this.width = w;
    this.height = h;
    this.level = l;
    this.secondary = s;
    this.slots = sc;
    this.index = idx;
    this.listIndex = li;
    this.timestamp = System.currentTimeMillis();
    this.code = ty;
  }

}
