package app;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Pages (88830, 88831 and what a page offers), names (88832), rooms (88837), requests (1700),
 * and the actions on a target (88810, 88817, 88820, 88821, 88822).
 */
public class PagesTest extends InGame {

    @Test
    public void aPageAndWhatItOffers() throws Exception {
        MainMenu.getInstance().put(MainMenu.PAGES, null);
        // the first page loads in the background behind the loading popup
        PopupMenu.selectedIndex = 0;
        PopupMenu.getInstance().put(1, null);
        assertEquals("open-page 0", sent("open-page"));
        awaitThat(new Check() {
            boolean holds() {
                return !LoadState.busy;
            }
        });
        assertEquals(0, PageLoader.currentIndex);
        FriendsTest.pick(8888);
        assertEquals("choose-item 1", sent("choose-item"));
        // Back to page 0 before trying its next offer.
        command(88830, new Integer(0));
        FriendsTest.pick(8889);
        assertEquals("search 'potion'", sent("search"));
        command(88830, new Integer(0));
        FriendsTest.pick(88831);
        assertEquals("close-page 0", sent("close-page"));
        // the menu's close releases the open page in the background
        MainMenu.getInstance().put(58, null);
        // A second close of page 0, this time from the main menu.
        assertEquals("close-page 0", sent("close-page"));
        awaitThat(new Check() {
            boolean holds() {
                // -1 means no page is open.
                return PageLoader.currentIndex == -1 && !LoadState.busy;
            }
        });
    }

    @Test
    public void aPageIndexIsClampedToTheList() throws Exception {
        // 99 is clamped to the last index, 3; -5 below to 0.
        new ClampedSelectTask(99).run();
        assertEquals("open-page 3", sent("open-page"));
        new ClampedSelectTask(-5).run();
        assertEquals("open-page 0", sent("open-page"));
    }

    @Test
    public void namesRoomsAndRequests() throws Exception {
        MainMenu.getInstance().put(MainMenu.NAME, null);
        answer("hero");
        assertEquals("submit-name 'hero'", sent("submit-name"));
        MainMenu.getInstance().put(MainMenu.ROOM, null);
        // The surrounding spaces are trimmed: " 3 " is sent as 3.
        answer(" 3 ");
        assertEquals("join-room 3", sent("join-room"));
        awaitThat(new Check() {
            boolean holds() {
                return World.zoneId == 3 && Alarm.armed;
            }
        });
        // the server's alarm posts its command once it is due
        Thread.sleep(1100);
        game.update();
        sent("list-friends");
        MainMenu.getInstance().put(MainMenu.REQUEST, null);
        answer("help");
        // The typed text goes between two numbers the client adds, 100 and 0.
        assertEquals("request 100 'help' 0", sent("request"));
        // the answer is a link: its first key would open it (8881)
        awaitThat(new Check() {
            boolean holds() {
                return Game.activeDialog != null && Game.activeDialog.leftButton != null;
            }
        });
        assertEquals(8881, Game.activeDialog.leftButton.id);
    }

    @Test
    public void actionsOnATarget() throws Exception {
        MainMenu.getInstance().put(MainMenu.TARGETS, null);
        PopupMenu.selectedIndex = 0;
        PopupMenu.getInstance().put(1, null);
        assertEquals("select-target 1", sent("select-target"));
        FriendsTest.pick(88820);
        // the options after the first make a menu of their own (88821): the action is the entry
        // picked before, the option the one picked now
        FriendsTest.pick(88821);
        assertEquals("action 1 1 0", sent("action"));
        // Picks entry 1 again, so the next option applies to the same action.
        command(88810, new Integer(1));
        FriendsTest.pick(88822);
        assertEquals("action 1 2 0", sent("action"));
    }
}
