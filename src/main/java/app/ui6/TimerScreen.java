/*
 * Tracks the layout of the left, center and right soft keys at the bottom of the screen and which
 * of them the pointer is over, and paints those keys above the HUD and optional stats lines.
 * Static fields hold the shared key size and the pressed-key index. updateLayout sets them when
 * the class loads, and setTimerState, resetCounters and clears overwrite them later. refreshState
 * passes each key's node to isBusy, which either asks the node itself or tests the pointer against
 * the key rectangles. On a hit it finishes the matching node, taken from a visible popup or from
 * this screen.
 */
package app.ui6;

import lib.Canvas;

public class TimerScreen
{
  /**
   * Nodes for the three soft keys of this screen; a null node means that key is absent, and
   * refreshState and paint both skip it.
   */
  public Node leftNode;
  public Node centerNode;
  public Node rightNode;
  public static int lineHeight;
  public static int keyWidth;
  public static int keyHeight;
  // soft key under the pointer: 0 left, 1 center, 2 right, -1 none
  public static int pressedKey;

  /**
   * Runs from the static initializer: it sets the timer to 8 and then computes the key geometry,
   * so the fields are filled before any hit test.
   */
  public static void cinitclone()
  {
    ScreenBase.setTimer(8);
    updateLayout();
  }

  /**
   * Each block fires when its flag (5 center, 12 left, 13 right) is set; isBusy is consulted only
   * when the flag is false. The flag, the pressed key and the tap are cleared first, so one press
   * is handled once.
   */
  public void refreshState()
  {
    if ((GameScreen.flags[5]) || (isBusy(GameScreen.current.centerNode)))
    {
      GameScreen.flags[5] = false;
      pressedKey = -1;
      GameScreen.tapped = false;
      if (this.centerNode != null) {
        this.centerNode.finish();
      }
    }
    if ((GameScreen.flags[12]) || (isBusy(GameScreen.current.leftNode)))
    {
      GameScreen.flags[12] = false;
      pressedKey = -1;
      GameScreen.tapped = false;
      // While a popup is visible its left and right nodes take the press instead of this screen's,
      // but the center key always goes to this screen.
      if (Popups.get().visible)
      {
        if (Popups.get().leftNode != null) {
          Popups.get().leftNode.finish();
        }
      }
      else if (this.leftNode != null) {
        this.leftNode.finish();
      }
    }
    if ((GameScreen.flags[13]) || (isBusy(GameScreen.current.rightNode)))
    {
      GameScreen.flags[13] = false;
      pressedKey = -1;
      GameScreen.tapped = false;
      if (Popups.get().visible)
      {
        if (Popups.get().rightNode != null)
        {
          Popups.get().rightNode.finish();
          return;
        }
      }
      else if (this.rightNode != null) {
        this.rightNode.finish();
      }
    }
  }

  public void paint(Painter g)
  {
    // Cancels any translation left by earlier drawing so the HUD uses absolute coordinates, then
    // clips to the full screen plus one row.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, GameScreen.width, GameScreen.height + 1);

    Hud.paint(g);

    if (Settings.showStats)
    {
      if (((GameScreen.current instanceof PlayScreen)) && (Session.current != null))
      {
        // Points per hour: for example, 150 points over 60 s gives 150*3600/60 = 9000; a zero
        // elapsed time shows 0 instead of dividing.
        int a = Game.player().score - Session.current.startScore;
        int b = (int)((System.currentTimeMillis() - Session.current.startTime) / 1000L);
        Font.main.drawString(g, new StringBuffer().append(decode("")).append(a).append(decode("")).append(TimeFormat.format(b)).append(decode("")).append(b > 0 ? a * 3600 / b : 0).append(decode("")).toString(), 5, 170, 0, Font.debugColor);
      }

      if (((GameScreen.current instanceof PlayScreen)) && (Session.current != null))
      {
        long d;
        // Percent of the current level's experience, with two decimals: 250 of 1000 gives
        // 250*10000/1000 = 2500, then /100.0F = 25.0.
        float a = (d = Game.player().experience - Session.current.startExperience) * 10000L / PlayScreen.levelExperience[Game.player().level] / 100.0F;
        int b = (int)((System.currentTimeMillis() - Session.current.startTime) / 1000L);
        Font.main.drawString(g, new StringBuffer().append(decode("")).append(a).append(decode("")).append(TimeFormat.format(b)).append(decode("")).append(b > 0 ? d * 3600L / b * 10000L / PlayScreen.levelExperience[Game.player().level] / 100.0F : 0.0F).append("").toString(), 5, 185, 0, Font.debugColor);
      }

      if ((GameScreen.current instanceof PlayScreen))
        Font.main.drawString(g, new StringBuffer().append(decode("")).append(Game.player().x).append(decode("")).append(Game.player().y).append(decode("")).append(Locations.current).toString(), 5, 200, 0, Font.debugColor);

      if ((GameScreen.current instanceof PlayScreen))
        Font.main.drawString(g, new StringBuffer().append(decode("")).append(Locations.names[Locations.current]).append(decode("")).append(Locations.progress).append(decode("")).append(Session.describe(Session.state)).toString(), 5, 215, 0, Font.debugColor);
    }

    // An alert shows only its right key; otherwise popup keys win, and this screen's keys appear
    // only with no menu and the overlay hidden.
    if (Alerts.current != null)
      Hud.paintSoftKeys(g, (Node)null, Alerts.current.rightNode, (Node)null);
    else if (Popups.get().visible)
      Hud.paintSoftKeys(g, Popups.get().leftNode, Popups.get().centerNode, Popups.get().rightNode);
    else if ((GameScreen.menu == null) && (!GameScreen.overlay.shown))
      Hud.paintSoftKeys(g, this.leftNode, this.centerNode, this.rightNode);
  }

