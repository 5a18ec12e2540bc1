package app;

import java.util.Vector;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Friends: the list (88842) the server answers with a menu of add (88840), invite (88812) and
 * remove (88841) entries, and finding a player (88843) whose note leads to its card (8883).
 */
public class FriendsTest extends InGame {

    // Waits for the server's menu and runs its first entry with that command.
    static void pick(final int command) throws Exception {
        // The server's menu arrives asynchronously.
        awaitThat(new Check() {
            boolean holds() {
                return PopupMenu.getInstance().visible;
            }
        });
        // The items field is private and is read by reflection.
        Vector items = (Vector) readItems();
        for (int i = 0; i < items.size(); i++) {
            SoftKey key = (SoftKey) items.elementAt(i);
            if (key.id == command) {
                PopupMenu.selectedIndex = i;
                PopupMenu.getInstance().put(1, null);
                return;
            }
        }
        // On failure, the ids that were offered are listed.
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < items.size(); i++) ids.append(((SoftKey) items.elementAt(i)).id).append(" ");
        fail("no entry " + command + " in " + ids);
    }

    static Object readItems() throws Exception {
        java.lang.reflect.Field f = PopupMenu.class.getDeclaredField("items");
        f.setAccessible(true);
        return f.get(PopupMenu.getInstance());
    }

    @Test
    public void addInviteAndRemoveAFriend() throws Exception {
        MainMenu.getInstance().put(MainMenu.FRIENDS, null);
        sent("list-friends");
        // The first add entry is friend 1.
        pick(88840);
        assertEquals("add-friend 1", sent("add-friend"));
        awaitNotice();
        command(88842, null);
        pick(88812);
        // the guard is a friend now: the first one to invite is the trader
        assertEquals("invite-friend 2", sent("invite-friend"));
        awaitNotice();
        command(88842, null);
        pick(88841);
        assertEquals("remove-friend 1", sent("remove-friend"));
        awaitNotice();
    }

    @Test
    public void findAPlayerAndOpenItsCard() throws Exception {
        MainMenu.getInstance().put(MainMenu.FIND, null);
        // An empty name sends nothing.
        answer("");
        // an empty name is the client's alert
        assertSame(Game.dialog, Game.activeDialog);
        command(8882, null);
        MainMenu.getInstance().put(MainMenu.FIND, null);
        answer("alice");
        assertEquals("find-player 'alice'", sent("find-player"));
        // The note arrives asynchronously; the test waits until it has a left key.
        awaitThat(new Check() {
            boolean holds() {
                return Game.activeDialog != null && Game.activeDialog.leftButton != null;
            }
        });
        // the note's key (8883) closes it and hands its text and number to Util's text box
        assertEquals(8883, Game.activeDialog.leftButton.id);
        Game.activeDialog.leftButton.execute();
        // These are the two keys Util.showText attaches.
        assertEquals(88827, Game.activeDialog.leftButton.id);
        assertEquals(88828, Game.activeDialog.rightButton.id);
    }
}
