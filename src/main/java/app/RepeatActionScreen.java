package app;

/**
 * Uses an item again and again (up to a count, while some are left) for as long as it is shown;
 * its left key goes back to the game.
 */
public final class RepeatActionScreen extends GameCanvas implements ObjectSink {
    public int repeatCount;
    public Object payload;
    public static boolean running;
    private static RepeatActionScreen shown;

    public RepeatActionScreen(int repeatCount, Object payload) {
        this.repeatCount = repeatCount;
        this.payload = payload;
    }

    // How many of the item are left.
    public static int left() {
        // Needs show() to have run at least once and a Short payload; otherwise the dereference or
        // the cast throws.
        ElapsedEntry item = Player.findItem(((Short) shown.payload).shortValue());
        return item == null ? 0 : item.quantity;
    }

    public void show() {
        super.show();
        // Static, so left() always reads the most recently shown screen.
        shown = this;
        leftKey = new SoftKey(Settings.back, this, 0, null);
        // Each show starts another TickRunner thread.
        new Thread(new TickRunner(this)).start();
    }

    public void put(int id, Object payload) {
        Game.playScreen.show();
    }
}
