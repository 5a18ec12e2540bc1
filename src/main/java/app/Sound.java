package app;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

/**
 * The sound and vibration toggles and the feedback they give.
 */
public final class Sound {
    public static boolean enabled;
    public static boolean vibrate;
    private static Sound instance;

    public static Sound getInstance() {
        // Created on first use. The toggles are static, so all callers share them.
        if (instance == null) {
            instance = new Sound();
        }
        return instance;
    }

    // One feedback: a short vibration and a sound, each when its toggle is on.
    public void trigger() {
        Display display = Display.getDisplay(AppMidlet.instance);
        if (vibrate) {
            // Vibrates for 200 milliseconds.
            display.vibrate(200);
        }
        if (enabled) {
            AlertType.INFO.playSound(display);
        }
    }
}
