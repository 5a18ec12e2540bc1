/*
 * Paints the game screen through spriteStrip in a fixed layer order: optional overlay, screen
 * frame, tile sheet, popup or key prompt, sprite items, then a slot-count panel. Static fields
 * supply the screen size and flags.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {

    protected final void paint(Graphics g) {
        // Must come first so every later spriteStrip call draws onto this repaint's Graphics.
        spriteStrip.currentGraphics = g;
        try {
            if (overlay != null && !level) {
                overlay.paint(spriteStrip);
                spriteStrip.drawFrame(0, 0, screenWidth, screenHeight);
            }

            // reset the translation to the origin before drawing the screen
            spriteStrip.translate(-spriteStrip.getTranslateX(), -spriteStrip.getTranslateY());
            spriteStrip.drawFrame(0, 0, screenWidth, screenHeight);

            TileSheet.drawImage(spriteStrip);

            // A popup replaces the key prompt, so the two never draw together.
            if (popup != null)
                popup.paint(spriteStrip);
            else if (KeyHandler.active)
                KeyHandler.drawImage(spriteStrip);

            SpriteItem.drawScreen(spriteStrip);

            if (slotCount > 0) {
                // With screenHeight 320 the panel starts at y 202, the icon at 222 and the text at
                // 242.
                PanelPainter.drawPanel(30, screenHeight - 118, screenWidth - 60, 80, spriteStrip);
                drawIcon(textX, screenHeight - 98, spriteStrip);
                GameCanvas.font.drawText(spriteStrip, getText("") + slotCount + getText(""),
                        textX, screenHeight - 78, 2);
            }
        } catch (Exception ex) {
            // Printed, not rethrown, so layers after the failing call are skipped for this frame.
            ex.printStackTrace();
        }
    }

    public static boolean visible;
    public static boolean loaded;
    public static boolean level;
    public static int screenWidth;
    public static int screenHeight;
    public static int textX;
    private static Image logoImage;
    private int[] pixels;
    public static int slotCount;

}
