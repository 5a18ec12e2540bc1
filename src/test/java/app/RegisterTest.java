package app;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Registration on the login screen: the form's checks, then the account call to the stand-in.
 */
public class RegisterTest {
    static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        org.microemu.app.Headless.main(new String[0]);
        MainCanvas.running = true;
        server = new StubServer();
        Settings.setInt("" + Settings.LANGUAGE, 0);
        new AppMidlet();
        // LoginTest's helpers run frames on LoginTest.game, so it must be set here.
        LoginTest.game = Game.getInstance();
        LoginTest.frames(7);
    }

    @AfterClass
    public static void stop() {
        SocketClient.getInstance().close();
        server.stop();
    }

    // Fills the four inputs, moving down with key 8 between them, and presses register.
    static void register(String name, String password, String again) {
        String[] texts = {name, password, again};
        for (int i = 0; i < texts.length; i++) {
            LoginTest.type(texts[i]);
            // After each text, -2 moves to the next input.
            LoginTest.key(-2);
        }
        Game.loginScreen.centerKey.execute();
    }

    @Test
    public void checksTheFormThenRegisters() throws Exception {
        // the start menu's login row, when the saved account is a guest's, opens registration
        Game.startMenu.put(10004, null);
        assertSame(Game.loginScreen, Game.currentScreen);
        LoginTest.frames(1);
        // 2002 is the register key's id.
        assertEquals(2002, Game.loginScreen.centerKey.id);

        register("bob", "pw", "pw");
        // a name under five characters is refused with the code's alert, nothing is sent
        assertSame(Game.dialog, Game.activeDialog);
        // No connection shows the refused form sent nothing.
        assertFalse(SocketClient.getInstance().connected);
        Game.dismissDialog();

        // back up to the name and make it long enough
        LoginTest.key(-1);
        LoginTest.key(-1);
        LoginTest.key(-1);
        // Three keys up lead back to the name input, where "by1" makes "bobby1", six characters;
        // the passwords keep "pw".
        LoginTest.type("by1");
        Game.loginScreen.centerKey.execute();
        // all good: a confirm dialog, whose first key registers
        Game.activeDialog.leftButton.execute();
        // The client's prepare request comes before the account call.
        server.await("prepare");
        assertEquals("register-account 'bobby1' 'pw' ''", server.await("register-account"));
    }
}
