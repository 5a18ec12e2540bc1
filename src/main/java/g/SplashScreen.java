/*
 * Paints the splash screen each frame through the shared sprite strip, clipped to the static
 * screen size. It draws the backdrop (until finished is set), then the canvas, then the frame
 * image or, failing that, an enabled atlas image, then cached images. A positive level adds a
 * boxed overlay with a cursor and level text at cursorX. Any exception is printed and ends that
 * frame's painting.
 */
package g;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends ScreenBase implements ObjectSink
{
    public static boolean  ready;
    public static boolean  loaded;

    public static boolean  finished;

    public static int      screenWidth;
    public static int      screenHeight;

    public static int      cursorX;
    private  static Image  logoImage;

    private int[]          frameDelays;
    public  static int     level;

    protected final void render(javax.microedition.lcdui.Graphics graphics)
    {
        // Every later draw goes through the strip, so it must receive this frame's graphics first.
        spriteStrip.graphics = graphics;

        try
        {
            if ((backdrop != null) && (!finished))
            {
                backdrop.drawFrame(spriteStrip);
                spriteStrip.setClip(0, 0, screenWidth, screenHeight);
            }

            // shift back by the strip's current offset, then clip to the whole screen
            spriteStrip.translate(-spriteStrip.getTranslateX(), -spriteStrip.getTranslateY());
            spriteStrip.setClip(0, 0, screenWidth, screenHeight);

            GameCanvas.drawFrame(spriteStrip);

            if (frameImage != null) frameImage.drawFrame(spriteStrip);
            else
            if (atlasImage.enabled) atlasImage.drawFrame(spriteStrip);

            ImageCache.paintFrame(spriteStrip);

            // A level of zero or less leaves out the overlay.
            if (level <= 0) return;

            // The box is inset 30 pixels on each side, so on a 240x320 screen it spans x 30 to 210
            // and y 202 to 282, with the cursor at y 222 and the text at y 242 inside it.
            Panel.drawBox(30, screenHeight - 118, screenWidth - 60, 80, spriteStrip);
            drawCursor(cursorX, screenHeight - 98, spriteStrip);
            StringTable.font.drawText(spriteStrip, localize("") + level + localize(""),
                                      cursorX, screenHeight - 78, 2);
        }
        catch (Exception exception) { exception.printStackTrace(); }
    }

}
