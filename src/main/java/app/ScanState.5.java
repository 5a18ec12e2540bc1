/*
 * Mutable scan flags, with pageId starting at -1 and closed at false.
 */
package app;

public final class ScanState
  {
    public int pageId = -1;
    public boolean closed = false;
    public boolean ready;
  }
