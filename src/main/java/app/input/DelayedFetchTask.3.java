package app.input;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {

    public static boolean ready;
    public static boolean enabled;
    // While set, the background layer is not drawn
    public static boolean active;
    public static int screenHeight;
    public static int counterNine;
    public static int channelCount;
    private static Image logoImage;
    private int[] cells;
    public static int slotCount;

    /**
     * Draws the screen: the optional background layer, the HUD, the status
     * view (or else the selection arrow when visible), the menu and, while
     * slotCount is positive, a box with an indicator and the slot count.
     */
    protected final void paint(Graphics gfx) {
        strip.graphics = gfx;
        try {
            if (backgroundLayer != null && !active) {
                backgroundLayer.draw(strip);
                strip.setClip(0, 0, screenHeight, counterNine);
            }
            strip.translate(-strip.translateX(), -strip.translateY());
            strip.setClip(0, 0, screenHeight, counterNine);
            hud.draw(strip);
            if (status != null) {
                status.draw(strip);
            } else if (selectionArrow.visible) {
                selectionArrow.draw(strip);
            }
            menu.render(strip);
            if (slotCount <= 0) {
                return;
            }
            frame.drawBox(30, counterNine - 118, screenHeight - 60, 80, strip);
            drawIndicator(channelCount, counterNine - 98, strip);
            fonts.label.drawString(strip,
                    new StringBuffer()
                    .append(text(""))
                    .append(slotCount)
                    .append(text(""))
                    .toString(),
                    channelCount, counterNine - 78, 2);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
