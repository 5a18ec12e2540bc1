package app;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start job: MIDlet, canvas, game controller, the start screen, then the start menu.
 */
public class StartTest {

    @BeforeClass
    public static void device() {
        org.microemu.app.Headless.main(new String[0]);
        // the test runs the frames itself, so the canvas thread is not started
        MainCanvas.running = true;
    }

    @Test
    public void startShowsTheMenuAndKeysMoveTheSelection() {
        new AppMidlet();
        Game game = Game.getInstance();
        assertSame(game, MainCanvas.getInstance().screen);
        // Before any frame, the first screen is the polling worker.
        assertTrue(Game.currentScreen instanceof PollingWorker);
        // Seven frames reach the language list.
        for (int i = 0; i < 7; i++) {
            game.update();
        }
        // no language stored yet: the language list comes first, its OK key leads to the menu
        assertSame(Game.languageScreen, Game.currentScreen);
        MainCanvas.getInstance().keyPressed(-2);
        game.update();
        Game.languageScreen.leftKey.execute();
        assertSame(Game.startMenu, Game.currentScreen);
        // The OK stores the first language, 0.
        assertEquals(0, Settings.getInt("" + Settings.LANGUAGE));

        MainCanvas.getInstance().keyPressed(-2);
        game.update();
        // Each -2 moves the selection one row down; 1000 and 1001 are the rows' ids.
        assertEquals(1000, Game.startMenu.centerKey.id);
        MainCanvas.getInstance().keyPressed(-2);
        game.update();
        assertEquals(1001, Game.startMenu.centerKey.id);
        // the fire key runs the selected row: the login screen
        MainCanvas.getInstance().keyPressed(-5);
        game.update();
        assertSame(Game.loginScreen, Game.currentScreen);
    }

    @Test
    public void theStoredServerGivesItsPort() {
        // Loads the stored settings before one is changed.
        AppMidlet.loadData();
        Settings.setInt("" + Settings.SERVER, 9);
        // The menu's constructor reads the stored server, here 9, and sets its id and port, 14445.
        new MenuScreen();
        assertEquals(9, Config.serverId);
        assertEquals(14445, AppMidlet.port);
    }
}
