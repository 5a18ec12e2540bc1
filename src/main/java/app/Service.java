/*
 * Turns each game action into one outgoing message. A public method boxes its arguments into an
 * array, send writes them after the command byte through write, and the SocketClient singleton
 * transmits the packet. Only the account and setup calls call open first: both logins, both
 * registers, prepare and the one-argument sendText. Every other call relies on a connection one of
 * those made. The single shared object comes from getInstance.
 */
package app;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Sends the game's requests to the server: each call is one message, its command byte and its
 * arguments written in order. An account call connects first, to the chosen server's port; the
 * server hosts are hidden strings, so the game.host setting names the host.
 */
public final class Service {
    /**
     * Each constant is the command byte a message carries: 0 to 35, then 38 to 53. Overloads share
     * a method name but never a byte. For example, login with an account id sends 1, while login
     * with a kind byte sends 2.
     */
    public static final byte KEEP_ALIVE = 0;
    public static final byte LOGIN = 1;
    public static final byte RELOGIN = 2;
    public static final byte REGISTER = 3;
    public static final byte REGISTER_ACCOUNT = 4;
    public static final byte PREPARE = 5;
    public static final byte TEXT = 6;
    public static final byte REQUEST = 7;
    public static final byte SELECT_OPTION = 8;
    public static final byte CHOOSE_ITEM = 9;
    public static final byte SEARCH = 10;
    public static final byte SELECT_MODE = 11;
    public static final byte SELECT_TARGET = 12;
    public static final byte CANCEL = 13;
    public static final byte INVITE_FRIEND = 14;
    public static final byte ADD_FRIEND = 15;
    public static final byte REMOVE_FRIEND = 16;
    public static final byte LIST_FRIENDS = 17;
    public static final byte SET_ENTRIES = 18;
    public static final byte SHOW_ENTRIES = 19;
    public static final byte ACTION = 20;
    public static final byte RENAME = 21;
    public static final byte NOTE = 22;
    public static final byte USE_ITEM = 23;
    public static final byte TEXT_TO = 24;
    public static final byte OPEN_PAGE = 25;
    public static final byte CLOSE_PAGE = 26;
    public static final byte SUBMIT_NAME = 27;
    public static final byte JOIN_ROOM = 28;
    public static final byte FIND_PLAYER = 29;
    public static final byte DEPOSIT = 30;
    public static final byte WITHDRAW = 31;
    public static final byte DROP_ITEM = 32;
    public static final byte TRANSFER = 33;
    public static final byte VERIFY_CODE = 34;
    public static final byte CONFIRM_CODE = 35;
    public static final byte REQUEST_IMAGE = 38;
    public static final byte MOVE = 39;
    public static final byte CHAT = 40;
    public static final byte ATTACK = 41;
    public static final byte STATUS = 42;
    public static final byte REFRESH = 43;
    public static final byte PICK_UP = 44;
    public static final byte USE_SLOT = 45;
    public static final byte SELECT_CHAR = 46;
    public static final byte SELECT_SKILL = 47;
    public static final byte CONFIRM = 48;
    public static final byte TRAVEL = 49;
    public static final byte NPC = 50;
    public static final byte REQUEST_ICON = 51;
    public static final byte REQUEST_DATA = 52;
    public static final byte REQUEST_EFFECT = 53;

    /**
     * getInstance creates this on first use, without locking.
     */
    private static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    // Connects to the chosen server unless connected already.
    private void open() {
        // An open connection is reused, so calling open before every account message does nothing
        // once connected.
        SocketClient client = SocketClient.getInstance();
        if (!client.connected) {
            // A game.host system property, when set, takes the place of AppMidlet.host. The port
            // always comes from AppMidlet.port.
            String host = System.getProperty("game.host");
            client.connect(host != null ? host : AppMidlet.host, AppMidlet.port);
        }
    }

