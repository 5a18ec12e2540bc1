package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * One message: a command byte and its payload, the call's arguments written in order.
 */
public final class Packet {
    public byte opcode;
    /**
     * The payload of an outgoing message is written here, and getData turns it into bytes.
     */
    public DataOutputStream out;
    private ByteArrayOutputStream buffer;
    private byte[] data;

    public Packet(byte opcode) {
        this.opcode = opcode;
        buffer = new ByteArrayOutputStream();
        out = new DataOutputStream(buffer);
    }

    // A received message: its payload as read.
    public Packet(byte opcode, byte[] data) {
        this.opcode = opcode;
        this.data = data;
    }

    // The payload; null means an empty one.
    public byte[] getData() {
        // Built once, on the first call after something was written. Writes after that call are
        // not seen.
        if (data == null && buffer != null && buffer.size() > 0) {
            data = buffer.toByteArray();
        }
        return data;
    }
}
