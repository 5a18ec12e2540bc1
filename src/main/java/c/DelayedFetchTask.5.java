/*
 * Shows a centered panel with a title and one box per entry of Lang.items, and lets the player
 * choose one by direction keys or by tapping. paintScreen computes the panel geometry and creates
 * the soft buttons; update and paint both read that geometry. Confirming with the left button or a
 * tap runs onTask with code 1000, which stores the choice in Lang.index and reloads through Lang
 * before flushing the game. tick scrolls the marquee offset.
 */
package c;

public final class DelayedFetchTask
  extends GameCanvas
  implements ObjectSink
{
  private int panelWidth;
  private int panelHeight;
  private int panelX;
  private int panelY;
  private int selected = -1;
  
  public final void update()
  {
    // any direction key toggles between the two entries
    if ((Game.keyPressed[2]) || (Game.keyPressed[4]) || (Game.keyPressed[6]) || (Game.keyPressed[8])) {
      // A choice of -1, which touch screens start with, becomes 0.
      this.selected = (this.selected == 0 ? 1 : 0);
    }
    if ((Game.pointerClicked) && (Game.pointerIn(this.panelX + 10, this.panelY + 45, this.panelWidth - 10, 70)))
    {
      if (Game.pointerActive) {
        // The hit band is 70 pixels high, so rows are 35 pixels apart: a tap 40 pixels below
        // panelY + 45 gives 40 / 35 = 1.
        this.selected = ((Game.pointerY - (this.panelY + 45)) / 35);
      }
      onTask(1000, null);
    }
    super.update();
    Game.tick();
  }
  
  public final void onTask(int code, Object payload)
  {
    switch (code)
    {
    case 1000: 
      Game.pendingPayload = null;
      // Any choice other than 0, including -1, maps to index 1.
      int i = Lang.index = this.selected == 0 ? 0 : 1;
      Lang.load(decode(""), i);
      Lang.reset();
      Lang.start();
      Game.flush();
      Game.canvas.resetTimer();
      break;
    }
  }
  
  public final void paintScreen()
  {
    Marquee.height = Game.height;
    if (Game.modeValue == 2) {
      Game.setMode();
    } else {
      byte lastTip = Tips.current;
      Game.setMode();
    }
    super.paintScreen();
    if (Marquee.message != null) {
      Marquee.message = null;
    }
    // pick a random tip, replacing 5 and 6 with 4
    if (((Tips.current = (byte)(int)(System.currentTimeMillis() % 9L)) == 5) || (Tips.current == 6)) {
      Tips.current = 4;
    }
    Marquee.setEnabled(true);
    Marquee.offset = 100;
    this.panelWidth = 170;
    this.panelHeight = 175;
    // A 128-wide or 208-high-or-less screen gets the smaller panel.
    if ((Game.width == 128) || (Game.height <= 208))
    {
      this.panelWidth = 126;
      this.panelHeight = 160;
    }
    // The panel is centered: on a 240-wide screen panelX is 120 - 85 = 35.
    this.panelX = (Game.width / 2 - this.panelWidth / 2);
    this.panelY = (Game.height / 2 - this.panelHeight / 2);
    if (Game.height <= 250) {
      this.panelY -= 10;
    }
    this.leftButton = new SoftButton(Game.touchScreen ? "" : Lang.okText, this, 1000, null);
    this.rightButton = new SoftButton(Lang.backText, Game.listener, 8885, null);
    // Keyed devices start with the first entry highlighted; touch devices start with none.
    this.selected = -1;
    if (!Game.touchScreen) {
      this.selected = 0;
    }
    if ((Game.largeScreen) && (Game.width >= 320))
    {
      this.leftButton.x = (Game.width / 2 - 35);
      this.rightButton.x = (Game.width / 2 + 88);
      this.leftButton.y = (this.rightButton.y = Game.height - 26);
    }
  }
  

  public final void paint(Painter g)
  {
    g.setColor(0);
    g.fillRect(0, 0, Game.width, Game.height);
    Game.drawBackground(g);
    Theme.drawPanel(this.panelX, this.panelY, this.panelWidth, this.panelHeight, g);
    g.setColor(Theme.fillColor);
    g.fillRoundRect(Game.centerX - Fonts.large.stringWidth(Lang.title) / 2 - 12, this.panelY + 7, Fonts.large.stringWidth(Lang.title) + 22, 24, 6, 6);
    g.setColor(Theme.highlightColor);
    g.drawRoundRect(Game.centerX - Fonts.large.stringWidth(Lang.title) / 2 - 12, this.panelY + 7, Fonts.large.stringWidth(Lang.title) + 22, 24, 6, 6);
    Fonts.large.drawString(g, Lang.title, Game.centerX, this.panelY + 12, 2);
    String[] items = Lang.items;
    // The boxes start 5 pixels below the hit band and are 28 high on a 35-pixel pitch, leaving a
    // 7-pixel gap.
    int top = this.panelY + 50;
    for (int i = 0; i < items.length; i++) {
      g.setColor(Theme.fillColor);
      g.fillRect(this.panelX + 10, top + i * 35, this.panelWidth - 20, 28);
      g.setColor(5720393);
      g.drawRect(this.panelX + 10, top + i * 35, this.panelWidth - 20, 28);
      if (i == this.selected)
      {
        g.setColor(Theme.highlightColor);
        g.fillRect(this.panelX + 10, top + i * 35, this.panelWidth - 20, 28);
        g.setColor(11053224);
        g.drawRect(this.panelX + 10, top + i * 35, this.panelWidth - 20, 28);
      }
      Fonts.small.drawString(g, items[i], this.panelX + this.panelWidth / 2, top + i * 35 + 8, 2);
    }
    super.paint(g);
    Theme.drawCommands(g, this.commandBar, this.leftButton, this.rightButton);
  }
  
  // XOR-decodes an obfuscated string
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      // Addition binds tighter than XOR, so position i uses key 111 + 15i (position 2 uses 141),
      // and applying it twice gives back the input.
      chars[i] = ((char)(chars[i] ^ 111 + i * 15));
    }
    return new String(chars);
  }
  
  public final void tick()
  {
    // The offset climbs by one each tick and restarts at 100 after passing three screen widths
    // plus 100, e.g. 820 on a 240-wide screen.
    if (++Marquee.offset > Game.width * 3 + 100) {
      Marquee.offset = 100;
    }
    super.tick();
  }
}
