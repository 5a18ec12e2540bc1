/*
 * Runs on its own thread until the client's connected flag drops, turning the stream into Packet
 * objects; a read failure while still connected closes the client and tells the handler once.
 */
package app;

/**
 * Reads the server's messages (command byte, 16-bit length, payload, XOR-decoded once encryption
 * is on) and hands each one to the client's handler.
 */
final class ReceiveLoop implements Runnable {
    private SocketClient client;

    ReceiveLoop(SocketClient client) {
        this.client = client;
    }

    public final void run() {
        try {
            while (client.connected) {
                byte command = client.input.readByte();
                boolean encrypted = SocketClient.isEncrypted(client);
                if (encrypted) {
                    command = SocketClient.decodeByte(client, command);
                }
                int length;
                // Command -31 keeps a plain unsigned length even when encrypted; other encrypted
                // commands decode two length bytes, high then low, so high 0x01 and low 0x2C give
                // 300.
                if (encrypted && command != -31) {
                    int high = SocketClient.decodeByte(client, client.input.readByte()) & 0xff;
                    int low = SocketClient.decodeByte(client, client.input.readByte()) & 0xff;
                    length = high << 8 | low;
                } else {
                    length = client.input.readUnsignedShort();
                }
                byte[] data = new byte[length];
                client.input.readFully(data);
                if (encrypted) {
                    for (int i = 0; i < length; i++) {
                        data[i] = SocketClient.decodeByte(client, data[i]);
                    }
                }
                // Counts the command byte and two length bytes with the payload, so a 300-byte
                // payload adds 303.
                client.readCount += 3 + length;
                SocketClient.setLastReceiveTime(client, System.currentTimeMillis());
                if (client.handler != null) {
                    client.handler.onMessage(new Packet(command, data));
                }
            }
        } catch (Exception e) {
            if (client.connected) {
                client.close();
                if (client.handler != null) {
                    client.handler.onDisconnect();
                }
            }
        }
    }
}
