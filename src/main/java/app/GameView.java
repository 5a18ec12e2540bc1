package app;

/**
 * The inventory as the main menu lists it: the chosen item's key, and the list redrawn after an
 * item is used.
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

    // Forgets the chosen item.
    public static void reset() {
        // The next getInstance makes a new object.
        instance = null;
        selectedKey = 0;
    }

    // Shows the inventory again when it is the open list.
    public void update() {
        // Redrawn only while the menu shows the inventory list.
        if (PopupMenu.getInstance().visible && MainMenu.getInstance().shown == MainMenu.INVENTORY) {
            MainMenu.getInstance().put(MainMenu.INVENTORY, null);
        }
    }
}
