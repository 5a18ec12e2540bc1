/*
 * Records a start point and draws up to two framed images. start saves the point, sets running and
 * visible, and stamps the time, which hit and timeElapsed then read. update draws each slot whose
 * frame index is set and whose position lies in the play area, but only while initialized is
 * false.
 */
package p;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
   private static Image image;
   public static boolean initialized;
   private static long startTime;
   public static boolean dirty;
   public static boolean[] flags;
   public static boolean running;
   public static boolean visible;
   public static boolean enabled;
   public static int startX;
   public static int startY;
   public static int x;
   public static int y;
   private int[] offsets;
   private int[] indexes;
   private int[] delays;
   private static Image[][] frames;

   // The bottom edge of the play area is extended by 30 pixels.
   public static boolean inBounds(int x, int y) {
      // Edges are inclusive: with top 0 and height 100, y of 130 passes and 131 fails.
      return x >= PlayArea.left && x <= PlayArea.left + PlayArea.width && y >= PlayArea.top && y <= PlayArea.top + PlayArea.height + 30;
   }

   public final void update(Painter painter) {
      if (!initialized) {
         for (int item = 0; item < 2; item++) {
            // An index of -1 leaves a slot undrawn; offsets and delays give its x and y.
            if (indexes[item] != -1 && inBounds(offsets[item], delays[item])) {
               painter.drawImage(
                  frames[item][indexes[item]], offsets[item], delays[item], 3
               );
            }
         }
      }
   }

   public static void clear() {
   }

   public static Image loadImage(String path) {
      String resource = "/x" + Painter.imageDir + path;
      Image image = null;

      try {
         // Any load failure is swallowed, so callers get null and must check for it.
         image = Image.createImage(resource);
      } catch (Exception e) {
      }

      return image;
   }

   public static void initialize() {
      Loader.setup(30);
      reset();
   }

   public static void startDefault() {
      startWith(Config.startValue);
   }

   protected final void start(int x, int y) {
      running = true;
      visible = true;
      startTime = System.currentTimeMillis();
      this.x = x;
      this.y = y;
      startX = x;
      startY = y;
   }

   public static boolean hit(int x, int y, int width, int height) {
      // Edges count as inside, and nothing hits unless running or enabled is set.
      return (running || enabled) && startX >= x && startX <= x + width && startY >= y && startY <= y + height;
   }

   public static boolean timeElapsed() {
      return System.currentTimeMillis() - startTime >= 800L;
   }
}
