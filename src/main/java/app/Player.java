package app;

/**
 * A character of the world; the statics hold the local player.
 */
public final class Player {
    public int x;
    public int y;
    // the height of the character: a speech bubble sits above it
    public int height;
    public TextBubble bubble;
    public int level;
    public long exp;
    public int score;
    public int money;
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
}
