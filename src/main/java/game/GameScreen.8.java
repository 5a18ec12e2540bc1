package game;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {

    private static final int FRAME_MS = 30;
    private static final int HOLD_MS = 800;

    // shared ui state
    public static boolean hideButtons;
    public static boolean paused;
    private static Image img;

    public static boolean[] keyStates;
    public static boolean pointerDown;
    public static boolean pointerPending;
    public static boolean dragging;

    // current pointer position
    public static int pointerX;
    public static int pointerY;
    // position where the pointer went down
    public static int pressX;
    public static int pressY;

    private static long startTime;

    // per-part state: x and y positions and frame index (-1 when hidden)
    private int[] offsets;
    private int[] ticks;
    private int[] sizes;

    private static Image[][] frames2;

    public static void cinitclone() {
        DelayedFetchTask.setTimeout(FRAME_MS);
        reset();
    }

    public static void update() {
    }

    public static Image loadImage(String s) {
        Image image = null;
        try {
            image = Image.createImage("/x" + Painter.imageDir + s);
        } catch (Exception ex) {
            // a missing image yields null
        }
        return image;
    }

    public static void stop() {
        setMode(Defaults.mode);
    }

    protected final void start(int fscrX, int fscrY) {
        pointerDown = true;
        pointerPending = true;
        // Set again on every press, so elapsed() times only the current hold.
        startTime = System.currentTimeMillis();
        // Press and current positions start equal, so any later difference is movement since the
        // press.
        pressX = pointerX = fscrX;
        pressY = pointerY = fscrY;
    }

    public static boolean isHit(int x, int y) {
        return x >= Viewport.left
                && x <= (Viewport.left + Viewport.width)
                && y >= Viewport.top
                && y <= (Viewport.top + Viewport.height + 30);
    }

    public static boolean overlaps(int _fsX, int _fsY, int _fsWidth, int _fsHeight) {
        // Hits count only while the pointer is down or dragging; a 10-wide box at x 0 matches x 0
        // through 10.
        return (pointerDown || dragging)
                && pointerX >= _fsX
                && pointerX <= (_fsX + _fsWidth)
                && pointerY >= _fsY
                && pointerY <= (_fsY + _fsHeight);
    }

    // true once the pointer has been held long enough
    public static boolean elapsed() {
        return System.currentTimeMillis() - startTime >= HOLD_MS;
    }

    public final void draw(Painter painter) {
        if (!hideButtons) {
            for (int i = 0; i < 2; i++) {
                // Only the first two parts are drawn, and a part is skipped when its frame index
                // is -1 or its position lies outside isHit's area.
                if (sizes[i] != -1 && isHit(offsets[i], ticks[i])) {
                    painter.drawFrame(frames2[i][sizes[i]], offsets[i], ticks[i], 3);
                }
            }
        }
    }

}
