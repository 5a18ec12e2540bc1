/*
 * Mutable state holder; callers read and write its public fields directly.
 */
package r;

public final class CodecState {

  public HistoryList history = new HistoryList();

  /**
   * Four slots, each null until assigned.
   */
  public byte[][] chunks = new byte[4][];
  public Sprite[] sprites;
  public byte[] data;
  public int x;
  public int z;
  public boolean closed = false;
  public byte[] file;

  public CodecState() {
    new HistoryList();
  }
}
