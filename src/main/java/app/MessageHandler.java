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
                case LOGIN_OK: {
                    // the local player: its id, name, money, level, experience, place and map
                    Player player = Player.current();
                    player.charId = in.readInt();
                    player.name = in.readUTF();
                    player.money = in.readInt();
                    player.level = in.readInt();
                    player.exp = in.readLong();
                    player.x = in.readInt();
                    player.y = in.readInt();
                    World.mapId = in.readInt();
                    World.zoneId = in.readInt();
                    Game.dismissDialog();
                    Game.playScreen.show();
                    break;
                }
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
