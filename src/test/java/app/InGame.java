package app;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A test logged in against the server stand-in, on the in-game screen.
 */
public abstract class InGame {
    static StubServer server;
    static Game game;

    @BeforeClass
    public static void login() throws Exception {
        // The headless emulator has to run before any lcdui class is used.
        org.microemu.app.Headless.main(new String[0]);
        // The test runs the frames itself, so the canvas thread is not started.
        MainCanvas.running = true;
        // the test account holds a quest: two of the catalog's third kind, on map 3
        java.io.File data = java.io.File.createTempFile("accounts", ".json");
        data.deleteOnExit();
        java.io.FileWriter out = new java.io.FileWriter(data);
        out.write("{\"alice\": {\"password\": \"secret\", \"quests\": "
                + "[{\"kind\": 1, \"progress\": 0, \"goal\": 2, \"map\": 3, \"target\": 2}]}}");
        out.close();
        server = new StubServer("--data", data.getPath());
        // A stored language skips the language list, so the start leads straight to the menu.
        Settings.setInt("" + Settings.LANGUAGE, 0);
        new AppMidlet();
        game = Game.getInstance();
        Service.getInstance().login("alice", "secret", "");
        server.await("login");
        awaitThat(new Check() {
            boolean holds() {
                // At least one character must be on the scene before a test runs.
                return Game.currentScreen == Game.playScreen && PlayScreen.chars.size() > 0;
            }
        });
    }

    @AfterClass
    public static void logout() {
        SocketClient.getInstance().close();
        server.stop();
    }

    abstract static class Check {
        abstract boolean holds();
    }

    /**
     * Up to 100 polls 50 ms apart, about 5 s; the last check is asserted, so a timeout fails the
     * test.
     */
    static void awaitThat(Check check) throws Exception {
        for (int i = 0; i < 100 && !check.holds(); i++) {
            Thread.sleep(50);
        }
        assertTrue(check.holds());
    }

    // Runs a command of the game's dispatcher.
    static void command(int id, Object payload) {
        game.put(id, payload);
    }

    // Types into the open prompt and presses its OK key.
    static void answer(String text) {
        InputDialog.textField.setInput(text);
        Game.activeDialog.leftButton.execute();
    }

    // Waits for the stand-in to print the request, and returns it.
    static String sent(String request) throws Exception {
        return server.await(request);
    }

    // Waits for a notice from the stand-in, and returns its first line.
    static void awaitNotice() throws Exception {
        awaitThat(new Check() {
            boolean holds() {
                return Notice.active != null;
            }
        });
        Notice.reset();
    }
}
