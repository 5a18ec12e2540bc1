package app;

/**
 * A character of the world; the statics hold the local player.
 */
public final class Player {
    public int x;
    public int y;
    // the height of the character: a speech bubble sits above it
    public int height = 20;
    public TextBubble bubble;
    public int level;
    public long exp;
    public int score;
    public int money;
    public int hp;
    public int maxHp;
    public int charId;
    public String name;
    public CharInfo info = new CharInfo();
    public ElapsedEntry[] items = new ElapsedEntry[0];
    public Player target;

    private static Player local;

    public static Player current() {
        if (local == null) {
            local = new Player();
        }
        return local;
    }

    // Tells the server where the local player stands.
    public static void sendPosition(int x, int y) {
        Service.getInstance().move(x, y);
    }

    // The character of the map with that id, or null.
    public static Player find(int charId) {
        for (int i = 0; i < PlayScreen.chars.size(); i++) {
            Player c = (Player) PlayScreen.chars.elementAt(i);
            if (c.charId == charId) {
                return c;
            }
        }
        return null;
    }
}
