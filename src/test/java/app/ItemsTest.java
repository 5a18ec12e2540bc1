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
        assertEquals(5, quantity());
        MainMenu.getInstance().put(MainMenu.INVENTORY, null);
        assertTrue(PopupMenu.getInstance().visible);
        PopupMenu.selectedIndex = 0;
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
        answer("4");
        // not below the held quantity: the client's alert, nothing sent
        assertSame(Game.dialog, Game.activeDialog);
        command(8882, null);
        MainMenu.getInstance().put(200, null);
        answer("3");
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
        awaitThat(new Check() {
            boolean holds() {
                return "elixir".equals(Player.current().items[0].config.name);
            }
        });

        // use the rest again and again on the repeat screen, until none is left
        MainMenu.getInstance().put(500, null);
        assertTrue(Game.currentScreen instanceof RepeatActionScreen);
        assertEquals("use-item 16", sent("use-item"));
        awaitThat(new Check() {
            boolean holds() {
                return !RepeatActionScreen.running;
            }
        });
        assertNull(Player.findItem(16));
    }

    static int stat(ElapsedEntry item, int i) {
        return ((ItemStat) item.stats.elementAt(i)).value;
    }

    @Test
    public void anUpgradeScalesTheStatsAndTheExpiryReadsAsADuration() {
        ElapsedEntry item = Player.current().items[0].copy();
        item.stats = new ItemList();
        int[][] stats = {{6, 100}, {16, 10}, {85, 7}, {40, 1}};
        for (int i = 0; i < stats.length; i++) {
            ItemStat stat = new ItemStat();
            stat.type = new StatType();
            stat.type.id = stats[i][0];
            stat.value = stats[i][1];
            item.stats.addElement(stat);
        }
        ElapsedEntry upgraded = item.nodeAt(item.upgradeLevel + 2);
        assertTrue(upgraded.upgraded);
        assertEquals(130, stat(upgraded, 0));
        assertEquals(16, stat(upgraded, 1));
        assertEquals(1, stat(upgraded, 3));
        assertEquals(100, stat(item, 0));
        // whatever it is asked, the index is stat 85's value
        assertEquals(7, item.findIndex(3));
        item.config = new ChannelConfig((short) 1, (byte) 30, (byte) 0, "", "", (byte) 45, (short) 0, (short) 0, false);
        assertEquals(12, item.bucketSize());
        assertEquals(Settings.noDate, item.formatAge());
        item.expiry = 3 * 86400000L;
        assertEquals("3 " + Settings.days, item.formatAge());
        item.expiry = 30000L;
        assertEquals("", item.formatAge());
        // only kinds 29 to 33 keep their expiry
        item.clearIfNotInRange();
        assertEquals(30000L, item.expiry);
        item.config.priority = 1;
        item.clearIfNotInRange();
        assertEquals(0L, item.expiry);
    }

    @Test
    public void aGroundItemEasesByQuartersOfTheDistance() {
        LayoutMetrics item = new LayoutMetrics((short) 1, (short) 0, 5, 0, 37, 0);
        assertEquals(8, item.rowCount);
        assertEquals(5, item.pendingCount);
        item.setBounds(77, -6);
        assertEquals(10, item.rowCount);
        assertEquals(-2, item.pendingCount);
        assertEquals(2, item.level);
    }
}