  public static void setTimerState()
  {
    if (GameScreen.active)
      keyHeight = 26;
    else
      keyHeight = 24;
  }

  public void close()
  {
  }

  /**
   * The previous current screen is closed before this one replaces it, so only one screen is
   * current at a time.
   */
  public void onResume()
  {
    GameScreen.refresh();
    GameScreen.load();
    if (GameScreen.current != null) GameScreen.current.close();
    GameScreen.current = this;
    ((Canvas)App.canvas).setFullScreenMode(true);
  }

  public void onPause()
  {
  }

  public void onLayout(int rc)
  {
  }

  public static void resetCounters()
  {
    lineHeight = 0;
    keyWidth = 0;
    keyHeight = 0;
    pressedKey = 0;
  }

  /**
   * A node with nonzero count and size answers through its own tick. Otherwise each key rectangle
   * starts 5 px above the key top and is keyHeight+10 tall. The center key's x is
   * (width-keyWidth)>>1, so a width of 240 with keyWidth 70 gives 85.
   */
  public static boolean isBusy(Node node)
  {
    if (node == null)
      return false;
    if ((node.count != 0) && (node.size != 0))
      return node.tick();

    // With a menu open, pressedKey marks any key under the pointer, but true is returned only when
    // node is that key and a pointer tap happened.
    if (GameScreen.menu != null)
    {
      if ((GameScreen.menu.centerNode != null) && (GameScreen.pointerInRect(GameScreen.width - keyWidth >> 1, GameScreen.height - keyHeight - 5, keyWidth, keyHeight + 10)))
      {
        pressedKey = 1;
        if ((node == GameScreen.menu.centerNode) && (GameScreen.hasPointer) && (GameScreen.tapped))
          return true;
      }
      if ((GameScreen.menu.leftNode != null) && (GameScreen.pointerInRect(0, GameScreen.height - keyHeight - 5, keyWidth, keyHeight + 10)))
      {
        pressedKey = 0;
        if ((node == GameScreen.menu.leftNode) && (GameScreen.hasPointer) && (GameScreen.tapped))
          return true;
      }
      if ((GameScreen.menu.rightNode != null) && (GameScreen.pointerInRect(GameScreen.width - keyWidth, GameScreen.height - keyHeight - 5, keyWidth, keyHeight + 10)))
      {
        pressedKey = 2;
        // The right key also accepts the popup's right node.
        if (((node == GameScreen.menu.rightNode) || (node == Popups.get().rightNode)) && (GameScreen.hasPointer) && (GameScreen.tapped))
          return true;
      }
    }
    else
    {
      if ((node == GameScreen.current.leftNode) && (GameScreen.pointerInRect(0, GameScreen.height - keyHeight - 5, keyWidth, keyHeight + 10)))
      {
        pressedKey = 0;
        if ((GameScreen.hasPointer) && (GameScreen.tapped))
          return true;
      }
      if ((node == GameScreen.current.rightNode) && (GameScreen.pointerInRect(GameScreen.width - keyWidth, GameScreen.height - keyHeight - 5, keyWidth, keyHeight + 10)))
      {
        pressedKey = 2;
        if ((GameScreen.hasPointer) && (GameScreen.tapped))
          return true;
      }
      // While an alert is showing, the center rectangle counts for any node passed in.
      if (((node == GameScreen.current.centerNode) || (Alerts.current != null)) && (GameScreen.pointerInRect(GameScreen.width - keyWidth >> 1, GameScreen.height - keyHeight - 5, keyWidth, keyHeight + 10)))
      {
        pressedKey = 1;
        if ((GameScreen.hasPointer) && (GameScreen.tapped))
          return true;
      }
    }

    return false;
  }

  public static void updateLayout()
  {
    lineHeight = Font.small.getHeight() + 8;
    // Scaled with the painter: a scale of 2 gives 140 px.
    keyWidth = 70 * Painter.scale;
    keyHeight = 22;
    pressedKey = -1;
  }

  // strings are stored XOR-masked with a key that depends on the character position
  private static String decode(String s)
  {
    // Each character is XORed on its own, so decoding a decoded string gives back the input.
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      cs[i] ^= 52 + i * 15;
    }
    return new String(cs);
  }

  public static void clears()
  {
    lineHeight = 0;
    keyWidth = 0;
    keyHeight = 0;
    pressedKey = 0;
  }

  /**
   * Registers the class under id 44 before cinitclone fills the layout fields.
   */
  static
  {
    Static.regClass(44);
    cinitclone();
  }
}
