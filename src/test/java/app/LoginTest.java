package app;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The login job against the server stand-in: start menu, login screen, typed name and password,
 * the socket client, the server's reply.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    static StubServer server;
    static Game game;

    @BeforeClass
    public static void start() throws Exception {
        org.microemu.app.Headless.main(new String[0]);
        MainCanvas.running = true;
        server = new StubServer("--account", "alice:Secret");
        Settings.setInt("" + Settings.LANGUAGE, 0);
        new AppMidlet();
        game = Game.getInstance();
        frames(7);
    }

    @AfterClass
    public static void stop() {
        SocketClient.getInstance().close();
        server.stop();
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.update();
        }
    }

    static void key(int code) {
        MainCanvas.getInstance().keyPressed(code);
        MainCanvas.getInstance().keyReleased(code);
        frames(1);
    }

    static void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            key(text.charAt(i));
        }
    }

    static void awaitScreen(GameCanvas screen) throws Exception {
        for (int i = 0; i < 100 && Game.currentScreen != screen; i++) {
            Thread.sleep(50);
        }
        assertSame(screen, Game.currentScreen);
    }

    @Test
    public void a_aWrongPasswordGetsTheErrorPopup() throws Exception {
        assertSame(Game.startMenu, Game.currentScreen);
        key(-2);
        key(-2);
        key(-5);
        assertSame(Game.loginScreen, Game.currentScreen);
        type("alice");
        // the left key logs in; with no password yet it moves the focus to the password input
        key(-6);
        type("wrong");
        key(-6);
        assertTrue(server.await("login ").startsWith("login 'alice' 'wrong'"));
        for (int i = 0; i < 100 && Game.activeDialog == null; i++) {
            Thread.sleep(50);
        }
        assertSame(Game.dialog, Game.activeDialog);
        assertEquals(8882, Game.dialog.centerButton.id);
        // its key closes it
        key(-5);
        assertNull(Game.activeDialog);
        assertSame(Game.loginScreen, Game.currentScreen);
    }

    @Test
    public void b_loginWithAnAccountShowsTheGame() throws Exception {
        // the password typed again, as it was made (its letters' case is kept)
        type("\b\b\b\b\bSecret");
        key(-6);
        assertTrue(server.await("login ").startsWith("login 'alice' 'Secret'"));
        awaitScreen(Game.playScreen);
        assertEquals("alice", Player.current().name);
    }

    @Test
    public void c_guestPlayOverASavedAccountKeepsTheChosenServer() throws Exception {
        int chosen = Settings.getInt("" + Settings.SERVER);
        Settings.setString("" + Settings.LOGIN, "alice");
        MenuScreen.initFields();
        Game.startMenu.show();
        // the guest row (second, under the saved account's) asks first; its OK plays as a guest
        key(-2);
        key(-2);
        key(-5);
        Game.activeDialog.leftButton.execute();
        assertTrue(server.await("login ").startsWith("login '' '12345'"));
        assertEquals(chosen, Settings.getInt("" + Settings.SERVER));
    }
}
