package app;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Bank commands: deposit (88833) and withdraw (88834) through the main menu's prompts.
 */
public class BankTest extends InGame {

    @Test
    public void depositAndWithdraw() throws Exception {
        // The login account starts with 1000, so depositing 300 leaves 700 and withdrawing 100
        // brings it back to 800.
        assertEquals(1000, Player.current().money);
        MainMenu.getInstance().put(MainMenu.DEPOSIT, null);
        assertSame(InputDialog.class, Game.activeDialog.getClass());
        answer("300");
        assertEquals("deposit 300", sent("deposit"));
        awaitNotice();
        assertEquals(700, Player.current().money);

        MainMenu.getInstance().put(MainMenu.WITHDRAW, null);
        answer("100");
        assertEquals("withdraw 100", sent("withdraw"));
        awaitNotice();
        assertEquals(800, Player.current().money);
    }

    @Test
    public void digitsTypedIntoAPromptAreOnlyTyped() throws Exception {
        MainMenu.getInstance().put(MainMenu.DEPOSIT, null);
        // 53 and 48 are the keys for '5' and '0'; the prompt stays open, so they only went into
        // its text.
        MainCanvas.getInstance().keyPressed(53);
        MainCanvas.getInstance().keyPressed(48);
        assertEquals("50", InputDialog.textField.getText());
        assertSame(InputDialog.class, Game.activeDialog.getClass());
        // Leaving through 8882 instead of OK sends nothing.
        command(8882, null);
        assertTrue(server.quiet());
    }

    @Test
    public void badAmountsAreHandledByTheClient() throws Exception {
        // more than the money: the client's own notice, nothing sent
        MainMenu.getInstance().put(MainMenu.DEPOSIT, null);
        answer("999999");
        assertNotNull(Notice.active);
        // Cleared so the later null check sees only what the bad inputs did.
        Notice.reset();
        // not a number, or empty: nothing happens
        MainMenu.getInstance().put(MainMenu.DEPOSIT, null);
        answer("abc");
        MainMenu.getInstance().put(MainMenu.WITHDRAW, null);
        answer("");
        assertTrue(server.quiet());
        assertNull(Notice.active);
        assertNull(Game.activeDialog);
    }
}
