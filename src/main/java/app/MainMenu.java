package app;

/**
 * The in-game main menu.
 */
public final class MainMenu {

    public static void open() {
    }
}
