/*
 * Runs timed, frame-sequenced drawings that are queued on atlas.tasks, fetching their frame data
 * and image on demand and sharing them through static per-level caches. schedule builds a task,
 * and each run call first makes sure the level's CachedData (from byShortKey) and image holder
 * (from map) exist, requesting missing pieces from IdeasScheduler with retry delays, then advances
 * progress through the frame sequence and decides when the task leaves the queue. paint draws the
 * current frame's parts from the loaded image. loadShort and loadByte fill the caches when data
 * arrives, read parses the frame data, and the purge methods drop idle entries. initDirty must run
 * before any of these; the static initializer does it, and clears or resetCaches undo it.
 */
package app.ui13;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class DelayedFetchTask extends atlas {

    private short level;
    private int text;
    private int dirty2;
    private byte enabled = 0;
    private long tags = 0;
    private boolean enabled2;
    private TimeWindowSleeper sleeper;
    private int progress;
    private int instance;
    /**
     * Per-level CachedData, indexed directly by level, so a level outside 0..19 throws inside run,
     * where the exception is caught and printed on every call.
     */
    private static CachedData[] dirty4;
    /**
     * Image holders keyed by the decimal string of the level, shared by every task drawing that
     * level.
     */
    private static CacheTable map;
    private static CacheTable byShortKey;

    static {
        Static.regClass(24);
        cinitclone();
    }

    /**
     * After this call, run and paint fail until initDirty runs again, loadByte and loadShort throw
     * to their callers, and the purge methods fail silently.
     */
    public static void clears() {
        map = null;
        dirty4 = null;
        byShortKey = null;
    }

    public static void cinitclone() {
        LoadProgress.advance(56);
        initDirty();
    }

    /**
     * tags is a lifetime in seconds; when it is zero or negative, enabled acts as a pass count
     * instead.
     */
    public static void schedule(
        short level,
        int tallScreen,
        int dirty2,
        byte enabled,
        short tags,
        int instance) {
        DelayedFetchTask task = new DelayedFetchTask();
        task.level = level;
        task.text = tallScreen;
        task.dirty2 = dirty2;
        task.enabled = enabled;
        // A negative count means the sequence loops forever in count mode.
        if (task.enabled < 0)
            task.enabled2 = true;
        else
            task.enabled2 = false;
        // For example, tags = 5 stores now + 5000 ms as the expiry. The short-times-int product is
        // at most 32,767,000, so it cannot overflow.
        if (tags <= 0) {
            task.tags = -1;
        } else {
            long tallCache = System.currentTimeMillis();
            tallCache = tallCache + (tags * 1000);
            task.tags = tallCache;
        }
        task.instance = instance;
        atlas.tasks.addElement(task);
    }

    public void run() {
        try {
            // Entries are re-read from byShortKey on each call, so data delivered later through
            // loadShort is picked up here.
            dirty4[level] = (CachedData) byShortKey.get("" + level);
            if (dirty4[level] == null) { //New delayed fetch.
                dirty4[level] = new CachedData();
                byShortKey.put("" + level, dirty4[level]);
                slot().requestTime = System.currentTimeMillis();
                IdeasScheduler.schedule().fetch((byte) 1, level);
            } else if (slot().enabled == null && System.currentTimeMillis() - slot().requestTime > 3000) {
                slot().requestTime = System.currentTimeMillis();
                IdeasScheduler.schedule().fetch((byte) 1, level);
            }

            if (slot().enabled != null) {
                sleeper = (TimeWindowSleeper) map.get("" + level);
                if (sleeper == null) {
                    sleeper = new TimeWindowSleeper();
                    map.put("" + level, sleeper);
                    // The image is first looked for in LocalStore under the same key that loadByte
                    // saves to; only on a miss is it fetched.
                    sleeper.level = ImageLoader.create(LocalStore.load(decode("") + level));

                    if (sleeper.level == null) { //If waiting.
                        sleeper.dirty2 = System.currentTimeMillis();
                        IdeasScheduler.schedule().fetch((byte) 0, level);
                    }
                } else if (sleeper.level == null && System.currentTimeMillis() - sleeper.dirty2 > 6000) {
                    sleeper.dirty2 = System.currentTimeMillis();
                    IdeasScheduler.schedule().fetch((byte) 0, level);
                }
            }

            // Frames do not advance until both the image and the sequence are present.
            if (sleeper == null || sleeper.level == null || slot().enabled == null)
                return;

            //Next progress.
            progress++;
            // At the end of a pass the task either ends or wraps to 0. With enabled = 3 in count
            // mode, the passes leave 2, 1, then 0, so the task is removed after the third pass.
            // With enabled = 0, it is removed after the first pass.
            if (progress >= slot().enabled.length) {
                if (tags != -1) {
                    if (tags - System.currentTimeMillis() <= 0) {
                        //Purge information.
                        atlas.tasks.removeElement(this);
                    } else {
                        progress = 0;
                    }
                } else {
                    if (!enabled2) {
                        enabled--;
                        if (enabled <= 0) {
                            atlas.tasks.removeElement(this);
                        } else {
                            progress = 0;
                        }
                    } else { //Start over again.
                        progress = 0;
                    }
                }

            }

            // Refreshing this time keeps the image entry from being dropped by purgeOldBytes while
            // the task is active.
            sleeper.dirty3 = System.currentTimeMillis();
        } catch (Exception e) {
            System.out.println(decode("") + e.toString());
        }
    }

    /**
     * Draws the current frame; parts are mirrored when instance is not positive.
     */
    public final void paint(Painter g) {
        if (sleeper != null && sleeper.level != null && slot().enabled != null
                && progress >= 0 && progress < slot().enabled.length) {
            // The sequence maps progress to a frame index. Each entry of that frame gives an x
            // offset, a y offset and a part index into cc.tags.
            Slot frame = slot().dirty2[slot().enabled[progress]];
            for (int i = 0; i < frame.level.length; i++) {
                CachedData cc = slot();
                byte partIndex = frame.enabled[i];
                PageCacheBase part = cc.tags[partIndex];
                // The non-positive case passes transform 2 and anchor 24 instead of 0 and 20, and
                // subtracts the x offsets so that parts extend the other way.
                if (instance > 0) {
                    g.drawRegion(sleeper.level, part.level, part.text, part.dirty2, part.tallScreen, 0,
                        text + frame.level[i], dirty2 + frame.tags[i] - 1, 20);
                } else {
                    g.drawRegion(sleeper.level, part.level, part.text, part.dirty2, part.tallScreen, 2,
                        text - frame.level[i], dirty2 + frame.tags[i] - 1, 24);
                }
            }
        }
    }

    /**
     * The image holder is created when missing and its image replaced. Data is saved locally only
     * when NetState.mode is not 1.
     */
    public static void loadByte(byte id, byte[] data) {
        TimeWindowSleeper cc = null;

        if ((cc = (TimeWindowSleeper) map.get("" + id)) == null) {
            cc = new TimeWindowSleeper();
            map.put("" + id, cc);
        }

        cc.level = ImageLoader.create(data);

        if (NetState.mode != 1) {
            LocalStore.save(decode("") + id, data);
        }
    }

    /**
     * Existing data is replaced only while it lacks a sequence. If read returns null, nothing is
     * stored, so run keeps re-requesting.
     */
    public static void loadShort(short id, byte[] data) {
        CachedData cc = (CachedData) byShortKey.get("" + id);
        if (cc == null || cc.enabled == null) {
            cc = new CachedData();
            cc = read(data);
            if (cc != null) {
                byShortKey.put("" + id, cc);
            }
        }
    }

    private CachedData slot() {
        return dirty4[level];
    }

    /**
     * Returns null on any parse exception, including truncated data or a negative count, and on
     * any out-of-range index.
     */
    private static CachedData read(byte[] data) {
        try {
            CachedData cc = new CachedData();

            ByteArrayInputStream bais;
            DataInputStream in;
            bais = new ByteArrayInputStream(data);
            in = new DataInputStream(bais);

            // Layout: a byte part count, then per part one skipped byte and four unsigned bytes.
            // For example, a count of 2 is followed by 10 bytes.
            cc.tags = new PageCacheBase[in.readByte()];
            for (int i = 0; i < cc.tags.length; i++) {
                cc.tags[i] = new PageCacheBase();
                in.readByte(); //Filler.
                cc.tags[i].level = in.readUnsignedByte();
                cc.tags[i].text = in.readUnsignedByte();
                cc.tags[i].dirty2 = in.readUnsignedByte();
                cc.tags[i].tallScreen = in.readUnsignedByte();
            }

            // Next comes a short frame count. Each frame has a byte entry count followed by
            // entries of short x, short y and byte part index.
            cc.dirty2 = new Slot[in.readShort()];
            for (int i = 0; i < cc.dirty2.length; i++) {
                cc.dirty2[i] = new Slot();
                short sub = (short) in.readByte();
                cc.dirty2[i].level = new short[sub];
                cc.dirty2[i].tags = new short[sub];
                cc.dirty2[i].enabled = new byte[sub];
                for (int i2 = 0; i2 < sub; i2++) {
                    cc.dirty2[i].level[i2] = in.readShort();
                    cc.dirty2[i].tags[i2] = in.readShort();
                    cc.dirty2[i].enabled[i2] = in.readByte();
                    // Part indices are checked here so that paint can index cc.tags without bounds
                    // errors.
                    if (cc.dirty2[i].enabled[i2] < 0 || cc.dirty2[i].enabled[i2] >= cc.tags.length) {
                        return null;
                    }
                }
            }

            // Last is a short sequence length followed by short frame indices, each checked
            // against the frame count.
            short len = in.readShort();
            cc.enabled = new short[len];
            for (int i = 0; i < len; i++) {
                cc.enabled[i] = in.readShort();
                if (cc.enabled[i] < 0 || cc.enabled[i] >= cc.dirty2.length) {
                    return null;
                }
            }

            return cc;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reverses the XOR scrambling of a string literal.
     */
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 59 + i * 19;
        }
        return new String(cs);
    }

    /**
     * Removes images whose owning tasks have not completed a run for over 60000 ms. Exceptions,
     * including those caused by null caches, are swallowed.
     */
    public static void purgeOldBytes() {
        try {
            for (Enumeration e = map.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                TimeWindowSleeper cc = (TimeWindowSleeper) map.get(key);
                if (System.currentTimeMillis() - cc.dirty3 > 60000) {
                    map.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops sequence data whose lastUsed time is more than 600000 ms, or ten minutes, old.
     */
    public static void purgeOldShorts() {
        try {
            for (Enumeration e = byShortKey.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                CachedData cc = (CachedData) byShortKey.get(key);
                if (System.currentTimeMillis() - cc.lastUsed > 600000) {
                    byShortKey.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void resetCaches() {
        map = null;
        dirty4 = null;
        byShortKey = null;
    }

    /**
     * Creates all three caches; the 20-slot array bounds the usable level values.
     */
    public static void initDirty() {
        dirty4 = new CachedData[20];
        map = new CacheTable();
        byShortKey = new CacheTable();
    }
}
