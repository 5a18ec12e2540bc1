package p;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {

    public static boolean initialized;
    public static boolean enabled;
    public static boolean visible;
    /**
     * Advances outside the code shown; render uses it to time the flash and drawSlot uses it to
     * pick the background frame.
     */
    public static int tick;
    private static Image logoImage;
    private int[] sink;
    private static int[] slotValues;
    private static int[] slotTable;
    private static int[] offsets;
    private static Image[] frames;
    private static Image background;

    public static void drawLogo() {
        Renderer.get().draw(Resources.LOGO_ID, Resources.LOGO_POS);
    }

    public static void render(Painter painter) {

        if (visible) {
            // flash between white and black
            if (tick % 10 > 7) {
                // Only remainders 8 and 9 reach here, so tick 18 paints white and tick 13 paints
                // black, giving two white ticks in every ten.
                painter.setColor(0x00ffffff);
            } else {
                painter.setColor(0x00000000);
            }
            painter.fillRect(0, 0, Screen.width, Screen.height);

        } else {

            // When not visible, the full screen is cleared to black on every call.
            painter.setColor(0x00000000);
            painter.fillRect(0, 0, Screen.width, Screen.height);
        }
    }

    public static void drawSlot(int x, int y, Painter painter) {
        // The frame index cycles 0, 1, 2; for example, tick 7 gives frame 1.
        int frame = tick % 3;

        // Frames sit stacked vertically in background, 16 pixels each, so frame 1 reads source
        // rows 16 to 31.
        painter.drawRegion(background, 0, frame * 16, 16, 16, 0, x, y, 3);

    }

    private static void loadFrames() {
        // The arrays are rebuilt on every call while initialized is false.
        if (!initialized) {
            frames = new Image[3];
            for (int i = 0; i < frames.length; i++) {
                // Each name joins the two text results around the index 0, 1 or 2.
                frames[i] = loadImage(text("") + i + text(""));
            }

            slotValues = new int[2];
            slotTable = new int[2];
            offsets = new int[2];
            // Both offsets start at -1.
            offsets[1] = -1;
            offsets[0] = -1;
        }
    }

}
