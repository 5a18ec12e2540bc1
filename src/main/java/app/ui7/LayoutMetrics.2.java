/*
 * Stores a font fetched from FontRegistry together with start and end values. setBounds derives
 * width and ready as quarter spans and sets dirty2 to 2, while the four-argument constructor sets
 * it to 1.
 */
package app.ui7;

public final class LayoutMetrics {
  public ChannelConfig instance;
  public int pageId;
  public BitmapFont font;
  public int listIndex;
  public int index;
  public int text;
  public int level;
  public int width;
  public int ready;
  public byte dirty2;
  public boolean enabled= false;
  public long tags= 0L;
  public LayoutMetrics(short content, short color, int pos, int index, int white, int timerVolume) {
    this.index = content;
    this.font = FontRegistry.get(color);
    this.listIndex = white;
    this.pageId = index;
    this.text = white;
    this.level = timerVolume;
    // The arithmetic shift rounds down, so white 30 and pos 10 give 5, and a negative span of -5
    // gives -2.
    this.width = (white - pos) >> 2;
    this.ready= 5;
  }
  public LayoutMetrics(short content, short color, int white, int index) {
    this.index = content;
    this.font = FontRegistry.get(color);
    this.listIndex = white;
    this.text = white;
    this.pageId = index;
    this.level = index;
    this.dirty2= 1;
  }
  
  /**
   * Sets the two end values and recomputes the quarter distances from the
   * stored start values.
   */
  public final void setBounds(final int pos, final int white) {
    this.text = pos;
    this.level = white;
    this.width = (pos - listIndex) >> 2;
    // Subtraction binds before the shift, so this is (white - pageId) >> 2.
    this.ready = white - this.pageId >> 2;
    this.dirty2 = 2;
  }
}
