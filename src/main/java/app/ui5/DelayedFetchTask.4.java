/*
 * Shows a centred panel with a title and the entries of Settings.options, lets the user pick one
 * by keys or pointer, and commits that choice. The no-argument draw() computes the panel geometry
 * from the screen size and builds the two soft-key buttons. draw(Painter) renders from those
 * fields, so it depends on that setup having run first. run() reads input each frame and confirms
 * through onTick(1000), the same id the left button is created with. tick() cycles the shared
 * Background.timer.
 */
package app.ui5;

public final class DelayedFetchTask extends BaseTask implements TaskCallback {
   /**
    * index and pageId hold the panel width and height, and listIndex and stage hold its left and
    * top edges; all four are set in draw().
    */
   private int index;
   private int pageId;
   private int listIndex;
   private int stage;
   /**
    * -1 means no row is highlighted, which is the touch-mode start; otherwise the value is the
    * selected row.
    */
   private int level = -1;

   public final void draw() {
      Background.height = App.screenHeight;
      if(App.displayMode == 2) {
         App.resetView();
      } else {
         byte currentMode = SceneState.mode;
         App.resetView();
      }

      super.draw();
      if(Background.overlay != null) {
         Background.overlay = null;
      }

      // Picks a pseudo-random mode from 0 to 8 using the clock, and folds 5 and 6 into 4.
      if((SceneState.mode = (byte)(int)(System.currentTimeMillis() % 9L)) == 5 || SceneState.mode == 6) {
         SceneState.mode = 4;
      }

      Background.setVisible(true);
      Background.timer = 100;
      this.index = 170;
      this.pageId = 175;
      if(App.screenWidth == 128 || App.screenHeight <= 208) {
         this.index = 126;
         this.pageId = 160;
      }

      // This centres the panel; for example, a width of 240 with index 170 gives 120 - 85 = 35.
      this.listIndex = App.screenWidth / 2 - this.index / 2;
      this.stage = App.screenHeight / 2 - this.pageId / 2;
      if(App.screenHeight <= 250) {
         this.stage -= 10;
      }

      // In touch mode the left button has an empty label.
      this.leftButton = new Button(App.touchMode?"":Settings.okLabel, this, 1000, (Object)null);
      this.rightButton = new Button(Settings.backLabel, App.backHandler, 8885, (Object)null);
      this.level = -1;
      if(!App.touchMode) {
         this.level = 0;
      }

      if(App.softKeys && App.screenWidth >= 320) {
         this.leftButton.x = App.screenWidth / 2 - 35;
         this.rightButton.x = App.screenWidth / 2 + 88;
         this.leftButton.y = this.rightButton.y = App.screenHeight - 26;
      }

   }

   public final void draw(Painter painter) {
      painter.setColor(0);
      painter.fillRect(0, 0, App.screenWidth, App.screenHeight);
      App.drawBackground(painter);
      Theme.drawPanel(this.listIndex, this.stage, this.index, this.pageId, painter);
      painter.setColor(Theme.fill);
      painter.fillRoundRect(App.centerX - Fonts.large.stringWidth(Settings.title) / 2 - 12, this.stage + 7, Fonts.large.stringWidth(Settings.title) + 22, 24, 6, 6);
      painter.setColor(Theme.highlight);
      painter.drawRoundRect(App.centerX - Fonts.large.stringWidth(Settings.title) / 2 - 12, this.stage + 7, Fonts.large.stringWidth(Settings.title) + 22, 24, 6, 6);
      Fonts.large.drawString(painter, Settings.title, App.centerX, this.stage + 12, 2);
      String[] options = Settings.options;
      int top = this.stage + 50;

      for(int i = 0; i < options.length; ++i) {
         painter.setColor(Theme.fill);
         // Each row is 28 pixels tall on a 35-pixel pitch and inset 10 pixels from each panel
         // side.
         painter.fillRect(this.listIndex + 10, top + i * 35, this.index - 20, 28);
         painter.setColor(5720393);
         painter.drawRect(this.listIndex + 10, top + i * 35, this.index - 20, 28);
         if(i == this.level) {
            painter.setColor(Theme.highlight);
            painter.fillRect(this.listIndex + 10, top + i * 35, this.index - 20, 28);
            painter.setColor(11053224);
            painter.drawRect(this.listIndex + 10, top + i * 35, this.index - 20, 28);
         }

         Fonts.small.drawString(painter, options[i], this.listIndex + this.index / 2, top + i * 35 + 8, 2);
      }

      super.draw(painter);
      Theme.drawSoftKeys(painter, this.hint, this.leftButton, this.rightButton);
   }

   private static String decode(String s) {
      char[] chars = s.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         // Addition binds tighter than XOR, so the key grows per position, for example 111 + 2*15
         // = 141 at index 2.
         chars[i] = (char)(chars[i] ^ 111 + i * 15);
      }

      return new String(chars);
   }

   public final void tick() {
      // The timer wraps back to 100 once it passes 3*width+100; at width 240 that threshold is
      // 820.
      if(++Background.timer > App.screenWidth * 3 + 100) {
         Background.timer = 100;
      }

      super.tick();
   }

   public final void run() {
      // Any of the four direction keys flips between rows 0 and 1 only.
      if(App.keys[2] || App.keys[4] || App.keys[6] || App.keys[8]) {
         this.level = this.level == 0?1:0;
      }

      if(App.pointerPressed && App.isPointerIn(this.listIndex + 10, this.stage + 45, this.index - 10, 70)) {
         if(App.pointerDragged) {
            // The row is found from the pointer's offset below stage+45; for example, an offset of
            // 45 gives 45/35 = row 1.
            this.level = (App.pointerY - (this.stage + 45)) / 35;
         }

         this.onTick(1000, (Object)null);
      }

      super.run();
      App.clearInput();
   }

   public final void onTick(int id, Object data) {
      switch(id) {
      case 1000:
         App.pendingScreen = null;
         // Row 0 maps to choice 0, and any other level, including -1, maps to 1.
         int value = Settings.choice = this.level == 0?0:1;
         Settings.post(decode(""), value);
         Settings.clear();
         Settings.reset();
         App.applySettings();
         App.menu.draw();
      default:
      }
   }
}
