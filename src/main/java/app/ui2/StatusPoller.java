/*
 * Once a second for six rounds, reads a Board's cells, picks mode 0, 1 or 2, writes that mode's
 * label and sets it on the board.
 */
package app.ui2;

public final class StatusPoller implements Runnable {
  private Board source;

  StatusPoller(Board r) {
    this.source = r;
  }

  public final void run() {
    int next = 0;
    Main.write(decodeString(""), Screen.label());
    // Once a second for six seconds, pick a mode from the board's cells
    for (int x = 0; x < 6; x++) {
      try {
        Thread.sleep(1000L);
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
      int base = 120 + x * 10;
      // A nonzero top byte marks a set cell; round x = 0 checks cells[120], and a set one forces
      // mode 2.
      boolean flagged = (source.cells[base] >>> 24) != 0;
      if (flagged)
        next = 2;
      else {
        int acc = 0;
        int homeCount = 0;
        for (int col = 0; col < 10; col++) {
          if ((source.cells[col + 10 * x]) >>> 24 != 0)
            acc++;
        }
        for (int row = 0; row < 10; row++) {
          if ((source.cells[10 * x + 60 * row] >>> 24) != 0)
            homeCount++;
        }
        // Mode 1 if fewer set cells lie in 10x..10x+9 than at 10x+60*row; a tie gives 0.
        if (acc < homeCount) {
          next = 1;
        } else {
          next = 0;
        }
      }
      Main.write(decodeString("") + source.labels[next], Screen.label());
      Board.setMode(source, (byte) next);
    }
  }

  private static String decodeString(String s) {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      cs[i] ^= 93 + i * 17;
    }
    return new String(cs);
  }

}
