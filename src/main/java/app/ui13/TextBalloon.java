/*
 * Speech balloons over a Speaker: create wraps the text, binds the balloon to its owner and adds
 * it to the update list, release runs each update to follow the owner and count down, and render
 * draws a rounded box, a tail image and the wrapped lines. Multi-line text from setText is shown
 * one line at a time. The current balloon of that sequence is held in the static
 * TimeWindowSleeper, and message 8000 sent to handleMessage swaps in a balloon for the next line.
 */
package app.ui13;

public final class TextBalloon extends atlas implements ObjectSink {

   /**
    * Starts at 7 in create and drops by one per release down to 1, so the balloon rises 6 pixels
    * as it appears.
    */
   private int activateCondition;
   private int index;
   private String[] parts;
   private int y;
   private int maxWidth = 100;
   private int x;


   /**
    * Remaining update count; release removes the balloon once it reaches 0.
    */
   private int sleeper;
   private int lineIndex;
   private String[] items;
   private Speaker owner;
   public Message level;
   public static TextBalloon TimeWindowSleeper;

   static
   {
      Static.regClass(14);
      cinitclone();
   }

   public static void cinitclone()
   {
      Bootstrap.init(35);
      initStatic();
   }

   public static void initStatic()
   {
   }

   public final void handleMessage(int message, Object object)
   {
      if (message == 8000)
      {
         // Past the last line, the owner's balloon and the static are cleared, which ends the
         // sequence.
         int val = TimeWindowSleeper.lineIndex + 1;
         if (val >= TimeWindowSleeper.items.length)
         {
            TimeWindowSleeper.owner.balloon = null;
            TimeWindowSleeper = null;
            return;
         }

         // The new balloon takes the old one's remaining count as its lifetime, and create makes
         // it the owner's balloon, so the old one removes itself on its next release.
         TextBalloon tb = app.ui13.TextBalloon.create(TimeWindowSleeper.items[val], TimeWindowSleeper.sleeper, TimeWindowSleeper.owner);
         tb.lineIndex = val;
         tb.items = TimeWindowSleeper.items;
         tb.level = TimeWindowSleeper.level;
         TimeWindowSleeper = tb;
      }
   }

   public static void clearStatics()
   {
      TimeWindowSleeper = null;
   }

   public static void setText(String text, Speaker sink)
   {

      // A single line gets a 1000-update balloon and no message; more lines start a sequence on
      // the first line.
      String[] arr = Strings.split(text, "\n", 0);
      if (arr.length == 1)
         create(arr[0], 1000, sink);
      else
      {
         TimeWindowSleeper = create(arr[0], 1000, sink);
         TimeWindowSleeper.lineIndex = 0;
         TimeWindowSleeper.items = arr;
         TimeWindowSleeper.level = new Message(EventLoop.queue, TimeWindowSleeper, 8000, null);
      }

   }

   public final void release()
   {
      if (owner != null)
      {
         x = owner.x;
         y = owner.y;
         // Offsets the balloon 10 pixels above the owner's height.
         index = owner.height + 10;
      }

      if (sleeper > 0)
         sleeper--;
      if (activateCondition > 1)
         activateCondition--;

      // gone once the owner shows another balloon or none, or the time has run out
      if (owner != null && owner.balloon != null && owner.balloon != this || owner != null && owner.balloon == null || sleeper == 0)
      {
         atlas.drawList.removeElement(this);
         atlas.updateList.removeElement(this);
      }
   }
   
   public static TextBalloon create(String text, int y, Speaker sink){
   	TextBalloon tb = new app.ui13.TextBalloon();
      // For example "Hi" gives width 64, but a 128-wide screen forces 128; text wraps at 10 less.
      if (text.length() < 10)
         tb.maxWidth = 64;
      if (Screen.width == 128)
         tb.maxWidth = 128;
      tb.parts = Fonts.wrapFont.split(text, tb.maxWidth - 10);
      tb.sleeper = y;
      tb.owner = sink;
      tb.x = sink.x;
      tb.y = sink.y;
      sink.balloon = tb;
      tb.activateCondition = 7;
      atlas.updateList.addElement(tb);
      return tb;
   }

   public final void render(GraphicsContext rg)
   {
      final int x = this.x;
      final int y = this.y;
      final int wd = 1;

      // draw box
      rg.setColor(0xffffff);
      // With 2 lines the box is 12*3+1 = 37 high and its top sits activateCondition-34 pixels
      // relative to y-index-15.
      rg.fillFrame(x - (this.maxWidth / 2) - wd, y - this.index - 15 + (this.activateCondition - (this.parts.length * 12) - 10), this.maxWidth + wd * 2, 12 * (this.parts.length + 1) + wd, 12, 12);
      rg.setColor(0x000000);
      rg.drawFrame(x - (this.maxWidth / 2) - wd, y - this.index - 15 + (this.activateCondition - (this.parts.length * 12) - 10), this.maxWidth + wd, 12 * (this.parts.length + 1), 12, 12);
      Painter.drawImage(rg, 941, x - 3, y - this.index - 15 + this.activateCondition + 2, 0, 17);

      for (int i = 0; i < this.parts.length; i++)
      {
         // Lines are stacked 12 apart, the last one 16 above the tail image.
         Fonts.textFont.drawString(rg, this.parts[i], x, y - this.index - 15 + this.activateCondition + i * 12 - (this.parts.length * 12) - 4, 2);
      }
   }

   public static void clears()
   {
      TimeWindowSleeper = null;
   }
}
