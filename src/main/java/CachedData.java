/*
 * Plays short sprite animations at screen positions, fetching each animation's frame layout and
 * sprite-sheet image on demand through two static tables keyed by the level number as a decimal
 * string. load creates an instance and adds it to atlas.instances; each update call first makes
 * sure the layout exists (request type 1), then the image (LocalStorage first, else request type
 * 0), then advances the frame and drops the instance when its lifetime or repeats run out. put and
 * putShort fill the image and layout tables from raw bytes, and draw renders the current frame's
 * parts. initTables must have run, as the static initializer does, before any of this is used.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class CachedData
        extends atlas {
    /**
     * Index into templates, which has 20 entries, and the key for both tables; update throws and
     * catches for values outside 0..19.
     */
    private short level;
    /**
     * Shared with the imageTable entry for this level, so every instance of one level uses one
     * image; stays null until the layout has been decoded.
     */
    private TimedStore slot;
    private int x;
    private int y;
    /**
     * Position in the layout's sequence array, not in its frames array.
     */
    private int frameIndex;
    /**
     * Above zero draws parts as stored; zero or below draws them mirrored.
     */
    private int facing;
    /**
     * Negative means loop forever; otherwise the number of passes, used only when no lifetime was
     * given.
     */
    private byte repeatCount = 0;
    /**
     * Absolute deadline in milliseconds, or -1 when the instance has no lifetime.
     */
    private long expireAt = 0L;
    /**
     * Per-level layouts, reloaded from templateTable on every update and read through createSlot.
     */
    private static CacheSlotData[] templates;
    private static CacheTable imageTable;
    private static CacheTable templateTable;
    private boolean looping;

    static {
        Static.regClass(24);
        cinitclone();
    }

    /**
     * Resets the scheduler and replaces both tables with empty ones, discarding every cached image
     * and layout.
     */
    public static void cinitclone() {
        scheduler.init(56);
        initTables();
    }

    /**
     * Reuses an existing TimedStore for the key rather than replacing it, so instances already
     * holding that slot pick up the new image on their next draw.
     */
    public static void put(byte type,
                           byte[] data) {
        TimedStore s = (TimedStore)
                imageTable.get(String
                        .valueOf(type));
        if (s == null) {
            s = new TimedStore();
            imageTable.put(String
                            .valueOf(type),
                    s);
        }
        s.image = AppMidlet
                .createImage(data);

        // Unless NumberForm.level is 1, the raw bytes are also saved under clean("") plus the
        // type, the same key update reads back from LocalStorage.
        if (NumberForm.level !=
                1) {

            LocalStorage.save(new StringBuffer()
                    .append(clean(""))
                    .append(type).toString(), data);
        }
    }

    /**
     * Drops images whose lastUsed is more than 60000 ms (one minute) old; instances still holding
     * a dropped slot keep drawing it, and an exception ends the sweep.
     */
    public static void purgeStale() {

        try {

            Enumeration enumeration =
                    imageTable.keys();

            while (enumeration
                    .hasMoreElements()) {

                String k = (String) enumeration
                        .nextElement();

                TimedStore s = (TimedStore)
                        imageTable.get(k);

                if (System
                        .currentTimeMillis() -
                        s.lastUsed > 60000L) {

                    imageTable.remove(k);
                }
            }
        }
        catch (Exception e) {

        }
    }

    /**
     * Layout format: a byte part count, then per part one skipped byte and four unsigned bytes; a
     * short frame count, then per frame a byte count n and n entries of short, short, byte; then a
     * short sequence length and that many shorts. Two parts take 1 + 2 * 5 = 11 bytes. A read past
     * the end or a negative count returns null.
     */
    private static CacheSlotData decode(
            byte[] data) {

        try {

            CacheSlotData r =
                    new CacheSlotData();

            ByteArrayInputStream in =
                    new ByteArrayInputStream(data);

            DataInputStream d =
                    new DataInputStream(in);

            r.parts =
                    new ImagePart[d
                            .readByte()];

            for (int i = 0; i <
                    r.parts.length; i++) {

                r.parts[i] =
                        new ImagePart();

                d.readByte();

                r.parts[i].srcX =
                        d.readUnsignedByte();

                r.parts[i].srcY =
                        d.readUnsignedByte();

                r.parts[i].width =
                        d.readUnsignedByte();

                r.parts[i].height =
                        d.readUnsignedByte();
            }

            r.frames =
                    new AnimFrame[d
                            .readShort()];

            for (int i = 0; i <
                    r.frames.length; i++) {

                r.frames[i] =
                        new AnimFrame();

                short s =
                        (short) d.readByte();

                r.frames[i].offsetX =
                        new short[s];

                r.frames[i].offsetY =
                        new short[s];

                r.frames[i].partIndex =
                        new byte[s];

                for (int j = 0; j <
                        s; j++) {

                    r.frames[i].offsetX[j] =
                            d.readShort();

                    r.frames[i].offsetY[j] =
                            d.readShort();

                    r.frames[i].partIndex[j] =
                            d.readByte();
                }
            }

            short l = d.readShort();
            r.sequence =
                    new short[l];

            for (int i = 0; i < l;
                 i++) {

                // Each entry is an index into frames, so one frame can appear several times in the
                // playback order.
                r.sequence[i] = d.readShort();
            }

            return r;
        }
        catch (Exception e) {

            return null;
        }
    }

    /**
     * Returns the shared layout for this level; it creates nothing.
     */
    private CacheSlotData createSlot() {

        return templates[this.level];
    }

    /**
     * Decodes and stores only when the key is missing or holds the empty placeholder update puts
     * in while waiting (sequence null), so a complete layout is never replaced.
     */
    public static void putShort(
            short shortKey,
            byte[] data) {

        if (templateTable.get(String.valueOf(shortKey)) == null
                || ((CacheSlotData)
                templateTable.get(String
                        .valueOf(shortKey))).sequence
                == null) {

            new CacheSlotData();

            CacheSlotData s = decode(data);

            templateTable.put(
                    String
                            .valueOf(
                                    shortKey), s);
        }
    }

    /**
     * Same sweep as purgeStale but for layouts, with a 600000 ms (ten minute) limit on lastUsed.
     */
    public static void purgeShortStale() {

        try {

            Enumeration enumeration =
                    templateTable.keys();

            while (enumeration.
                    hasMoreElements()) {

                String k = (String) enumeration
                        .nextElement();

                CacheSlotData s = (CacheSlotData)
                        templateTable.get(k);

                if (System
                        .currentTimeMillis() -
                        s.lastUsed > 600000L) {

                    templateTable.remove(k);
                }
            }
        }
        catch (Exception e) {

        }
    }

    /**
     * Because + binds tighter than ^, each char is XORed with 59 + i * 19: 59 at index 0, 78 at
     * index 1, 97 at index 2. Applying it twice returns the input.
     */
    private static String clean(String s) {

        char[] c = s.toCharArray();

        for (int i = 0; i < c.length; i++) {

            c[i] = (char) (c[i] ^
                    59 + i * 19);
        }

        return new String(c);
    }

    /**
     * Draws nothing until slot, image and layout are all ready; the frame is chosen through
     * sequence[frameIndex], and each part's rectangle through partIndex.
     */
    public final void draw(GameGraphics t) {

        if (slot != null &&
                slot.image != null &&
                this.createSlot().sequence !=
                        null) {

            AnimFrame s =
                    this.createSlot()
                            .frames[this.createSlot()
                            .sequence[this.frameIndex]];

            for (int i = 0; i <
                    s.offsetX.length; i++) {

                CacheSlotData template =
                        this.createSlot();

                byte part = s.partIndex[i];

                ImagePart room =
                        template.parts[part];

                if (this.facing >
                        0) {

                    // Offsets are added to x, so a part at offsetX 10 lands at x + 10; y is
                    // shifted up by one pixel.
                    t.drawRegion(slot.image,
                            room.srcX, room.srcY,
                            room.width, room.height, 0,
                            this.x + s.offsetX[i],
                            this.y + s.offsetY[i] -
                                    1, 20);
                }

                // facing the other way: mirrored, anchored on the right
                else {

                    // offsetX is subtracted instead, so that part lands at x - 10, flipping the
                    // whole layout around x.
                    t.drawRegion(slot.image,
                            room.srcX, room.srcY,
                            room.width, room.height, 2,
                            this.x - s.offsetX[i],
                            this.y + s.offsetY[i] -
                                    1, 24);
                }
            }
        }
    }

    /**
     * After this, put and putShort throw until initTables runs again; update and the purge methods
     * catch the exception.
     */
    public static void init() {

        templates = null;

        imageTable = null;

        templateTable = null;
    }

    public static void initTables() {

        // 20 entries means only levels 0..19 can be played.
        templates = new CacheSlotData[20];

        imageTable = new CacheTable();

        templateTable = new CacheTable();
    }

    /**
     * Only creates the instance and adds it to atlas.instances; nothing is fetched until its first
     * update.
     */
    public static void load(short level,
                            int x, int y, byte repeat,
                            short lifetimeSeconds, int facing) {

        CachedData s = new CachedData();

        s.level = level;

        s.x = x;

        s.y = y;

        s.repeatCount = repeat;

        if (s.repeatCount < 0) {

            s.looping = true;
        }

        else {

            s.looping = false;
        }

        // short times int stays in int range: at most 32767000 ms. For 5 seconds the deadline is
        // now + 5000.
        if (lifetimeSeconds > 0) {

            s.expireAt = System
                    .currentTimeMillis() +
                    lifetimeSeconds * 1000;
        }

        else {

            s.expireAt = -1L;
        }

        s.facing = facing;

        atlas.instances
                .addElement(s);
    }

    public final void update() {

        try {

            // Reloading each call lets a layout stored later by putShort replace the placeholder.
            templates[this.level] =
                    (CacheSlotData) templateTable.get(
                            String.valueOf(
                                    this.level));

            // First sight of this level: an empty placeholder goes into both caches, so the
            // request is sent once and putShort will still accept the reply.
            if (templates[this.level] ==
                    null) {

                templates
                        [this.level] =
                        new CacheSlotData();

                templateTable.put(
                        String
                                .valueOf(
                                        this.level),
                                templates[this.level]);

                this.createSlot().requestedAt =
                        System.currentTimeMillis();

                DataService
                        .getInstance()
                        .request((byte) 1,
                                this.level);
            }

            else if (
                    this.createSlot().sequence
                            == null &&
                            System
                                    .currentTimeMillis() -
                                    this.createSlot().requestedAt > 3000L) {

                // Re-requests the layout every 3000 ms while its sequence is still missing.
                this.createSlot().requestedAt =
                        System.currentTimeMillis();

                DataService
                        .getInstance()
                        .request((byte) 1,
                                this.level);
            }

            // The image is looked up only once the layout is usable.
            if (this.createSlot().sequence
                    == null) {

            }

            else {

                this.slot =
                        (TimedStore)
                                imageTable
                                        .get(String
                                                .valueOf(
                                                        this.level));

                if (this.slot == null) {

                    this.slot =
                            new TimedStore();

                    imageTable.put(
                            String
                                    .valueOf(
                                            this.level),
                                    this.slot);

                    // Tries the bytes put saved under the same key first; only if that yields no
                    // image is a network request sent.
                    this.slot.image =
                            AppMidlet
                                    .createImage(
                                            LocalStorage.load(
                                                    new StringBuffer()
                                                            .append(clean(""))
                                                            .append(this.level)
                                                            .toString()));

                    if (this.slot.image ==
                            null) {

                        this.slot.requestedAt =
                                System
                                        .currentTimeMillis();

                        DataService
                                .getInstance()
                                .request((byte) 0,
                                        this.level);
                    }
                }

                else if (this.slot.image ==
                        null && System
                        .currentTimeMillis() -
                        this.slot.requestedAt >
                        6000L) {

                    // Re-requests the image every 6000 ms while it is still missing.
                    this.slot.requestedAt =
                            System.currentTimeMillis();

                    DataService
                            .getInstance()
                            .request((byte) 0,
                                    this.level);
                }
            }

            // Frames advance only when the animation can be drawn, so playback starts at the first
            // drawable frame.
            if (this.slot == null ||
                    this.slot.image == null ||
                    this.createSlot().sequence
                            == null) {

            }

            else {

                ++this.frameIndex;

                // With a sequence of length 4, index 3 becomes 4 here and ends the pass.
                if (this.frameIndex >=
                        this.createSlot().sequence.length) {

                    // A lifetime overrides repeatCount: the animation keeps restarting until the
                    // deadline, then is removed at the end of a pass.
                    if (this.expireAt !=
                            -1L) {

                        if (this.expireAt -
                                System.currentTimeMillis() <=
                                0L) {

                            atlas.instances.
                                    removeElement(this);
                        }

                        else {

                            this.frameIndex = 0;
                        }
                    }

                    else if (!this.looping) {

                        // With repeat 2 the first pass leaves 1 and restarts, the second leaves 0
                        // and removes; repeat 0 is not negative, so it plays once and goes to -1.
                        --this.repeatCount;

                        if (this.repeatCount <=
                                0) {

                            atlas.instances.
                                    removeElement(this);
                        }

                        else {

                            this.frameIndex = 0;
                        }
                    }

                    else {

                        this.frameIndex = 0;
                    }
                }

                // Updating the image keeps purgeStale from dropping it while any instance is still
                // playing.
                this.slot.lastUsed =
                        System
                                .currentTimeMillis();
            }
        }
        catch (Exception e) {

            // Errors such as a level outside 0..19 are only printed, with clean("") as prefix; the
            // instance stays in the list.
            System.out.println(new
                    StringBuffer()
                    .append(clean(""))
                    .append(e.toString())
                    .toString());
        }
    }

    /**
     * Nulls the tables the same way init does.
     */
    public static void clears() {

        templates = null;

        imageTable = null;

        templateTable = null;
    }
}
