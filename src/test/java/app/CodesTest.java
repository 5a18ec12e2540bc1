package app;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Codes (88836 then 888361, 88839 then 888391) and the transfer (88838).
 */
public class CodesTest extends InGame {

    @Test
    public void aCodeIsCheckedThenRedeemed() throws Exception {
        command(88836, null);
        answer("12345");
        // under six digits: the client's alert, nothing sent
        assertSame(Game.dialog, Game.activeDialog);
        assertTrue(server.quiet());
        // 8882 is run to leave the alert before the six-digit try.
        command(8882, null);
        // Read before the valid code so the check can expect exactly 500 more.
        final int money = Player.current().money;
        command(88836, null);
        answer("123456");
        assertEquals("verify-code 123456", sent("verify-code"));
        awaitThat(new Check() {
            boolean holds() {
                return Player.current().money == money + 500;
            }
        });
    }

    @Test
    public void aConfirmedCodeAndATransfer() throws Exception {
        MainMenu.getInstance().put(MainMenu.CONFIRM_CODE, null);
        answer("654321");
        // the confirm dialog's first key sends it
        assertEquals(888391, Game.activeDialog.leftButton.id);
        Game.activeDialog.leftButton.execute();
        assertEquals("confirm-code 654321", sent("confirm-code"));

        MainMenu.getInstance().put(MainMenu.TRANSFER, null);
        // Both fields are filled directly; OK then sends them in order as the transfer's two
        // numbers.
        LoginForm.firstField.setInput("123456");
        LoginForm.secondField.setInput("234567");
        Game.activeDialog.leftButton.execute();
        assertEquals("transfer 123456 234567", sent("transfer"));
    }
}