    /**
     * Writes each argument in array order through write, then hands the packet to the socket
     * client. An IOException while writing is printed and the packet is still sent.
     */
    private void send(byte command, Object[] args) {
        Packet packet = new Packet(command);
        try {
            for (int i = 0; i < args.length; i++) {
                write(packet.out, args[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        SocketClient.getInstance().send(packet);
    }

    /**
     * Encodes one argument by its runtime type. A String goes as UTF with a two-byte length, an
     * Integer as 4 bytes, a Short as 2 and a Byte as 1. A LabelEntry array goes as a count byte,
     * then each entry's kind int and its label and value strings, with null strings written as
     * empty. Any other type, null included, writes nothing.
     */
    private static void write(DataOutputStream out, Object arg) throws IOException {
        if (arg instanceof String) {
            out.writeUTF((String) arg);
        } else if (arg instanceof Integer) {
            out.writeInt(((Integer) arg).intValue());
        } else if (arg instanceof Short) {
            out.writeShort(((Short) arg).shortValue());
        } else if (arg instanceof Byte) {
            out.writeByte(((Byte) arg).byteValue());
        } else if (arg instanceof LabelEntry[]) {
            LabelEntry[] entries = (LabelEntry[]) arg;
            // The count goes out as one byte, so only the low 8 bits of the length are sent: 300
            // entries would be announced as 44.
            out.writeByte(entries.length);
            for (int i = 0; i < entries.length; i++) {
                out.writeInt(entries[i].kind);
                out.writeUTF(entries[i].label == null ? "" : entries[i].label);
                out.writeUTF(entries[i].value == null ? "" : entries[i].value);
            }
        }
    }

    /**
     * Boxes an int so it can sit in an Object array and be written by write as four bytes.
     */
    private static Integer i(int value) {
        return new Integer(value);
    }

    /**
     * Sends user, password and account id as three UTF strings, after connecting.
     */
    public void login(String user, String password, String accountId) {
        open();
        send(LOGIN, new Object[] {user, password, accountId});
    }

    /**
     * Same credentials, but this sends RELOGIN with a one-byte kind instead of an account-id
     * string. The third parameter's type alone picks this overload.
     */
    public void login(String user, String password, byte kind) {
        open();
        send(RELOGIN, new Object[] {user, password, new Byte(kind)});
    }

    public void register(String user, String password) {
        open();
        send(REGISTER, new Object[] {user, password});
    }

    /**
     * The three-string form sends REGISTER_ACCOUNT rather than REGISTER.
     */
    public void register(String user, String password, String extra) {
        open();
        send(REGISTER_ACCOUNT, new Object[] {user, password, extra});
    }

    public void prepare() {
        open();
        // An empty argument array sends only the command byte.
        send(PREPARE, new Object[0]);
    }

    /**
     * This one-argument form connects first; sendText with a recipient does not.
     */
    public void sendText(String text) {
        open();
        send(TEXT, new Object[] {text});
    }

    public void sendRequest(short kind, String text, int key) {
        // On the wire: kind as 2 bytes, then the text, then the key as 4 bytes.
        send(REQUEST, new Object[] {new Short(kind), text, i(key)});
    }

    public void selectOption(int option) {
        send(SELECT_OPTION, new Object[] {i(option)});
    }

    public void chooseItem(int item) {
        send(CHOOSE_ITEM, new Object[] {i(item)});
    }

    public void search(String text) {
        send(SEARCH, new Object[] {text});
    }

    public void selectMode(int mode) {
        send(SELECT_MODE, new Object[] {i(mode)});
    }

    public void selectTarget(int target) {
        send(SELECT_TARGET, new Object[] {i(target)});
    }

    public void cancel() {
        send(CANCEL, new Object[0]);
    }

    public void inviteFriend(int charId) {
        send(INVITE_FRIEND, new Object[] {i(charId)});
    }

    public void addFriend(int charId) {
        send(ADD_FRIEND, new Object[] {i(charId)});
    }

    public void removeFriend(int charId) {
        send(REMOVE_FRIEND, new Object[] {i(charId)});
    }

    public void listFriends() {
        send(LIST_FRIENDS, new Object[0]);
    }

    public void setEntries(LabelEntry[] entries) {
        // The entries travel as a single argument, encoded by write's LabelEntry branch.
        send(SET_ENTRIES, new Object[] {entries});
    }

    public void showEntries(LabelEntry[] entries) {
        send(SHOW_ENTRIES, new Object[] {entries});
    }

    public void requestAction(int target, int action, int option) {
        send(ACTION, new Object[] {i(target), i(action), i(option)});
    }

    public void rename(short item, String name) {
        // The item goes as a short, unlike most ids here, which go as ints.
        send(RENAME, new Object[] {new Short(item), name});
    }

    public void sendNote(short item, String note) {
        send(NOTE, new Object[] {new Short(item), note});
    }

    /**
     * A short argument picks this overload and sends USE_ITEM; an int picks useItem(int) below,
     * which sends USE_SLOT.
     */
    public void useItem(short item) {
        send(USE_ITEM, new Object[] {new Short(item)});
    }

    /**
     * Text first, then the recipient id. There is no connect step.
     */
    public void sendText(String text, int to) {
        send(TEXT_TO, new Object[] {text, i(to)});
    }

    public void openPage(int page) {
        send(OPEN_PAGE, new Object[] {i(page)});
    }

    public void closePage(int page) {
        send(CLOSE_PAGE, new Object[] {i(page)});
    }

    public void submitName(String name) {
        send(SUBMIT_NAME, new Object[] {name});
    }

    public void joinRoom(int room) {
        send(JOIN_ROOM, new Object[] {i(room)});
    }

    public void findPlayer(String name) {
        send(FIND_PLAYER, new Object[] {name});
    }

    public void deposit(int amount) {
        send(DEPOSIT, new Object[] {i(amount)});
    }

    public void withdraw(int amount) {
        send(WITHDRAW, new Object[] {i(amount)});
    }

    public void dropItem(int slot, int quantity) {
        send(DROP_ITEM, new Object[] {i(slot), i(quantity)});
    }

    public void transfer(int from, int to) {
        send(TRANSFER, new Object[] {i(from), i(to)});
    }

    public void verifyCode(int code) {
        send(VERIFY_CODE, new Object[] {i(code)});
    }

    public void confirmCode(int code) {
        send(CONFIRM_CODE, new Object[] {i(code)});
    }

    // A chat line from the player
    public void chat(String text) {
        send(CHAT, new Object[] {text});
    }

    // The play tasks' requests: an attack with skills on targets (the characters' ids)
    public void attack(Vector skills, Vector targets, int mode) {
        // Built by hand rather than through send, because its lists need per-element encoding: a
        // mode byte, a skill-count byte, each skill's template code as an int, a target-count
        // byte, and each target's charId as an int. For example, mode 1 with two skills and one
        // target gives 1+1+8+1+4 = 15 argument bytes. Elements other than Skill or Player throw
        // ClassCastException, which the IOException handler does not catch.
        Packet packet = new Packet(ATTACK);
        try {
            // writeByte keeps only the low 8 bits of mode and of both counts.
            packet.out.writeByte(mode);
            packet.out.writeByte(skills.size());
            for (int n = 0; n < skills.size(); n++) {
                packet.out.writeInt(((Skill) skills.elementAt(n)).template.code);
            }
            packet.out.writeByte(targets.size());
            for (int n = 0; n < targets.size(); n++) {
                packet.out.writeInt(((Player) targets.elementAt(n)).charId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        SocketClient.getInstance().send(packet);
    }

    public void setStatus(int status) {
        send(STATUS, new Object[] {i(status)});
    }

    public void refresh() {
        send(REFRESH, new Object[0]);
    }

    public void pickUp(int id) {
        send(PICK_UP, new Object[] {i(id)});
    }

    public void useItem(int slot) {
        // Sends the slot as four bytes under USE_SLOT, a different command from useItem(short).
        send(USE_SLOT, new Object[] {i(slot)});
    }

    public void selectChar(int charId) {
        send(SELECT_CHAR, new Object[] {i(charId)});
    }

    public void selectSkill(int skill) {
        send(SELECT_SKILL, new Object[] {i(skill)});
    }

    public void confirm() {
        send(CONFIRM, new Object[0]);
    }

    public void travel(int map, int zone) {
        send(TRAVEL, new Object[] {i(map), i(zone)});
    }

    public void npc(int npc, int channel, int option) {
        // Sends three ints in the order npc, channel, option.
        send(NPC, new Object[] {i(npc), i(channel), i(option)});
    }

    // Where the local player stands
    public void move(int x, int y) {
        // Sends two ints, x then y.
        send(MOVE, new Object[] {i(x), i(y)});
    }

    // Downloads: a sprite of the atlas by id, an image of the image cache, the cache's data, and
    // an effect's image (kind 0) or animation (kind 1)
    public void requestImage(int id) {
        // SpriteDrawer calls this int form for sprites it cannot find; it sends a four-byte id.
        // requestImage(short) sends REQUEST_ICON with a two-byte id.
        send(REQUEST_IMAGE, new Object[] {i(id)});
    }

    public void requestImage(short id) {
        send(REQUEST_ICON, new Object[] {new Short(id)});
    }

    public void requestData(short id) {
        send(REQUEST_DATA, new Object[] {new Short(id)});
    }

    public void request(byte kind, short id) {
        // The kind byte goes before the two-byte id.
        send(REQUEST_EFFECT, new Object[] {new Byte(kind), new Short(id)});
    }
}
