/*
 * Shows a speech bubble of wrapped text above an actor, tracks the actor's position on each
 * update, and removes itself when its countdown ends or the actor's bubble changes. Text
 * containing newlines is split into pages: the first page is shown and the static instance holds
 * the paging state, and each event 8000 replaces the bubble with the next page until none remain.
 */
package app.ui2;

public final class TextLabel extends StoreBase implements ObjectSink {
   private int width;
   private int ttl;
   // Slide-in offset, counts down from 7 to 1
   private int slideOffset;
   private String[] lines;
   private int x;
   private int y;
   // Distance above the owner's position
   private int headOffset;
   private Actor owner;
   private int pageIndex;
   private String[] pages;
   /**
    * All pages of one text share this event, so handle compares it to tell whether paging still
    * belongs to this text.
    */
   public DelayedEvent nextPage;
   public static TextLabel instance;

   public TextLabel() {
      super();
      this.width = 100;
   }

   static {
      Static.regClass(14);
      cinitclone();
   }

   public static void cinitclone() {
      Registry.register(35);
      clearStatics();
   }

   public static void clearStatics() {
   }

   public final void handle(int code, Object arg) {
      // Event 8000 advances a multi-page text to its next page
      if(code == 8000) {
         // Ignore the event once paging was released or another multi-page text took over
         if(instance == null || instance.nextPage != this.nextPage) {
            return;
         }

         int next = instance.pageIndex;
         next++;
         // With three pages at index 2, next is 3, so the owner's bubble is cleared and the last
         // label removes itself on its next update.
         if(next >= instance.pages.length) {
            instance.owner.bubble = null;
            instance = null;
            return;
         }

         TextLabel label;
         (label = createLabel(instance.pages[next], instance.ttl, instance.owner)).pageIndex = next;
         label.pages = instance.pages;
         label.nextPage = instance.nextPage;
         instance = label;
      }

   }

   public static void release() {
      instance = null;
   }

   public static void setText(String text, Actor owner) {
      String[] parts;
      // A single line gets a bubble without paging, counting down 1000 updates.
      if((parts = TextUtil.split(text, "\n", 0)).length == 1) {
         createLabel(parts[0], 1000, owner);
      } else {
         (instance = createLabel(parts[0], 1000, owner)).pageIndex = 0;
         instance.pages = parts;
         instance.nextPage = new DelayedEvent(Scheduler.current, instance, 8000, null);
      }
   }

   public final void update() {
      if(this.owner != null) {
         this.x = this.owner.x;
         this.y = this.owner.y;
         this.headOffset = this.owner.height + 10;
      }

      if(this.ttl > 0) {
         --this.ttl;
      }

      if(this.slideOffset > 1) {
         --this.slideOffset;
      }

      // A label without an owner is removed only when its countdown reaches 0.
      if(this.owner != null && this.owner.bubble != null && this.owner.bubble != this || this.owner != null && this.owner.bubble == null || this.ttl == 0) {
         StoreBase.objects.removeElement(this);
         StoreBase.overlays.removeElement(this);
      }

   }

   public static TextLabel createLabel(String text, int ttl, Actor owner) {
      TextLabel label = new TextLabel();
      if(text.length() < 10) {
         label.width = 64;
      }

      // A 128-pixel-wide screen overrides the 64 width given to short text.
      if(Screen.width == 128) {
         label.width = 128;
      }

      label.lines = Fonts.metrics.wrap(text, label.width - 10);
      label.ttl = ttl;
      label.owner = owner;
      label.x = owner.x;
      label.y = owner.y;
      owner.bubble = label;
      label.slideOffset = 7;
      StoreBase.overlays.addElement(label);
      return label;
   }

   public final void paint(Gfx g) {
      int px = this.x;
      int py = this.y;
      g.setColor(16777215);
      // With two lines the box starts 34 pixels above the base point and is 37 tall; the
      // decreasing slide offset raises everything by 6 pixels over the first updates.
      g.fillRoundRect(px - this.width / 2 - 1, py - this.headOffset - 15 + this.slideOffset - this.lines.length * 12 - 10, this.width + 2, (this.lines.length + 1) * 12 + 1, 12, 12);
      g.setColor(0);
      g.drawRoundRect(px - this.width / 2 - 1, py - this.headOffset - 15 + this.slideOffset - this.lines.length * 12 - 10, this.width + 1, (this.lines.length + 1) * 12, 12, 12);
      Sprites.drawFrame(g, 941, px - 3, py - this.headOffset - 15 + this.slideOffset + 2, 0, 17);

      for(int i = 0; i < this.lines.length; ++i) {
         // Lines sit 12 pixels apart, the last one 16 pixels above the base point.
         Fonts.renderer.drawString(g, this.lines[i], px, py - this.headOffset - 15 + this.slideOffset + i * 12 - this.lines.length * 12 - 4, 2);
      }

   }

   public static void clears() {
      instance = null;
   }
}
