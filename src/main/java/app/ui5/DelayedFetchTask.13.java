package app.ui5;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class DelayedFetchTask extends CacheBase
{

    private short   level;
    private int     index;
    private int     listIndex;
    private byte    attempt          = 0;
    private long    expiry           = 0L;
    private boolean cancelled;
    private int     pageId;
    private int     counter;
    // loaded data tables
    private static CacheSlotData[] cache;
    private static TimedStore cacheByKey;
    private static TimedStore shortCache;
    private TimeWindowSleeper sleeper;

    static
    {
        Static.regClass(24);
        cinitclone();
    }

    public static void cinitclone()
    {
        TimedBuffer.registerBuffer(56);
        clearsInit();
    }

    /**
     * Stores the image data received for the given id.
     */
    public static void registerByte(byte uniqueId, byte[] data)
    {
        TimeWindowSleeper entry;
     
        if ((entry = (TimeWindowSleeper) cacheByKey.get(String.valueOf(uniqueId))) == null)
        {
            // cache miss - create entry
            entry = new TimeWindowSleeper();
            cacheByKey.put(String.valueOf(uniqueId), entry);
        }
     
        entry.image = ImageFactory.createImage(data);
     
        if (Settings.cacheMode != 1)
        {
            LocalStore.save(decode("")+uniqueId, data);
        }
    }

    /**
     * Expires entries that have not been used for more than 60 seconds.
     */
    public static void expireEntries()
    {
        try
        {
            // get keys
            Enumeration keys = cacheByKey.keys();
     
            // walk all keys
            while (keys.hasMoreElements())
            {
                // extract key
                String       key   = (String) keys.nextElement();
                TimeWindowSleeper entry = (TimeWindowSleeper) cacheByKey.get(key);
     
                // remove expired entry
                if (System.currentTimeMillis() - entry.lastUsed > 60000L)
                {
                    cacheByKey.remove(key);
                }
            }
        }
        catch (Exception e)
        {}
    }

    public final void execute(frames htmlDoc)
    {
        if (this.sleeper == null || this.sleeper.image == null || this.current().order == null)
        {
            // nothing to do
            return;
        }
     
        // current frame of the sequence
        ShortTable slot = this.current().shorts[this.current().order[counter]];
     
        // draw each part of the frame
        for (int i = 0; i < slot.keys.length; i++)
        {
            // region for this part
            CacheSlotData  task  = this.current();
            ShortSlot cfg   = task.slots[slot.flags[i]];
     
            if (pageId > 0)
            {
                // draw part at its offset
                htmlDoc.addTask(this.sleeper.image, cfg.level, cfg.index, cfg.pageId, cfg.listIndex, 0, this.index + slot.keys[i], this.listIndex + slot.values[i] - 1, 20);
            } else
            {
                // draw part with negated x offset
                htmlDoc.addTask(this.sleeper.image, cfg.level, cfg.index, cfg.pageId, cfg.listIndex, 2, this.index - slot.keys[i], this.listIndex + slot.values[i] - 1, 24);
            }
        }
    }

    /**
     * Releases the cache tables.
     */
    public static void cacheSlots()
    {
        cache      = null;
        cacheByKey = null;
        shortCache = null;
    }

    /**
     * Initializes the cache tables.
     */
    public static void clearsInit()
    {
        // initialize references
        cache      = new CacheSlotData[20];
        cacheByKey = new TimedStore();
        shortCache = new TimedStore();
    }

    public final void run()
    {
        try
        {
            // check cache
            cache[level] = (CacheSlotData) shortCache.get(String.valueOf(level));
     
            if (cache[level] == null)
            {
                // cache miss - create entry
                cache[level] = new CacheSlotData();
                shortCache.put(String.valueOf(level), cache[level]);
     
                // remember request time
                this.current().requestTime = System.currentTimeMillis();
     
                // request the data
                ResourceRequester.getInstance().request((byte) 1, level);
            }
            else
            {
                if (this.current().order == null && (System.currentTimeMillis() - this.current().requestTime > 3000L))
                {
                    // no data yet -> retry
                    this.current().requestTime = System.currentTimeMillis();
     
                    // request the data
                    ResourceRequester.getInstance().request((byte) 1, level);
                }
            }
     
            if (this.current().order != null)
            {
                // try to load the image entry
                sleeper = (TimeWindowSleeper) cacheByKey.get(String.valueOf(level));
     
                if (sleeper == null)
                {
                    // cache miss - create entry
                    sleeper = new TimeWindowSleeper();
                    cacheByKey.put(String.valueOf(level), sleeper);
     
                    sleeper.image = ImageFactory.createImage(LocalStore.load(decode("") + level));
     
                    if (sleeper.image == null)
                    {
                        // remember request time
                        sleeper.requestTime = System.currentTimeMillis();
     
                        // request the image
                        ResourceRequester.getInstance().request((byte) 0, level);
                    }
                }
                else
                {
                    if (sleeper.image == null && (System.currentTimeMillis() - sleeper.requestTime > 6000L))
                    {
                        // no image yet -> retry
                        sleeper.requestTime = System.currentTimeMillis();
     
                        // request the image
                        ResourceRequester.getInstance().request((byte) 0, level);
                    }
                }
            }
     
            if(sleeper == null || sleeper.image == null || this.current().order == null) return;
            
            // advance to the next frame
            counter++;
     
            // wrap sequence
            if (counter >= this.current().order.length)
            {
                // timed task?
                if (expiry != -1L)
                {
                    // expired entry
                    if ((this.expiry - System.currentTimeMillis()) <= 0L)
                    {
                        // time is up - remove task
                        CacheBase.tasks.removeElement(this);
                    }
                    else
                    {
                        // re-initialize iterator
                        counter = 0;
                    }
                }
                else
                {
                    // without time limit
                    if (this.cancelled)
                    {
                        // infinite loop - reset pointer
                        counter = 0;
                    }
                    else
                    {
                        // decrement number of runs
                        this.attempt--;
     
                        if (this.attempt <= 0)
                        {
     
                            // completed execution
                            CacheBase.tasks.removeElement(this);
                        }
                        else
                        {
                            // re-initialize iterator
                            counter = 0;
                        }
                    }
                }
            }
     
            // mark image entry as used
            sleeper.lastUsed = System.currentTimeMillis();
        }
        catch(Exception e)
        {
            System.out.println(decode("")+e.toString());
        }
        
    }

    public static void clears()
    {
        cache      = null;
        cacheByKey = null;
        shortCache = null;
    }

    /**
     * Stores the parsed data for the given id if its entry has none yet.
     */
    public static void registerShort(short uniqueId, byte[] data)
    {
        CacheSlotData entry;
     
        // check for existing data
        entry = (CacheSlotData) shortCache.get(String.valueOf(uniqueId));
     
        if (entry == null || entry.order == null)
        {
            // no data yet - create entry
            entry = new CacheSlotData();
            entry = parse(data);
            shortCache.put(String.valueOf(uniqueId), entry);
        }
    }

    /**
     * Expires entries that have not been used for more than 10 minutes.
     */
    public static void expireShortEntries()
    {
        try
        {
            // get keys
            Enumeration keys = shortCache.keys();
     
            // walk all keys
            while (keys.hasMoreElements())
            {
                // extract key
                String       key   = (String) keys.nextElement();
                CacheSlotData entry = (CacheSlotData) shortCache.get(key);
     
                // remove expired entry
                if (System.currentTimeMillis() - entry.lastUsed > 600000L)
                {
                    shortCache.remove(key);
                }
            }
        }
        catch (Exception e)
        {}
    }

    /**
     * Decodes an XOR encrypted string by the given position of the char.
     *
     * @param content The content to decrypt / decode.
     */
    private static String decode(String content)
    {
        // read content
        char   result[] = content.toCharArray();
     
        // decode by xor
        for (int i = 0; i < result.length; i++)
        {
            // process char
            result[i] ^= (59 + i * 19);
        }
     
        // return result
        return new String(result);
    }

    /**
     * Queues a new task.
     *
     * @param vmLevel   id of the data and image to use
     * @param objectId  x position
     * @param messageId y position
     * @param action    number of runs (negative to loop forever)
     * @param delay     seconds the task stays active (0 or less for no limit)
     * @param pageId    positive to draw with normal x offsets, else with negated ones
     */
    @SuppressWarnings ("unchecked")
    public static void addTask(short vmLevel, int objectId, int messageId, byte action, short delay, int pageId)
    {
        // create task
        DelayedFetchTask task = new DelayedFetchTask();
     
        // set target + position
        task.level   = vmLevel;
        task.index  = objectId;
        task.listIndex = messageId;
        task.attempt   = action;
     
        // number of runs
        if (task.attempt < 0)
        {
            // unlimited
            task.cancelled = true;
        }
        else
        {
            task.cancelled = false;
        }
     
        // time from now
        if (delay > 0)
        {
            task.expiry = System.currentTimeMillis() + (delay * 1000);
        }
        else
        {
            // no time limit
            task.expiry = -1L;
        }
     
        task.pageId = pageId;
     
        // save task internally
        CacheBase.tasks.addElement(task);
    }

    private CacheSlotData current()
    {
        return cache[level];
    }

    /**
     * Parses bytes into slots, shorts and order.
     *
     * @param bytes input data
     *
     * @return returns parsed data, or null on error
     */
    private static CacheSlotData parse(byte[] bytes)
    {
        try
        {
            CacheSlotData hashmap = new CacheSlotData();
     
            // create data buffer
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream buffer = new DataInputStream(bais);
     
            // read number of slots
            hashmap.slots = new ShortSlot[buffer.readByte()];
     
            // process read slot definitions
            for (int i = 0; i < hashmap.slots.length; i++)
            {
                // slot defined
                hashmap.slots[i] = new ShortSlot();
     
                // skip unused byte
                buffer.readByte();
     
                // store region data
                hashmap.slots[i].level  = buffer.readUnsignedByte();
                hashmap.slots[i].index = buffer.readUnsignedByte();
                hashmap.slots[i].pageId = buffer.readUnsignedByte();
                hashmap.slots[i].listIndex   = buffer.readUnsignedByte();
            }
     
            // read number of shorts
            hashmap. shorts = new ShortTable[buffer.readShort()];
     
            // process read short definitions
            for (int i = 0; i < hashmap.shorts.length; i++)
            {
                // define short
                hashmap.shorts[i] = new ShortTable();

                // read short length
                short length = (short) buffer.readByte();
     
                hashmap.shorts[i].keys   = new short[length];
                hashmap.shorts[i].values   = new short[length];
                hashmap.shorts[i].flags    = new byte[length];
     
                for (int x = 0; x < length; x++)
                {
                    // process short slot definition
                    hashmap.shorts[i].keys[x] = buffer.readShort();
                    hashmap.shorts[i].values[x] = buffer.readShort();
                    hashmap.shorts[i].flags[x] = buffer.readByte();
                }
            }
     
            // read main order length
            short main = buffer.readShort();
     
            // process order
            hashmap.order      = new short[main];
     
            // process read order definitions
            for (int i = 0; i < main; i++)
            {
                // read order tag
                hashmap.order[i] = buffer.readShort();
            }
     
            // return parsed data
            return hashmap;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
