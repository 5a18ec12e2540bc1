/*
 * Decodes each server packet by its opcode and writes the fields it carries into the game's shared
 * static state: the current player, the world's maps, the play screen's lists, the item templates,
 * the image and data caches, and the menus and popups on screen. onMessage wraps the packet body
 * in a DataInputStream and reads each field in exactly the order and width it was written, so one
 * changed field shifts every later read in that case. Most list packets begin with a short count
 * and replace their whole list, while the quest list keeps the records that are sent again. A
 * failed read is caught and printed, leaving whatever that case had already assigned. One lazily
 * created instance receives both messages and disconnects.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * Takes the server's messages from the socket client and hands each to the code that waits for
 * it: the player, the map and its characters, the items, and the menus, popups and notices the
 * server opens.
 */
public final class MessageHandler {
    /**
     * Values of packet.opcode that onMessage handles; any other opcode falls to the default case
     * and is ignored, with its body left unread.
     */
    public static final byte LOGIN_OK = 1;
    public static final byte MESSAGE = 2;
    public static final byte PLAYER = 3;
    public static final byte MAP = 4;
    public static final byte CHARS = 5;
    public static final byte ITEMS = 6;
    public static final byte MENU = 7;
    public static final byte NOTICE = 8;
    public static final byte LINK = 9;
    public static final byte NOTE = 10;
    public static final byte EXP_TABLE = 11;
    public static final byte ALARM = 12;
    public static final byte CHAT = 13;
    public static final byte WORLD = 14;
    public static final byte TEMPLATES = 15;
    public static final byte GROUND = 16;
    public static final byte EFFECTS = 17;
    public static final byte SKILLS = 18;
    public static final byte PARTY = 19;
    public static final byte QUESTS = 20;
    public static final byte PET = 21;
    public static final byte CATALOG = 22;
    public static final byte REPLY = 23;
    public static final byte EVENT = 24;
    public static final byte IMAGE = 25;
    public static final byte DATA = 26;
    public static final byte HIT = 27;
    public static final byte EFFECT = 28;

