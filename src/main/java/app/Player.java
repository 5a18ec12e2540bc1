package app;

import java.util.Vector;

/**
 * A character of the world; the statics hold the local player and what the play tasks read of
 * it.
 */
public final class Player {
    public int x;
    public int y;
    // the height of the character: a speech bubble sits above it
    public int height = 20;
    public TextBubble bubble;
    public int level;
    public long exp;
    // the experience of the level before, used while exp is not above zero
    public long expBase;
    public int score;
    public int money;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int energy;
    // 3: a monster that can be attacked
    public int kind;
    public int charId;
    public String name;
    public CharInfo info = new CharInfo();
    public ElapsedEntry[] items = new ElapsedEntry[0];
    public Vector effects = new Vector();
    public Vector skills = new Vector();
    public Pet pet;
    public Player target;
    public boolean online;
    // the quest items left to use
    public int amount;

    // the local player may travel: set while the game shows the map
    public static boolean active;
    // the spot the tasks walk back to
    public static int routeX;
    public static int routeY;
    public static boolean routeFlag;
    // the event counter the server counts down
    public static int eventCounter;
    public static boolean autoMode;
    public static int hpPercent = 30;
    public static int mpPercent = 30;
    // the quest records the server sent
    public static Vector records = new Vector();

    /**
     * Created on first use by current and never replaced, so every caller shares one local player.
     */
    private static Player local;

    public static Player current() {
        if (local == null) {
            local = new Player();
        }
        return local;
    }

    // Moves the local player to the spot and tells the server.
    public static void moveTo(int x, int y) {
        // The local position changes at once, not on the server's answer.
        current().x = x;
        current().y = y;
        sendPosition(x, y);
    }

    // Tells the server where the local player stands.
    public static void sendPosition(int x, int y) {
        Service.getInstance().move(x, y);
    }

    // The character of the map with that id, or null.
    public static Player find(int charId) {
        // Searches PlayScreen.chars, and the first match wins.
        for (int i = 0; i < PlayScreen.chars.size(); i++) {
            Player c = (Player) PlayScreen.chars.elementAt(i);
            if (c.charId == charId) {
                return c;
            }
        }
        return null;
    }

    // The free places of the inventory (20 in all).
    public static int freeSlots() {
        // Counts held entries against a fixed 20. An items array longer than 20 gives a negative
        // result.
        return 20 - current().items.length;
    }

    // Whether the item of that template is one the player needs: it holds none of it.
    public static boolean needsItem(int template) {
        return findItem(template) == null;
    }

    public static ElapsedEntry findItem(int template) {
        ElapsedEntry[] items = current().items;
        for (int i = 0; i < items.length; i++) {
            // Matches on the entry's id and returns the first match.
            if (items[i].id == template) {
                return items[i];
            }
        }
        return null;
    }

    public static boolean hasItem(int template) {
        return findItem(template) != null;
    }

    // The quest record of that kind, or null.
    public static QuestRecord findRecord(int kind) {
        // The first record of that kind wins.
        for (int i = 0; i < records.size(); i++) {
            QuestRecord record = (QuestRecord) records.elementAt(i);
            if (record.kind == kind) {
                return record;
            }
        }
        return null;
    }

    // The quest records the player holds, done or not.
    public static int recordCount() {
        return records.size();
    }

    // Plays an effect animation (its id) over the character, once, or for the seconds given.
    public void show(Object effect, int duration) {
        // effect must be a Short or the cast throws, and the duration is cut to a short.
        CachedData.add(((Short) effect).shortValue(), x, y, (byte) 1, (short) duration, 1);
    }

    // Uses the first item of that template the player holds.
    public void useItem(int template) {
        ElapsedEntry item = findItem(template);
        if (item != null) {
            // Sends the entry's slot, not its template. Nothing is sent when none is held.
            Service.getInstance().useItem(item.slot);
        }
    }
}
