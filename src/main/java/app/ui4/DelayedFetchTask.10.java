/*
 * Plays a timed sprite animation at a screen position, fetching its frame layout and its
 * sprite-sheet image on demand and caching both in static tables keyed by the animation id.
 * addTask creates an instance and registers it in TimerState.instances. Each process call loads or
 * re-requests the missing data through NetClient and advances the frame index. update then draws
 * the current frame. Network replies arrive through addShortEntry (layout) and addEntry (image),
 * and the evict methods drop cache entries that have not been used for a while.
 */
package app.ui4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class DelayedFetchTask extends TimerState
{
    /**
     * Animation id, used both as the index into CacheSlotData and, via String.valueOf, as the key
     * in both tables, so it must lie in 0..19.
     */
    private short level;
    /**
     * Image entry for this id, shared with TimedStore, so an image delivered later by addEntry
     * into the same entry becomes visible here.
     */
    private ImageCacheEntry TimeWindowSleeper;
    /**
     * Remaining passes through the sequence; a negative value means loop forever (see enabled2).
     */
    private byte enabled = 0;
    /**
     * Absolute expiry time in ms, or -1 when the task has no time limit.
     */
    private long counterZero = 0;
    private int text;
    private int tallScreen;
    /**
     * Direction; positive draws normally, zero or negative draws mirrored.
     */
    private int dirty2;
    private static AnimationData[] CacheSlotData;
    private static CacheTable TimedStore;
    /**
     * Layout by id; a pending request is marked by a placeholder whose sequence is null.
     */
    private static CacheTable byShortKey;
    private boolean enabled2;
    /**
     * Current position in the frame sequence.
     */
    private int tags;

    static
    {
        // Class load registers the class and builds the caches, so the tables exist before any
        // static method runs.
        Static.regClass(24);
        cinitclone();
    }

    public static void cinitclone()
    {
        Preloader.preload(56);
        initCaches();
    }

    public static void addEntry(byte gg, byte[] data)
    {
        // An existing entry is reused rather than replaced, so tasks already holding it pick up
        // the new image.
        ImageCacheEntry probeInstance = (ImageCacheEntry)TimedStore.get(String.valueOf(gg));

        if (probeInstance == null)
        {
            probeInstance = new ImageCacheEntry();
            TimedStore.put(String.valueOf(gg), probeInstance);
        }

        probeInstance.image = ImageFactory.createImage(data);

        // The raw bytes are persisted under the same key process later loads from, unless
        // storageMode is 1.
        if (Settings.storageMode != 1)
        {
            DataStore.save(new StringBuffer().append(decode("")).append(gg).toString(), data);
        }
    }

    public static void evictStale()
    {
        try
        {
            Enumeration e = TimedStore.keys();

            while (e.hasMoreElements())
            {
                String key = (String) e.nextElement();
                ImageCacheEntry value = (ImageCacheEntry)TimedStore.get(key);

                // lastUsed is refreshed by process on every played tick, so only images idle for
                // over 60 s are dropped; any exception ends the sweep silently.
                if (System.currentTimeMillis() - value.lastUsed > 60000)
                {
                    TimedStore.remove(key);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    // Layout: region count, regions (skipped byte, x, y, width, height),
    // frame count, frames (part count, then x offset, y offset, region index per part),
    // sequence length, sequence of frame indices.
    private static AnimationData parse(byte[] data)
    {
        try
        {
            AnimationData animation = new AnimationData();
            ByteArrayInputStream bi = new ByteArrayInputStream(data);
            DataInputStream di = new DataInputStream(bi);
            // Counts are read as signed bytes or shorts, so a count such as 0x80 becomes negative,
            // the array allocation throws, and the catch below returns null.
            animation.regions = new ImageRegion[di.readByte()];

            for (int i = 0; i < animation.regions.length; i++)
            {
                animation.regions[i] = new ImageRegion();
                di.readByte();
                animation.regions[i].x = di.readUnsignedByte();
                animation.regions[i].y = di.readUnsignedByte();
                animation.regions[i].width = di.readUnsignedByte();
                animation.regions[i].height = di.readUnsignedByte();
            }

            animation.frames = new FrameData[di.readShort()];

            for (int i = 0; i < animation.frames.length; i++)
            {
                animation.frames[i] = new FrameData();
                short nn = di.readByte();
                animation.frames[i].offsetX = new short[nn];
                animation.frames[i].offsetY = new short[nn];
                animation.frames[i].regionIndices = new byte[nn];

                for (int j = 0; j < nn; j++)
                {
                    animation.frames[i].offsetX[j] = di.readShort();
                    animation.frames[i].offsetY[j] = di.readShort();
                    animation.frames[i].regionIndices[j] = di.readByte();

                    // Validating every region index here lets update index regions without bounds
                    // checks.
                    if (animation.frames[i].regionIndices[j] < 0 || animation.frames[i].regionIndices[j] >= animation.regions.length)
                    {
                        return null;
                    }
                }
            }

            short sequenceLength = di.readShort();
            animation.sequence = new short[sequenceLength];

            for (int i = 0; i < sequenceLength; i++)
            {
                animation.sequence[i] = di.readShort();

                // Likewise each sequence entry must name an existing frame, or the whole layout is
                // rejected.
                if (animation.sequence[i] < 0 || animation.sequence[i] >= animation.frames.length)
                {
                    return null;
                }
            }

            return animation;
        }
        catch (Exception ex)
        {
        }

        return null;
    }

    private AnimationData currentSlot()
    {
        return CacheSlotData[level];
    }

    public static void addShortEntry(short gg, byte[] data)
    {
        // The key already holds the placeholder put there when the data was requested.
        if (((AnimationData)byShortKey.get(String.valueOf(gg))).sequence == null)
        {
            AnimationData instance = new AnimationData();
            // The parsed result replaces the placeholder in the table, and CacheSlotData only sees
            // it when process rereads byShortKey on its next call.
            instance = parse(data);
            byShortKey.put(String.valueOf(gg), instance);
        }
    }

    public static void evictStaleShort()
    {
        try
        {
            Enumeration e = byShortKey.keys();

            while (e.hasMoreElements())
            {
                String key = (String) e.nextElement();
                AnimationData value = (AnimationData)byShortKey.get(key);

                // Layouts are kept for 10 minutes (600000 ms) past their lastAccess time.
                if (System.currentTimeMillis() - value.lastAccess > 600000)
                {
                    byShortKey.remove(key);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    private static String decode(String pp)
    {
        char[] charArray = pp.toCharArray();

        for (int i = 0; i < charArray.length; i++)
        {
            // Each char is XORed with 59 + 19*i, e.g. key 59 at index 0 and 78 at index 1;
            // applying it twice restores the input.
            charArray[i] = (char)(charArray[i] ^ (59 + i * 19));
        }

        return new String(charArray);
    }

    public final void update(Painter g)
    {
        // Nothing is drawn until both the layout and the image have arrived.
        if(TimeWindowSleeper == null || TimeWindowSleeper.image == null || currentSlot().sequence == null){
            return;
        }
        FrameData frame;
        AnimationData slot;
        ImageRegion region;
        // The frame to draw is the one the sequence names at the current position.
        frame = currentSlot().frames[currentSlot().sequence[tags]];

        for (int i = 0; i < frame.offsetX.length; i++)
        {
            slot = currentSlot();
            byte b = frame.regionIndices[i];
            region = slot.regions[b];

            // a non-positive direction draws the frame mirrored, anchored at its right edge
            if (dirty2 > 0)
            {
                g.draw(TimeWindowSleeper.image, region.x, region.y, region.width, region.height, 0, text + frame.offsetX[i], tallScreen + frame.offsetY[i] - 1, 20);
            }
            else
            {
                // Subtracting offsetX mirrors each part around the anchor: anchor 100 with offset
                // 10 draws at 90 instead of 110.
                g.draw(TimeWindowSleeper.image, region.x, region.y, region.width, region.height, 2, text - frame.offsetX[i], tallScreen + frame.offsetY[i] - 1, 24);
            }
        }
    }

    /**
     * Until initCaches runs again, process fails on the null tables and ends in its catch block.
     */
    public static void clearCaches()
    {
        CacheSlotData = null;
        TimedStore = null;
        byShortKey = null;
    }

    public static void initCaches()
    {
        // Twenty slots, so only ids 0..19 can be played.
        CacheSlotData = new AnimationData[20];
        TimedStore = new CacheTable();
        byShortKey = new CacheTable();
    }

    public static void addTask(short gg, int mm, int nn, byte bb, short kk, int jj)
    {
        // gg is the id, mm/nn the anchor position, bb the pass count, kk the lifetime in seconds
        // and jj the direction.
        DelayedFetchTask instance = new DelayedFetchTask();
        instance.level = gg;
        instance.text = mm;
        instance.tallScreen = nn;
        instance.enabled = bb;

        if (instance.enabled < 0)
        {
            instance.enabled2 = true;
        }
        else
        {
            instance.enabled2 = false;
        }

        if (kk > 0)
        {
            // For example kk = 5 gives an expiry 5000 ms from now; kk of zero or less means no
            // time limit.
            instance.counterZero = System.currentTimeMillis() + (1000 * kk);
        }
        else
        {
            instance.counterZero = -1;
        }

        instance.dirty2 = jj;
        TimerState.instances.addElement(instance);
    }

    public final void process()
    {
        try
        {
            // Rereading the shared table on each tick is what picks up data delivered by
            // addShortEntry.
            CacheSlotData[level] = (AnimationData)byShortKey.get(String.valueOf(level));

            if (CacheSlotData[level] == null)
            {
                // The placeholder marks the request as pending, so later ticks re-request only
                // after 3 s instead of on every tick.
                CacheSlotData[level] = new AnimationData();
                byShortKey.put(String.valueOf(level), CacheSlotData[level]);
                currentSlot().requestedAt = System.currentTimeMillis();
                NetClient.getInstance().request((byte)1, level);
            }
            else if (currentSlot().sequence == null && System.currentTimeMillis() - currentSlot().requestedAt > 3000L)
            {
                // animation data still missing: ask again
                currentSlot().requestedAt = System.currentTimeMillis();
                NetClient.getInstance().request((byte)1, level);
            }

            if (currentSlot().sequence != null)
            {
                // The image is looked up only once the layout has arrived.
                TimeWindowSleeper = (ImageCacheEntry)TimedStore.get(String.valueOf(level));

                if (TimeWindowSleeper == null)
                {
                    TimeWindowSleeper = new ImageCacheEntry();
                    TimedStore.put(String.valueOf(level), TimeWindowSleeper);
                    // The locally persisted copy saved by addEntry is tried before asking the
                    // network.
                    TimeWindowSleeper.image = ImageFactory.createImage(DataStore.load(new StringBuffer().append(decode("")).append(level).toString()));

                    if (TimeWindowSleeper.image == null)
                    {
                        TimeWindowSleeper.requestedAt = System.currentTimeMillis();
                        // Request type 0 asks for the image, type 1 for the layout; image retries
                        // wait 6 s.
                        NetClient.getInstance().request((byte)0, level);
                    }
                }
                else if (TimeWindowSleeper.image == null && System.currentTimeMillis() - TimeWindowSleeper.requestedAt > 6000L)
                {
                    // image still missing: ask again
                    TimeWindowSleeper.requestedAt = System.currentTimeMillis();
                    NetClient.getInstance().request((byte)0, level);
                }
            }

            if (TimeWindowSleeper == null || TimeWindowSleeper.image == null || currentSlot().sequence == null)
            {
                return;
            }

            // The frame advances only on ticks where both the layout and the image are present.
            tags++;

            if (tags >= currentSlot().sequence.length)
            {
                // A time limit overrides the pass count: the sequence loops until it has expired,
                // and the task is removed at the end of the first pass after that.
                if (counterZero != -1L)
                {
                    if (counterZero - System.currentTimeMillis() <= 0L)
                    {
                        TimerState.instances.removeElement(this);
                    }
                    else
                    {
                        tags = 0;
                    }
                }
                else if (!enabled2)
                {
                    // With bb = 3 the count goes 2, 1, 0 across three passes and the task is
                    // removed after the third; bb = 0 or 1 plays a single pass.
                    enabled--;

                    if (enabled <= 0)
                    {
                        TimerState.instances.removeElement(this);
                    }
                    else
                    {
                        tags = 0;
                    }
                }
                else
                {
                    tags = 0;
                }
            }

            // Refreshing lastUsed keeps evictStale from dropping an image that is still being
            // played.
            TimeWindowSleeper.lastUsed = System.currentTimeMillis();
            return;
        }
        catch (Exception e)
        {
            // Any failure, including calls made after the caches are cleared, is printed with a
            // decoded prefix and that tick is skipped.
            System.out.println(new StringBuffer().append(decode("")).append(e.toString()).toString());
            return;
        }
    }

    public static void clears()
    {
        // Does the same as clearCaches.
        CacheSlotData = null;
        TimedStore = null;
        byShortKey = null;
    }
}
