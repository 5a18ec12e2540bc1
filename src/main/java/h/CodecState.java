/*
 * Mutable holder of decoding state: readiness flag, raw data, sprite caches, a buffer and four row
 * arrays.
 */
package h;

public final class CodecState {
  public boolean ready;
  public WordWrapper wordWrapper = new WordWrapper();
  public byte[] data;
  public SpriteCache[] sprites;
  public byte[] buffer;
  /**
   * Four row slots, each null until assigned.
   */
  public byte[][] rows = new byte[4][];
  public int level;
  public int slotCount;

  public CodecState() {
    new WordWrapper();
    this.ready = false;
  }
}
