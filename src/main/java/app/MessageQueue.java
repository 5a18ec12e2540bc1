package app;

/**
 * The notices of the debug commands: each is kept in the queue and shown over the game.
 */
public final class MessageQueue {
    public static ItemList queue = new ItemList();

    public static void send(String text) {
        queue.addElement(text);
        PlayScreen.showInfo(text);
    }
}