    private static MessageHandler instance;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    public void onMessage(Packet packet) {
        byte[] data = packet.getData();
        // A null body becomes an empty array, so the case still runs and its first read throws
        // EOFException, which the catch below prints.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
        try {
            switch (packet.opcode) {
                case LOGIN_OK: {
                    // the local player: its id, name, money, level, experience, place and map
                    Player player = Player.current();
                    player.charId = in.readInt();
                    // info.id mirrors charId here and in every other place a character's id is set
                    // in this handler.
                    player.info.id = player.charId;
                    player.name = in.readUTF();
                    player.money = in.readInt();
                    player.level = in.readInt();
                    player.exp = in.readLong();
                    player.x = in.readInt();
                    player.y = in.readInt();
                    // The map and zone are set before the play screen is shown, so the screen can
                    // find them when it opens.
                    World.mapId = in.readInt();
                    World.zoneId = in.readInt();
                    // The player is marked active before the waiting popup is dismissed and the
                    // play screen opens.
                    Player.active = true;
                    Game.dismissDialog();
                    Game.playScreen.show();
                    break;
                }
                case MESSAGE:
                    Game.dismissDialog();
                    Game.postAlert(in.readUTF());
                    break;
                // A full stat refresh of the local player; it does not carry a position, so x and
                // y keep their last values.
                case PLAYER: {
                    Player player = Player.current();
                    player.money = in.readInt();
                    player.level = in.readInt();
                    player.exp = in.readLong();
                    player.hp = in.readInt();
                    player.maxHp = in.readInt();
                    player.mp = in.readInt();
                    player.maxMp = in.readInt();
                    player.energy = in.readInt();
                    player.expBase = in.readLong();
                    player.score = in.readInt();
                    player.amount = in.readInt();
                    player.info.type = in.readByte();
                    break;
                }
                // A map change: new map and zone ids, then the player's position on that map.
                case MAP:
                    World.mapId = in.readInt();
                    World.zoneId = in.readInt();
                    Player.current().x = in.readInt();
                    Player.current().y = in.readInt();
                    break;
                case CHARS: {
                    Vector chars = new Vector();
                    // readShort is signed, so a count of zero or above 32767 (read as negative)
                    // leaves the loop without running, which gives an empty list.
                    for (int n = in.readShort(); n > 0; n--) {
                        Player c = new Player();
                        c.charId = in.readInt();
                        c.info.id = c.charId;
                        c.kind = in.readByte();
                        c.info.type = in.readByte();
                        c.name = in.readUTF();
                        c.x = in.readInt();
                        c.y = in.readInt();
                        c.level = in.readInt();
                        c.hp = in.readInt();
                        c.maxHp = in.readInt();
                        // Every character the packet lists is marked online.
                        c.online = true;
                        chars.addElement(c);
                    }
                    // The list is replaced as a whole, so a character left out of the packet no
                    // longer appears on the map.
                    PlayScreen.chars = chars;
                    break;
                }
                case ITEMS: {
                    // A negative count makes the array constructor throw; the catch prints it and
                    // the player's old items stay.
                    ElapsedEntry[] items = new ElapsedEntry[in.readShort()];
                    for (int i = 0; i < items.length; i++) {
                        ElapsedEntry item = new ElapsedEntry();
                        item.id = in.readShort();
                        // Java evaluates arguments left to right, so the four reads consume a
                        // byte, two texts and a byte in the order they were sent; the other
                        // arguments are fixed values.
                        item.config = new ChannelConfig((short) item.id, in.readByte(), (byte) 0, in.readUTF(),
                                in.readUTF(), in.readByte(), (short) 0, (short) 0, false);
                        item.quantity = in.readInt();
                        // An item's slot is its position in the packet.
                        item.slot = i;
                        // The item's config is registered so ItemTemplates can hand it out by id
                        // to other code.
                        ItemTemplates.register(item.config);
                        items[i] = item;
                    }
                    Player.current().items = items;
                    // Redraws the view so the new item list shows at once.
                    GameView.getInstance().update();
                    break;
                }
                case MENU:
                    PopupMenu.show(readMenu(in));
                    break;
                case NOTICE:
                    Notice.show(in.readUTF(), 20, Game.currentScreen);
                    break;
                case LINK:
                    // Four texts, read left to right into showLink's four parameters.
                    Game.getInstance().showLink(in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF());
                    break;
                case NOTE:
                    // Reads a text, a text, a short, a text and a text, in that order.
                    Game.getInstance().showNote(in.readUTF(), in.readUTF(), in.readShort(), in.readUTF(), in.readUTF());
                    break;
                case EXP_TABLE: {
                    // Replaces the whole table; its length is the count the packet sends.
                    long[] table = new long[in.readShort()];
                    for (int i = 0; i < table.length; i++) {
                        table[i] = in.readLong();
                    }
                    PlayScreen.expTable = table;
                    break;
                }
                case ALARM:
                    // a command the game posts to itself after a delay
                    Alarm.dueTime = System.currentTimeMillis() + in.readInt();
                    Alarm.eventId = in.readInt();
                    // Armed only after its due time and event id are set.
                    Alarm.armed = true;
                    break;
                case CHAT: {
                    // a chat line: who said it, to everyone (the first tab) or to the player (the
                    // speaker's own tab), and a bubble over the speaker when it is on the map
                    int charId = in.readInt();
                    String name = in.readUTF();
                    boolean toAll = in.readBoolean();
                    String text = in.readUTF();
                    // The tab is the first preset name when the line is for everyone, otherwise
                    // the speaker's name; the speaker's name is stored with the line in both
                    // cases.
                    CircularHistory.getInstance().addLine(toAll ? Settings.preset0[0] : name, name, text);
                    // The local player is matched by its own id first; any other speaker is looked
                    // up with Player.find, and when neither matches, no bubble is drawn.
                    Player speaker = charId == Player.current().charId ? Player.current() : Player.find(charId);
                    if (speaker != null) {
                        TextBubble.setText(text, speaker);
                    }
                    break;
                }
                case WORLD: {
                    // the maps: their names, and which are special
                    int n = in.readShort();
                    // Two parallel arrays: names[i] and special[i] describe the same map.
                    String[] names = new String[n];
                    boolean[] special = new boolean[n];
                    for (int i = 0; i < n; i++) {
                        names[i] = in.readUTF();
                        special[i] = in.readBoolean();
                    }
                    World.mapNames = names;
                    World.special = special;
                    break;
                }
                case TEMPLATES:
                    // Templates are registered one by one and added to ItemTemplates rather than
                    // replacing it; the last field read is a boolean flag.
                    for (int n = in.readShort(); n > 0; n--) {
                        ItemTemplates.register(new ChannelConfig(in.readShort(), in.readByte(), (byte) 0, in.readUTF(),
                                "", in.readByte(), (short) 0, (short) 0, in.readBoolean()));
                    }
                    break;
                case GROUND: {
                    Vector items = new Vector();
                    for (int n = in.readShort(); n > 0; n--) {
                        // Each ground entry reads two shorts then two ints, left to right, into
                        // LayoutMetrics.
                        items.addElement(new LayoutMetrics(in.readShort(), in.readShort(), in.readInt(), in.readInt()));
                    }
                    // The ground list is replaced as a whole.
                    PlayScreen.groundItems = items;
                    break;
                }
                case EFFECTS: {
                    Vector effects = new Vector();
                    for (int n = in.readShort(); n > 0; n--) {
                        Effect effect = new Effect();
                        // The effect is linked to its template by the id read here.
                        effect.template = ItemTemplates.find(in.readShort());
                        effect.duration = in.readInt();
                        effect.startTime = in.readInt();
                        effects.addElement(effect);
                    }
                    Player.current().effects = effects;
                    break;
                }
                case SKILLS: {
                    Vector skills = new Vector();
                    for (int n = in.readShort(); n > 0; n--) {
                        Skill skill = new Skill();
                        skill.template = new ChannelConfig(in.readShort(), in.readByte(), (byte) 0, in.readUTF(), "",
                                (byte) 0, (short) 0, (short) 0, false);
                        skill.cooldown = in.readInt();
                        skill.icon = in.readShort();
                        // the effect animation its use plays
                        PlayScreen.skillEffects[skill.template.code] = new Short(in.readShort());
                        skills.addElement(skill);
                    }
                    Player.current().skills = skills;
                    break;
                }
                case PARTY: {
                    Vector party = new Vector();
                    for (int n = in.readShort(); n > 0; n--) {
                        PartyMember member = new PartyMember();
                        member.charId = in.readInt();
                        // The same id lookup as for chat speakers, so a member that is not on the
                        // map keeps a null character.
                        member.character = member.charId == Player.current().charId ? Player.current() : Player.find(member.charId);
                        party.addElement(member);
                    }
                    PlayScreen.party = party;
                    // The leader's name follows the member list in the stream.
                    TaskRunner.leaderName = in.readUTF();
                    break;
                }
                case QUESTS: {
                    // A record sent again (same kind, map and target) is updated in place, so the
                    // tasks that keep it follow its progress; one no longer sent is over: done.
                    Vector records = new Vector();
                    // Example: a kept record of kind 1, map 5, target 2 at 3 of 10, sent again at
                    // 4 of 10, is updated to 4 of 10 and kept as the same object; if it is not
                    // sent at all, its progress becomes max(3, 10) = 10.
                    for (int n = in.readShort(); n > 0; n--) {
                        QuestRecord record = new QuestRecord();
                        record.kind = in.readByte();
                        record.progress = in.readInt();
                        record.goal = in.readInt();
                        record.mapId = in.readInt();
                        record.targetIndex = in.readInt();
                        for (int i = 0; i < Player.records.size(); i++) {
                            QuestRecord kept = (QuestRecord) Player.records.elementAt(i);
                            if (kept.kind == record.kind && kept.mapId == record.mapId
                                    && kept.targetIndex == record.targetIndex && !records.contains(kept)) {
                                kept.progress = record.progress;
                                kept.goal = record.goal;
                                record = kept;
                                break;
                            }
                        }
                        records.addElement(record);
                    }
                    // Records that were not matched are marked complete before the list is
                    // replaced, so anything still holding them sees them as done.
                    for (int i = 0; i < Player.records.size(); i++) {
                        QuestRecord kept = (QuestRecord) Player.records.elementAt(i);
                        if (!records.contains(kept)) {
                            kept.progress = Math.max(kept.progress, kept.goal);
                        }
                    }
                    Player.records = records;
                    break;
                }
                case PET:
                    // A boolean says whether a pet follows; when it does, a fresh Pet is built
                    // each time, and when it does not, the pet is cleared.
                    if (in.readBoolean()) {
                        Player.current().pet = new Pet();
                        Player.current().pet.hp = in.readInt();
                        Player.current().pet.maxHp = in.readInt();
                    } else {
                        Player.current().pet = null;
                    }
                    break;
                case CATALOG: {
                    String[] names = new String[in.readShort()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = in.readUTF();
                    }
                    MobCatalog.names = names;
                    break;
                }
                case REPLY:
                    // a quest giver's answer, for the task that asked
                    if (TaskRunner.task != null) {
                        TaskRunner.task.reply = in.readUTF();
                    }
                    break;
                case EVENT:
                    Player.eventCounter = in.readInt();
                    break;
                case IMAGE: {
                    // a download, to the cache that asked: 0 an effect's image, 1 its animation,
                    // 2 an atlas sprite, 3 an image of the image cache
                    byte kind = in.readByte();
                    short id = in.readShort();
                    // The image's length comes first, then exactly that many bytes; readFully
                    // throws if the packet ends before they are all read.
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    if (kind == 0) {
                        CachedData.loadImage((byte) id, bytes);
                    } else if (kind == 1) {
                        CachedData.loadAnimation(id, bytes);
                    } else if (kind == 2) {
                        SpriteDrawer.store(id, bytes);
                    } else {
                        // kept where the cache looks first on the next start
                        if (bytes.length > 0 && Config.imageCacheMode != 1) {
                            Settings.setBytes("" + Settings.IMAGE_DATA + id, bytes);
                        }
                        // The image is loaded into the cache whether or not it was stored.
                        ImageCache.load(id, bytes);
                    }
                    break;
                }
                case DATA: {
                    short id = in.readShort();
                    // Entries are keyed by the id's decimal text, so id 42 uses the key "42"; an
                    // existing entry is reused, so code holding it sees the new data.
                    CodecState entry = (CodecState) ImageCache.dataEntries.get(String.valueOf(id));
                    if (entry == null) {
                        entry = new CodecState();
                        ImageCache.dataEntries.put(String.valueOf(id), entry);
                    }
                    // The entry's old data is replaced by a new array of the length sent.
                    entry.data = new byte[in.readInt()];
                    in.readFully(entry.data);
                    break;
                }
                case HIT: {
                    // a hit on a character: a short effect of its kind there
                    FrameSequencer hit = new FrameSequencer(in.readInt(), in.readInt(), in.readByte());
                    PlayScreen.hits.addElement(hit);
                    break;
                }
                case EFFECT:
                    // Six values read left to right: a short, two ints, a byte, a short and a
                    // byte.
                    CachedData.add(in.readShort(), in.readInt(), in.readInt(), in.readByte(), in.readShort(), in.readByte());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The error is only printed, so a case that fails partway keeps the fields it had
            // already set.
            e.printStackTrace();
        }
    }

    // A menu the server offers: each entry a label, the game's command and its payload, read by
    // its kind (0 none, 1 int, 2 short, 3 text, 4 a character, 5 texts, 6 entries).
    private static Vector readMenu(DataInputStream in) throws Exception {
        // Entries keep the order they are sent in, and each becomes one SoftKey.
        Vector items = new Vector();
        for (int n = in.readShort(); n > 0; n--) {
            String label = in.readUTF();
            int command = in.readInt();
            // Kind 0, or any kind not listed below, reads no payload bytes and leaves the payload
            // null.
            Object payload = null;
            switch (in.readByte()) {
                case 1:
                    payload = new Integer(in.readInt());
                    break;
                case 2:
                    payload = new Short(in.readShort());
                    break;
                case 3:
                    payload = in.readUTF();
                    break;
                case 4: {
                    int charId = in.readInt();
                    // A character that is not found gets a stand-alone Player with only its ids
                    // set; it is not added to any list.
                    Player c = Player.find(charId);
                    if (c == null) {
                        c = new Player();
                        c.charId = charId;
                        c.info.id = charId;
                    }
                    payload = c;
                    break;
                }
                case 5: {
                    String[] texts = new String[in.readShort()];
                    for (int i = 0; i < texts.length; i++) {
                        texts[i] = in.readUTF();
                    }
                    payload = texts;
                    break;
                }
                case 6: {
                    LabelEntry[] entries = new LabelEntry[in.readShort()];
                    for (int i = 0; i < entries.length; i++) {
                        entries[i] = new LabelEntry();
                        entries[i].kind = in.readInt();
                        entries[i].label = in.readUTF();
                        entries[i].value = in.readUTF();
                    }
                    payload = entries;
                    break;
                }
                default:
                    break;
            }
            // Each entry is bound to Game.instance with its command and payload, so choosing it
            // passes both back to the game.
            items.addElement(new SoftKey(label, Game.instance, command, payload));
        }
        return items;
    }

    // The connection failed or dropped: the popup waiting on it gives way to the start menu.
    public void onDisconnect() {
        // The waiting popup is always dismissed; the start menu replaces only the play screen, and
        // any other screen stays as it is.
        Game.dismissDialog();
        if (Game.currentScreen == Game.playScreen) {
            Game.startMenu.show();
        }
    }
}
