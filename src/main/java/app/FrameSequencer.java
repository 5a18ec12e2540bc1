/*
 * Animates a sprite by stepping a frame counter and drawing that frame from a vertical strip at a
 * fixed position. The mode chosen in the constructor sets both the rate at which tick advances
 * ticks and the sheet, frame size and offset that draw uses. A mode outside 0 to 5 never changes
 * ticks and draws nothing.
 */
package app;

/**
 * モードに応じてフレームを進め、スプライトを描画するもの。
 */
public final class FrameSequencer {

  private int x;
  private int y;

  /**
   * フレーム数
   */
  public int ticks = 0;

  private int mode;

  private int cycle = 0;

  /**
   * すべての情報を指定して初期化する
   *
   * @param x 描画する位置のX座標
   * @param y 描画する位置のY座標
   * @param mode スプライトシーケンサーの初期モード
   */
  public FrameSequencer(int x, int y, int mode) {
    this.x = x;
    this.y = y;
    this.mode = mode;
  }

  /**
   * 次のフレームに変化させる
   */
  public final void tick() {
    if (mode == 1) {
      cycle += 1;
      // cycle counts calls, so after four calls ticks is 2.
      if (cycle % 2 == 0) {
        ticks += 1;
      }
    }
    else if (mode == 0) {
      ticks += 1;
    }
    else if ((mode == 2) || (mode == 3) || (mode == 4) || (mode == 5)) {
      // 2 回に 1 回だけフレームを進める
      cycle += 1;
      if (cycle % 2 == 0) {
        ticks += 1;
      }
    }
  }

  /**
   * 描画する
   * @param target 描画に利用するオブジェクト
   */
  public final void draw(final Painter target) {
    if (mode == 0) {
      target.drawRegion(
          EffectSheet.SRC_0, 0, ticks * 3, 3, 3, 0, x, y, 0);
    }
    else if (mode == 1) {
      target.drawRegion(
          EffectSheet.SRC_1, 0, ticks * 20, 20, 20, 0, x, y, 33);
    }
    else if (mode == 2) {
      // Modes 2 to 5 draw 20 pixels right of and 4 pixels below (x, y).
      target.drawRegion(
          EffectSheet.SRC_2, 0, ticks * 15, 14, 15, 0, x + 20, y + 4, 20);
    }
    else if (mode == 3) {
      target.drawRegion(
          EffectSheet.SRC_3, 0, ticks << 3, 8, 8, 0, x + 20, y + 4, 20);
    }
    else if (mode == 4) {
      target.drawRegion(
          EffectSheet.SRC_4, 0, ticks << 3, 8, 8, 0, x + 20, y + 4, 20);
    }
    else if (mode == 5) {
      target.drawRegion(
          EffectSheet.SRC_5, 0, ticks * 14, 14, 14, 0, x + 20, y + 4, 20);
    }
  }
}
