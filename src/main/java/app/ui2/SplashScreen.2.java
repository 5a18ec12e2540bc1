package app.ui2;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen implements ObjectSink {
    private int scrollY;
    private boolean dirty3 = false;
    public static Image pageId;

    public final void refresh() {
        if (Settings.get(decode("")) == null) {
            Settings.put(decode(""), Defaults.create());
        }

        this.scrollY = -50;
        this.dirty3 = false;
        GameState.mode = Game.defaultMode;
        if (Game.state == 2) {
            Game.prepare();
        } else {
            byte level = Config.level;
            Game.prepare();
        }
        super.refresh();
        if (GameState.cached != null) {
            GameState.cached = null;
        }

        if (Game.store != null) {
            Game.store = new Store();
        }

        Game.busy = false;
        // Stored toggles: 1 means on, 2 means off; a missing value is stored as on.
        int value;
        if ((value = Settings.getInt(decode(""))) <= 0) {
            Settings.putInt(decode(""), 1);
            GameState.enabled = true;
        } else if (value == 1) {
            GameState.enabled = true;
        } else if (value == 2) {
            GameState.enabled = false;
        }

        int effectValue;
        if ((effectValue = Settings.getInt(decode(""))) < 0) {
            Settings.putInt(decode(""), 1);
            Effects.enabled = true;
        } else if (effectValue == 1) {
            Effects.enabled = true;
        } else if (effectValue == 2) {
            Effects.enabled = false;
        }

        active = mainMenu = new MenuView(decode(""), this, 2005, null);
    }

    public final void paint() {
        super.paint();
    }
}
