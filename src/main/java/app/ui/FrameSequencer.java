/*
 * Keeps a frame counter and draws one sprite per level, stepping the third drawSprite argument by
 * a fixed amount per frame. advance raises ticks, which draw reads; level, pageId and listIndex
 * are set only in the constructor.
 */
package app.ui;

public final class FrameSequencer {

  private int pageId;
  private int listIndex;
  public int ticks = 0;
  private int level;
  /**
   * Counts advance calls for levels 1 to 5; only its parity is read, so ticks rises on calls 2, 4,
   * 6.
   */
  private int screenHeight = 0;

  public FrameSequencer(int pageId, int listIndex, int level) {
    this.pageId = pageId;
    this.listIndex = listIndex;
    this.level = level;
  }

  // Level 0 advances a frame on every call; levels 1 to 5 on every second call.
  public final void advance() {
    if (level == 1) {
      screenHeight++;
      if (screenHeight % 2 == 0) {
        ticks++;
      }
    } else if (level == 0) {
      ticks++;
    } else if (level == 2 || level == 3 || level == 4 || level == 5) {
      screenHeight++;
      if (screenHeight % 2 == 0) {
        ticks++;
      }
    }
  }

  /**
   * Levels outside 0 to 5 draw nothing. Level 1 with ticks 3 passes 60.
   */
  public final void draw(Painter painter) {
    if (level == 0) {
      painter.drawSprite(
          Sprites.SHEET_A,
          0,
          ticks * 3,
          3, 3,
          0,
          pageId,
          listIndex,
          0
      );
    } else if (level == 1) {
      painter.drawSprite(
          Sprites.SHEET_B,
          0,
          ticks * 20,
          20, 20,
          0,
          pageId,
          listIndex,
          33
      );
    } else if (level == 2) {
      // Levels 2 to 5 shift pageId by 20 and listIndex by 4.
      painter.drawSprite(
          Sprites.SHEET_C,
          0,
          ticks * 15,
          14, 15,
          0,
          pageId + 20,
          listIndex + 4,
          20
      );
    } else if (level == 3) {
      // ticks << 3 equals ticks * 8; ticks 5 gives 40.
      painter.drawSprite(
          Sprites.SHEET_D,
          0,
          ticks << 3,
          8, 8,
          0,
          pageId + 20,
          listIndex + 4,
          20
      );
    } else if (level == 4) {
      painter.drawSprite(
          Sprites.SHEET_E,
          0,
          ticks << 3,
          8, 8,
          0,
          pageId + 20,
          listIndex + 4,
          20
      );
    } else if (level == 5) {
      painter.drawSprite(
          Sprites.SHEET_F,
          0,
          ticks * 14,
          14, 14,
          0,
          pageId + 20,
          listIndex + 4,
          20
      );
    }
  }
}
