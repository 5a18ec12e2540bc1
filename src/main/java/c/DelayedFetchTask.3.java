package c;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends BaseCanvas implements ObjectSink
{
    private boolean dirty3 = false;
    // Hands the key to the first open overlay before the base handling.
    public final void processKey(int keyCode) {
        if(ExitWatchdog.isActive) {
            ExitWatchdog.onKey(keyCode);
        } else if(PauseScreen.isPaused) {
            PauseScreen.onPause(keyCode);
        } else if(dirty3 && FormScreen.hasItems) {
            FormScreen.onFocus(keyCode);
        } else if(dirty3 && Command2.isEnabled) {
            Command2.onEnable(keyCode);
        }

        super.processKey(keyCode);
    }

    public static void reset() {
        tallScreen = null;
        index = 0;
        pageId = null;
        listIndex = false;
    }

    private static void setMuted(boolean muted) {
        ClockView.listIndex = muted;
        Alerts.showAlert(lookup(""), muted?1:2);
    }

    private void showMessage(String message) {
        ScreenBuffer.current = ScreenBuffer.buffer[6];
        ClockView.fontText(Alerts.label);
        ClockView.flush();
        ClockView.fontText(Alerts.title);
        SplashScreen.getCanvas().sendAlert();
        SplashScreen.getCanvas().commandsFor(message, PauseScreen.getBuffer(), Command2.getTitle());
    }

    public static int index;
    public static Image pageId;
    public static boolean listIndex;
}
