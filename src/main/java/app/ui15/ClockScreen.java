/*
 * Shows a centered panel with a title and seven editable fields stacked in 50-pixel rows, over row
 * texts laid out by a scroll pane. Keys 2 and 8 move the selection and scroll, a pointer press on
 * a field selects it, and tick takes the selection from scroller press or release events. Only
 * focused fields receive the frame value in paintOverlay. The title command calls handle with id
 * 1, which saves all seven field texts and leaves the screen. The constructor sets the static
 * instance, and reset or clears sets it back to null.
 */
package app.ui15;

public final class ClockScreen extends GameCanvas implements ObjectSink {
   public static ClockScreen instance;
   private int x;
   private int y;
   private int width;
   private int height;
   private int buttonWidth;
   private int buttonX;
   /**
    * Row index shared by key, pointer and scroller input; it can range from -1 (via a scroller
    * event) up to ctx.length, one past the last field.
    */
   private int selected;
   private Particle[] particles = new Particle[7];
   private String[] ctx = new String[]{
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
   };
   private String[] labels = new String[]{
      decode(""), decode(""), decode(""), "", decode(""), decode(""), decode(""), ""
   };
   public ScrollPane scroller = new ScrollPane();

   static {
      Static.regClass(51);
      cinitclone();
   }

   public ClockScreen() {
      instance = this;
      // Panel is 200 pixels wide and centered; buttons are 40 narrower (160) and also centered, so
      // buttonX is centerX - 80.
      x = Device.centerX - 100;
      y = 10;
      width = 200;
      height = Device.screenHeight - 40;
      buttonWidth = width - 40;
      buttonX = Device.centerX - buttonWidth / 2;
      for (int i = 0; i < particles.length; ++i) {
         particles[i] = new Particle();
         particles[i].caption = ctx[i];
         particles[i].x = buttonX;
         // Field i sits at (i + 1) * 50, e.g. field 2 at y 150, matching the row label drawn 13
         // pixels above it in paint.
         particles[i].y = (i + 1) * 50;
         particles[i].w = buttonWidth;
         particles[i].h = GameCanvas.lineHeight + 2;
         particles[i].focused = false;
         // Only field 0 starts focused, so keyboard focus starts at the top row while selected is
         // still 0.
         particles[i].setSize(3);
         particles[i].setLabel(labels[i]);
         if (i == 0) {
            particles[i].focused = true;
         }
      }
      command = new Command(Texts.title, this, 1, null);
   }

   public static void cinitclone() {
      Modules.load(9);
      staticInit();
   }

   public void paint(Painter il) {
      il.setColor(0);
      il.fillRect(0, 0, Device.screenWidth, Device.screenHeight);
      Device.drawBackground(il);
      Panels.drawPanel(x, y, width, height, il);
      Fonts.title.drawString(il, Texts.title, Device.centerX, y + 10, 2);
      scroller.configure(ctx.length, 50, x, y + 25, width, height - 25, true, 0);
      scroller.paint(il, x, y + 25, width, height - 25);
      // the last row is drawn with its own font
      for (int i = 0; i < ctx.length; ++i) {
         if (i != ctx.length - 1) {
            Fonts.normal.drawString(il, ctx[i], Device.centerX, (i + 1) * 50 - 13, 2);
         }
         else {
            Fonts.highlight.drawString(il, ctx[i], Device.centerX, (i + 1) * 50 - 13, 2);
         }
      }
      for (int i = 0; i < particles.length; ++i) {
         particles[i].paint(il);
      }
      super.paint(il);
   }

   public static void reset() {
      instance = null;
   }

   public void tick() {
      super.tick();
      // Advances the shared background scroll one step per tick and wraps it back to 100 once it
      // passes three screen widths plus 100.
      if (++App.backgroundOffset > Device.screenWidth * 3 + 100) {
         App.backgroundOffset = 100;
      }
      for (int i = 0; i < particles.length; ++i) {
         particles[i].tick();
      }
      new ScrollEvent();
      ScrollEvent event;
      if ((event = scroller.poll()).pressed || event.released) {
         // The scroller row index is narrowed to a byte before it is stored.
         selected = (byte) event.index;
      }
      scroller.tick();
      // A selection of -1 clears focus from every field.
      if (selected == -1) {
         for (int i = 0; i < particles.length; ++i) {
            particles[i].focused = false;
         }
      }
   }

   public void update() {
      if (Device.keys[2]) {
         selected--;
         if (selected < 0) {
            // Moving up from row 0 wraps to ctx.length (8), a row with no field, so the focus step
            // below guards with selected < particles.length.
            selected = ctx.length;
         }
         scroller.scrollTo(selected * scroller.rowHeight);
      }
      else if (Device.keys[8]) {
         selected++;
         if (selected > ctx.length) {
            selected = 0;
         }
         scroller.scrollTo(selected * scroller.rowHeight);
      }
      if (Device.keys[2] || Device.keys[8]) {
         Device.clearKeys();
         for (int i = 0; i < particles.length; ++i) {
            particles[i].focused = false;
         }
         if (selected < particles.length) {
            particles[selected].focused = true;
         }
         scroller.scrollTo(selected * scroller.rowHeight);
      }
      // A press inside the panel selects whichever field's rectangle contains the pointer; later
      // fields win on overlap.
      if (Device.pointerIn(x, y, width, height) && Device.pointerPressed) {
         for (int i = 0; i < particles.length; ++i) {
            if (Device.pointerIn(particles[i].x, particles[i].y, particles[i].w, particles[i].h)) {
               selected = i;
            }
         }
      }
      super.update();
      // Keys are cleared again after the base update so no press carries into the next frame.
      Device.clearKeys();
   }

   public void paintOverlay(int frame) {
      super.paintOverlay(frame);
      for (int i = 0; i < particles.length; ++i) {
         if (particles[i].focused) {
            particles[i].setState(frame);
         }
      }
   }

   public void handle(int listenerId, Object data) {
      switch (listenerId) {
         case 1:
            // Reads the seven fields in row order and passes their texts to the store in that
            // order.
            ClockStore.getInstance().save(particles[0].getText(), particles[1].getText(), particles[2].getText(),
               particles[3].getText(), particles[4].getText(), particles[5].getText(), particles[6].getText());
            // Editing is turned off before going back so the previous screen does not receive text
            // input.
            Device.editing = false;
            App.getInstance().goBack();
            break;
         default:
            break;
      }
   }

   public static void staticInit() {
   }

   public void dispose() {
      super.dispose();
      scroller.release();
   }

   private static String decode(String packed) {
      char[] chars = packed.toCharArray();
      for (int j = 0; j < chars.length; ++j) {
         // Each char is XORed with a key that grows by 27 per position, e.g. 52 at index 0 and 79
         // at index 1.
         chars[j] ^= 52 + j * 27;
      }
      return new String(chars);
   }

   public static void clears() {
      instance = null;
   }
}
