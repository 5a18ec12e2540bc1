package app;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Items from the inventory menu: use (88819), drop (88835), rename (88818) and note (888181).
 */
public class ItemsTest extends InGame {

    static int quantity() {
        return Player.current().items[0].quantity;
    }

    @Test
    public void useDropRenameAndNote() throws Exception {
        // The test account starts with 5 of its first item.
        assertEquals(5, quantity());
        MainMenu.getInstance().put(MainMenu.INVENTORY, null);
        assertTrue(PopupMenu.getInstance().visible);
        PopupMenu.selectedIndex = 0;
        // The first pick opens the first inventory item; the second picks its first entry, use.
        PopupMenu.getInstance().put(1, null);
        // the item's menu: use, drop, rename, note
        PopupMenu.selectedIndex = 0;
        PopupMenu.getInstance().put(1, null);
        assertEquals("use-item 16", sent("use-item"));
        awaitThat(new Check() {
            boolean holds() {
                return quantity() == 4;
            }
        });

        MainMenu.getInstance().put(200, null);
        // With 4 held, 4 is refused; 3 passes below, leaving 1.
        answer("4");
        // not below the held quantity: the client's alert, nothing sent
        assertSame(Game.dialog, Game.activeDialog);
        // 8882 is the alert's close command.
        command(8882, null);
        // no number: the same alert
        MainMenu.getInstance().put(200, null);
        answer("");
        assertSame(Game.dialog, Game.activeDialog);
        command(8882, null);
        MainMenu.getInstance().put(200, null);
        answer("3");
        // 4 held minus 3 dropped leaves 1.
        assertEquals("drop-item 0 3", sent("drop-item"));
        awaitThat(new Check() {
            boolean holds() {
                return quantity() == 1;
            }
        });

        MainMenu.getInstance().put(300, null);
        answer("elixir");
        assertEquals("rename 16 'elixir'", sent("rename"));
        MainMenu.getInstance().put(400, null);
        answer("mine");
        assertEquals("note 16 'mine'", sent("note"));
        // Only the rename is checked against the player's state; the note only by its request.
        awaitThat(new Check() {
            boolean holds() {
                return "elixir".equals(Player.current().items[0].config.name);
            }
        });

        // use the rest again and again on the repeat screen, until none is left
        MainMenu.getInstance().put(500, null);
        assertTrue(Game.currentScreen instanceof RepeatActionScreen);
        assertEquals("use-item 16", sent("use-item"));
        // the runner stops once it has sent its uses; the server's answer then takes the item away
        awaitThat(new Check() {
            boolean holds() {
                return !RepeatActionScreen.running && Player.findItem(16) == null;
            }
        });
    }
}
