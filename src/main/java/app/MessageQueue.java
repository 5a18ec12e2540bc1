package app;

import java.util.Vector;

/**
 * The notices of the debug commands: each is kept in the queue and shown over the game.
 */
public final class MessageQueue {
    public static Vector queue = new Vector();

    public static void send(String text) {
        // Notices are only added here; nothing in this class removes one.
        queue.addElement(text);
        PlayScreen.showInfo(text);
    }
}
