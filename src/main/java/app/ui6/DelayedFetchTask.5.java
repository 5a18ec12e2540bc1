/*
 * Plays looping image animations as scheduler tasks, each keyed by a small level number. process()
 * fetches two resources per level through ResourceRequester and asks again after a timeout until
 * the data comes back: a frame description (TimedStore in byKey and stores) and an image
 * (CachedData in byShortKey). decodeShort and decodeAll store the data when it arrives. Once both
 * are present, process advances the frame position and run draws that frame. The clearStale
 * methods evict old entries, and initFields must run before any table is used.
 */
package app.ui6;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class DelayedFetchTask extends Element {
    /**
     * Indexed directly by level, so every level passed to addTask must be below the 20 slots
     * created in initFields.
     */
    private static TimedStore[] stores;
    /**
     * Image entries keyed by the decimal string of the level; entries are evicted when lastUsed is
     * over 60 seconds old.
     */
    private static KeyTable byShortKey;
    /**
     * Frame descriptions keyed by the decimal string of the level; process first stores an empty
     * TimedStore here as a placeholder while the request is pending.
     */
    private static KeyTable byKey;
    /**
     * Image entry for this task, set only by process once the frame description has slots.
     */
    private CachedData sleeper;
    private short level;
    /**
     * With instance, the screen anchor point that frame part offsets are added to.
     */
    private int text;
    private int instance;
    /**
     * Position in the frame sequence, not a retry count; run draws sequence[retries].
     */
    private int retries;
    /**
     * Positive draws unmirrored; zero or negative draws mirrored around text.
     */
    private int dirty2;
    /**
     * Remaining cycle count when not indefinite; it is only consulted when no deadline is set.
     */
    private byte enabled;
    /**
     * Absolute deadline in milliseconds, or -1 when the task is bounded by cycle count instead.
     */
    private long tags;
    private boolean indefinite;

    public DelayedFetchTask() {
        this.enabled = 0;
        this.tags = 0L;
    }

    static {
        Static.regClass(24);
        cinitclone();
    }

    /**
     * Static initialization reaches initFields through here, so the tables exist before any task
     * is scheduled.
     */
    public static void cinitclone() {
        PollTask.decodeAll(56);
        initFields();
    }

    /**
     * Stores a fetched image for key b, creating the entry if needed, so a pending process call
     * finds a non-null image on its next pass.
     */
    public static void decodeAll(final byte b, final byte[] array) {
        CachedData cachedData;
        if ((cachedData = (CachedData)DelayedFetchTask.byShortKey.get(String.valueOf(b))) == null) {
            cachedData = new CachedData();
            DelayedFetchTask.byShortKey.put(String.valueOf(b), cachedData);
        }
        cachedData.image = ImageDecoder.decode(array);
        // The data is also handed to ErrorText.print under the same name that process later passes
        // to ErrorText.read.
        if (StringConstants.level != 1) {
            ErrorText.print(decode("") + b, array);
        }
    }

    public static void clearStale() {
        try {
            final Enumeration keys = DelayedFetchTask.byShortKey.keys();
            while (keys.hasMoreElements()) {
                final String s = (String)keys.nextElement();
                final CachedData cachedData = (CachedData)DelayedFetchTask.byShortKey.get(s);
                // Entries not refreshed by process for 60000 ms are dropped. Any exception during
                // the walk silently ends the sweep.
                if (System.currentTimeMillis() - cachedData.lastUsed > 60000L) {
                    DelayedFetchTask.byShortKey.remove(s);
                }
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Parses a frame description. Any read past the end, or a negative part count giving a
     * negative array size, throws and makes the result null.
     */
    private static TimedStore decode(final byte[] array) {
        try {
            final TimedStore timedStore = new TimedStore();
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(array));
            // The slot count is a signed byte. Each slot then takes 5 bytes, so 2 slots take 11
            // bytes including the count.
            timedStore.slots = new CacheSlotData[dataInputStream.readByte()];
            for (int i = 0; i < timedStore.slots.length; ++i) {
                timedStore.slots[i] = new CacheSlotData();
                // The leading byte of each slot record is read and discarded.
                dataInputStream.readByte();
                timedStore.slots[i].x = dataInputStream.readUnsignedByte();
                timedStore.slots[i].y = dataInputStream.readUnsignedByte();
                timedStore.slots[i].width = dataInputStream.readUnsignedByte();
                timedStore.slots[i].height = dataInputStream.readUnsignedByte();
            }
            timedStore.frames = new Painter[dataInputStream.readShort()];
            for (int j = 0; j < timedStore.frames.length; ++j) {
                timedStore.frames[j] = new Painter();
                // Per-frame part count; each part reads 5 bytes: offsetX short, offsetY short,
                // slot index byte.
                final short n = (short)dataInputStream.readByte();
                timedStore.frames[j].offsetX = new short[n];
                timedStore.frames[j].offsetY = new short[n];
                timedStore.frames[j].slotIndex = new byte[n];
                for (int k = 0; k < n; ++k) {
                    timedStore.frames[j].offsetX[k] = dataInputStream.readShort();
                    timedStore.frames[j].offsetY[k] = dataInputStream.readShort();
                    timedStore.frames[j].slotIndex[k] = dataInputStream.readByte();
                }
            }
            final short short1;
            // The playback order is a list of frame indices, so one frame may appear several
            // times.
            timedStore.sequence = new short[short1 = dataInputStream.readShort()];
            for (int l = 0; l < short1; ++l) {
                timedStore.sequence[l] = dataInputStream.readShort();
            }
            return timedStore;
        }
        catch (Exception ex) {
            return null;
        }
    }

    private TimedStore getSleeper() {
        return DelayedFetchTask.stores[this.level];
    }

    /**
     * Replaces the entry for key n only while it still has no slots, that is, while it is the
     * placeholder process inserted.
     */
    public static void decodeShort(final short n, final byte[] array) {
        if (((TimedStore)DelayedFetchTask.byKey.get(String.valueOf(n))).slots == null) {
            new TimedStore();
            DelayedFetchTask.byKey.put(String.valueOf(n), decode(array));
        }
    }

    public static void clearShortStale() {
        try {
            final Enumeration keys = DelayedFetchTask.byKey.keys();
            while (keys.hasMoreElements()) {
                final String s = (String)keys.nextElement();
                final TimedStore timedStore = (TimedStore)DelayedFetchTask.byKey.get(s);
                // Frame descriptions are evicted by createdTime after 600000 ms (ten minutes),
                // whether or not they were used.
                if (System.currentTimeMillis() - timedStore.createdTime > 600000L) {
                    DelayedFetchTask.byKey.remove(s);
                }
            }
        }
        catch (Exception ex) {
        }
    }

    // XOR with a position-dependent key
    private static String decode(final String s) {
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            final char[] array = charArray;
            final int n = i;
            array[n] ^= (char)(59 + i * 19);
        }
        return new String(charArray);
    }

    /**
     * Queues one draw per part of the current frame, cutting the slot's rectangle from the image.
     * It draws nothing until process has loaded both resources.
     */
    public final void run(final CacheSlot cacheSlot) {
        if (this.sleeper == null || this.sleeper.image == null || this.getSleeper().sequence == null) {
            return;
        }
        final Painter painter = this.getSleeper().frames[this.getSleeper().sequence[this.retries]];
        for (int i = 0; i < painter.offsetX.length; ++i) {
            final TimedStore timedStore = this.getSleeper();
            final byte b = painter.slotIndex[i];
            final CacheSlotData cacheSlotData = timedStore.slots[b];
            // The y position is shifted up by one pixel in both branches.
            if (this.dirty2 > 0) {
                cacheSlot.addPending(this.sleeper.image, cacheSlotData.x, cacheSlotData.y, cacheSlotData.width, cacheSlotData.height, 0, this.text + painter.offsetX[i], this.instance + painter.offsetY[i] - 1, 20);
            }
            else {
                // mirrored, anchored on the right
                cacheSlot.addPending(this.sleeper.image, cacheSlotData.x, cacheSlotData.y, cacheSlotData.width, cacheSlotData.height, 2, this.text - painter.offsetX[i], this.instance + painter.offsetY[i] - 1, 24);
            }
        }
    }

    public static void clearAll() {
        DelayedFetchTask.stores = null;
        DelayedFetchTask.byShortKey = null;
        DelayedFetchTask.byKey = null;
    }

    /**
     * Needed again after clearAll or clears before any task may run, because those null all three
     * tables.
     */
    public static void initFields() {
        DelayedFetchTask.stores = new TimedStore[20];
        DelayedFetchTask.byShortKey = new KeyTable();
        DelayedFetchTask.byKey = new KeyTable();
    }

    /**
     * n4 is a lifetime in seconds; for example, 5 at time T gives a deadline of T+5000. A negative
     * b loops forever unless a deadline is set.
     */
    public static void addTask(final short n, final int n2, final int n3, final byte b, final short n4, final int n5) {
        final DelayedFetchTask element;
        (element = new DelayedFetchTask()).level = n;
        element.text = n2;
        element.instance = n3;
        element.enabled = b;
        if (element.enabled < 0) {
            element.indefinite = true;
        }
        else {
            element.indefinite = false;
        }
        if (n4 > 0) {
            element.tags = System.currentTimeMillis() + n4 * 1000;
        }
        else {
            element.tags = -1L;
        }
        element.dirty2 = n5;
        scheduler.addElement(element);
    }

    /**
     * Called per scheduler tick. It loads resources lazily, then advances the frame and decides
     * whether the task ends.
     */
    public final void process() {
        try {
            DelayedFetchTask.stores[this.level] = (TimedStore)DelayedFetchTask.byKey.get(String.valueOf(this.level));
            if (DelayedFetchTask.stores[this.level] == null) {
                DelayedFetchTask.stores[this.level] = new TimedStore();
                DelayedFetchTask.byKey.put(String.valueOf(this.level), DelayedFetchTask.stores[this.level]);
                this.getSleeper().requestTime = System.currentTimeMillis();
                // The description is requested first. The image request waits until its slots have
                // arrived.
                ResourceRequester.getInstance().request((byte)1, this.level);
            }
            else if (this.getSleeper().slots == null && System.currentTimeMillis() - this.getSleeper().requestTime > 3000L) {
                this.getSleeper().requestTime = System.currentTimeMillis();
                ResourceRequester.getInstance().request((byte)1, this.level);
            }
            if (this.getSleeper().slots != null) {
                if ((this.sleeper = (CachedData)DelayedFetchTask.byShortKey.get(String.valueOf(this.level))) == null) {
                    this.sleeper = new CachedData();
                    DelayedFetchTask.byShortKey.put(String.valueOf(this.level), this.sleeper);
                    // A locally stored copy is tried before any network request is made for the
                    // image.
                    this.sleeper.image = ImageDecoder.decode(ErrorText.read(decode("") + this.level));
                    if (this.sleeper.image == null) {
                        this.sleeper.requestTime = System.currentTimeMillis();
                        ResourceRequester.getInstance().request((byte)0, this.level);
                    }
                }
                else if (this.sleeper.image == null && System.currentTimeMillis() - this.sleeper.requestTime > 6000L) {
                    this.sleeper.requestTime = System.currentTimeMillis();
                    ResourceRequester.getInstance().request((byte)0, this.level);
                }
            }
            if (this.sleeper == null || this.sleeper.image == null || this.getSleeper().sequence == null) {
                return;
            }
            // Incrementing before the check means a 4-entry sequence ends a cycle when retries
            // reaches 4.
            ++this.retries;
            if (this.retries >= this.getSleeper().sequence.length) {
                // A deadline takes priority. At the end of a cycle the task is removed once the
                // deadline has passed, otherwise it replays.
                if (this.tags != -1L) {
                    if (this.tags - System.currentTimeMillis() <= 0L) {
                        scheduler.removeElement(this);
                    }
                    else {
                        this.retries = 0;
                    }
                }
                else if (!this.indefinite) {
                    --this.enabled;
                    if (this.enabled <= 0) {
                        scheduler.removeElement(this);
                    }
                    else {
                        this.retries = 0;
                    }
                }
                else {
                    this.retries = 0;
                }
            }
            // Marks the image as in use so clearStale keeps it while tasks still play this level.
            this.sleeper.lastUsed = System.currentTimeMillis();
        }
        catch (Exception ex) {
            // Failures, such as a level outside the stores array, are printed instead of
            // propagating to the scheduler.
            System.out.println(decode("") + ex.toString());
        }
    }

    /**
     * Has the same effect as clearAll.
     */
    public static void clears() {
        DelayedFetchTask.stores = null;
        DelayedFetchTask.byShortKey = null;
        DelayedFetchTask.byKey = null;
    }

}
