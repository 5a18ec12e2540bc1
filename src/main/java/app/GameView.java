package app;

/**
 * The game's view of the shop list.
 */
public final class GameView {
    public static int selectedKey;
    private static GameView instance;

    public static GameView getInstance() {
        if (instance == null) {
            instance = new GameView();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public void update() {
    }
}
