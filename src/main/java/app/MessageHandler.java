package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Takes the server's messages from the socket client and hands each to the code that waits for
 * it.
 */
public final class MessageHandler {
    public static final byte LOGIN_OK = 1;
    public static final byte MESSAGE = 2;

    private static MessageHandler instance;

    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    public void onMessage(Packet packet) {
        byte[] data = packet.getData();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
        try {
            switch (packet.opcode) {
                case LOGIN_OK:
                    Game.dismissDialog();
                    Game.playScreen.show();
                    break;
                case MESSAGE:
                    Game.dismissDialog();
                    Game.postAlert(in.readUTF());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The connection failed or dropped: the popup waiting on it gives way to the start menu.
    public void onDisconnect() {
        Game.dismissDialog();
        if (Game.currentScreen == Game.playScreen) {
            Game.startMenu.show();
        }
    }
}
