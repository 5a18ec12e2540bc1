/*
 * Plays short frame animations held in the SceneItem.index list, each built from animation data
 * and an image that are both looked up by effect number. Two static SyncHashtables, keyed by the
 * number as a string, share the parsed animation data and the decoded images across all effects.
 * loadAnimation and loadImage fill them when bytes arrive. run requests whatever is missing
 * through Service, advances frameIndex, and removes the effect when its time or play count is used
 * up. draw paints the current frame's regions, mirrored for a non-positive direction. The clearOld
 * methods drop entries that have gone unused, and the tables must be built by initTablesNew before
 * use.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class CachedData extends SceneItem {

    /**
     * Index into the 20-slot animations array and key, as a string, into both tables.
     */
    private short effectId;
    /**
     * Shared CachedImage for this effectId; every effect with the same id holds the same object.
     */
    private CachedImage instance;
    private int x; // 绘制x坐标
    private int  y; // 绘制y坐标
    private int  frameIndex; // 当前帧序号
    private int  direction; // 方向，大于0为正向，否则镜像
    private byte playsLeft = 0; // 剩余播放次数
    private long expiresAt = 0; // 过期时间，-1 表示不按时间删除
    static {
        Static.regClass(24);

        cinitclone();
    }

    // 按编号缓存的动画数据
    private static TimedStore[] animations;
    /**
     * imageCache maps an id to a CachedImage. animationTable maps an id to its TimedStore,
     * including a placeholder without frameSequence while a request is pending.
     */
    private static SyncHashtable imageCache;
    private static SyncHashtable animationTable;
    /**
     * True when playCount was negative; run then replays forever unless expiresAt ends the effect
     * first.
     */
    private boolean loopForever;

    /**
     * 加载图片数据，必要时保存到本地存储
     *
     * @param tag       编号
     * @param dynFrames 图片字节
     */
    public static void loadImage(byte tag, byte[] dynFrames) {
        // Reuses an existing CachedImage, so effects that already hold it draw the new image from
        // their next draw.
        CachedImage frame;
        if ((frame = (CachedImage) imageCache.get(String.valueOf(tag)))
                == null) {
            frame = new CachedImage();
            imageCache.put(String.valueOf(tag), frame);
        }
        frame.image = ImageUtil.decode(dynFrames);
        // In mode 1 the bytes are not kept, so once clearOld evicts the image, run has to request
        // it from the service again.
        if (Config.imageCacheMode != 1) {
            // 保存到本地
            Settings.setBytes(unscramble("") + Settings.EFFECT_IMAGE + tag, dynFrames);
        }
    }

    /**
     * 清除过期的图片缓存
     */
    public static void clearOld() {
        // Removes images unused for over 60 s. run refreshes lastUsed on every tick while the
        // effect is drawable, so only images of idle ids expire. An exception stops the sweep
        // without an error.
        try {
            Enumeration keys = imageCache.keys();
            while (keys.hasMoreElements()) {
                String   key   = (String) keys.nextElement();
                CachedImage temp = (CachedImage) imageCache.get(
                        key);
                if ((System.currentTimeMillis() - temp.lastUsed) > 60000L) {
                    imageCache.remove(key);
                }
            }

        } catch (Exception _ex) {
        }
    }

    /**
     * 加载动画-字节缓冲区
     */
    private static TimedStore loadEntry(byte[] b) {
        // Layout: a byte count of regions (each one skipped byte, then srcX, srcY, width and
        // height as unsigned bytes), a short count of frames (each a byte count of parts, each
        // part short x offset, short y offset and byte region index), then a short count of
        // frameSequence entries. Any read error returns null.
        try {
            TimedStore comp;

            /// 动画对象
            comp = new TimedStore();

            ByteArrayInputStream ai = new ByteArrayInputStream(b);
            DataInputStream      di = new DataInputStream(ai);

            // The count is a signed byte, so values from 128 read as negative and make the array
            // creation throw, which leads to a null result.
            comp.regions = new LayoutData[di.readByte()];
            for (int i = 0; i < comp.regions.length; i++) { //获取图片区域
                comp.regions[i] = new LayoutData();
                di.readByte(); // 跳过一个字节
                comp.regions[i].srcX = di.readUnsignedByte();
                comp.regions[i].srcY = di.readUnsignedByte();
                comp.regions[i].width = di.readUnsignedByte();
                comp.regions[i].height = di.readUnsignedByte();

            }
            comp.frames = new CacheSlotData[di.readShort()];
            for (int i = 0; i < comp.frames.length; i++) {
                comp.frames[i] = new CacheSlotData();

                // 本帧的区域数
                short tags_ = (short) di.readByte();
                comp.frames[i].keys = new short[tags_];
                comp.frames[i].values = new short[tags_];
                comp.frames[i].data = new byte[tags_];

                for (int j = 0; j < tags_; j++) {
                    comp.frames[i].keys[j] = di.readShort();
                    comp.frames[i].values[j] = di.readShort();
                    comp.frames[i].data[j] = di.readByte();
                }
            }

            // Each entry indexes frames; for example, [0, 0, 1] shows frame 0 twice, then frame 1.
            short tempSize = di.readShort();
            comp.frameSequence = new short[tempSize];
            for (int i = 0; i < tempSize; i++) {
                comp.frameSequence[i] = di.readShort();
            }
            return comp;

        } catch (Exception _ex) {
            return null;
        }
    }


    /**
     * 当前编号对应的动画数据
     */
    private TimedStore newSlot() {
        // Reads the array slot that run refreshes from animationTable, so draw sees what the last
        // run found.
        return animations[effectId];
    }

    /**
     * 加载动画数据
     *
     * @param tag 标注是哪个对象
     * @param b   动画数据
     */
    public static void loadAnimation(short tag, byte[] b) {
        // Accepts data only for an id with no entry or only a placeholder. Data that is already
        // parsed is never replaced.
        TimedStore known = (TimedStore) animationTable.get(String.valueOf(tag));
        if (known == null || known.frameSequence
                == null) {
            new TimedStore();
            TimedStore dyn = loadEntry(b);
            // data that does not parse is dropped, and asked for again after the timeout
            if (dyn != null) {
                animationTable.put(String.valueOf(tag), dyn);
            }
        }
    }

    /**
     * 清除过期的动画数据
     */
    public static void clearOldAnimations() {
        // Removes entries whose createdAt is more than 600000 ms, that is 10 minutes, old.
        try {
            Enumeration keys = animationTable.keys();
            while (keys.hasMoreElements()) {
                String   key   = (String) keys.nextElement();
                TimedStore temp = (TimedStore) animationTable.get(
                        key);
                if ((System.currentTimeMillis() - temp.createdAt) > 600000L) {
                    animationTable.remove(key);
                }
            }

        } catch (Exception _ex) {
        }
    }

    // 字符串解码
    private static String unscramble(String s) {
        // The key depends only on the position: 59 at index 0, 78 at index 1, 97 at index 2.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 59 + i * 19;
        }
        return new String(cs);
    }

    /**
     * 绘制当前帧
     */
    public final void draw(Painter g) {
        // Draws nothing until both the image and the frame sequence are present.
        if (instance != null && instance.image != null && newSlot().frameSequence != null) {
            // frameSequence maps the play position to a frame, and each part's data byte picks the
            // source region.
            CacheSlotData frame = newSlot().frames[newSlot().frameSequence[frameIndex]];
            for (int i = 0; i < frame.keys.length; i++) {
                TimedStore data = newSlot();
                byte b = frame.data[i];
                LayoutData part = data.regions[b];
                // Positive direction: offsets are added to x with transform 0 and anchor 20.
                // Otherwise they are subtracted with transform 2 and anchor 24, mirroring around
                // x.
                if (direction > 0) {
                    g.drawRegion(instance.image, part.srcX, part.srcY, part.width, part.height, 0,
                            x + frame.keys[i], y + frame.values[i] - 1, 20);
                } else { // 镜像绘制
                    g.drawRegion(instance.image, part.srcX, part.srcY, part.width, part.height, 2,
                            x - frame.keys[i], y + frame.values[i] - 1, 24);
                }
            }
        }
    }

    /**
     * Same effect as clears; initTablesNew must run before the next lookup.
     */
    public static void initTables() {
        animations = null;
        imageCache = null;
        animationTable = null;
    }

    public static void initTablesNew() {
        // Twenty slots allow effectIds 0..19; a larger id throws in run, which catches and prints
        // the error.
        animations = new TimedStore[20];
        imageCache = new SyncHashtable();
        animationTable = new SyncHashtable();
    }


    /**
     * 创建动画并加入列表
     *
     * @param effectId              动画编号
     * @param x                     x坐标
     * @param y                     y坐标
     * @param playCount             播放次数，小于0表示一直循环
     * @param lifetimeSeconds       存在的秒数，大于0时到期删除
     * @param direction             方向，大于0为正向，否则镜像
     */
    public static void add(short effectId, int x, int y, byte playCount, short lifetimeSeconds, int direction) {
        // Creates an effect and appends it to SceneItem.index; run fetches its data later.
        CachedData sl;
        (sl = new CachedData()).effectId = effectId;
        sl.x = x;
        sl.y = y;
        sl.playsLeft = playCount;
        if (sl.playsLeft < 0) {
            sl.loopForever = true;
        } else {
            sl.loopForever = false;
        }
        // For example, a lifetime of 3 gives expiresAt = now + 3000 ms; a value of 0 or less gives
        // -1, and the play count decides instead.
        if ((lifetimeSeconds > 0)) {
            sl.expiresAt = (System.currentTimeMillis()) + (lifetimeSeconds * 1000);
        } else {
            sl.expiresAt = -1;
        }

        sl.direction = direction;
        SceneItem.index.addElement(sl);
    }

    /**
     * 更新动画帧，缺少数据时发出请求
     */
    public final void run() {
        // Order matters: the animation data comes first, the image only once that data exists, and
        // the frame advances only when both are present.
        try {
            // 1，获取动画数据，没有就请求
            animations[effectId] = (TimedStore) animationTable.get(
                    String.valueOf(effectId));
            // The placeholder has a null frameSequence and marks the request as pending; retries
            // then wait at least 3000 ms, measured from lastSeen.
            if (animations[effectId] == null) {
                animations[effectId] = new TimedStore();
                animationTable.put(String.valueOf(effectId), animations[effectId]);
                newSlot().lastSeen = (System.currentTimeMillis());
                Service.getInstance().request((byte) 1, effectId);
            } else if (newSlot().frameSequence == null
                    && (System.currentTimeMillis() - newSlot().lastSeen) > 3000L) {
                newSlot().lastSeen = (System.currentTimeMillis());
                Service.getInstance().request((byte) 1, effectId);
            }
            // 2，获取图片，本地没有就请求
            if (newSlot().frameSequence != null) {
                instance = (CachedImage) imageCache.get(String.valueOf(effectId));
                if (instance == null) {
                    instance = new CachedImage();
                    imageCache.put(String.valueOf(effectId), instance);
                    // Tries the bytes loadImage saved locally first; only a failed decode sends a
                    // request, which is then retried at most every 6000 ms.
                    instance.image = ImageUtil.decode(Settings.getBytes(unscramble("") + Settings.EFFECT_IMAGE + effectId));
                    if (instance.image == null) {
                        instance.lastRequested = (System.currentTimeMillis());
                        Service.getInstance().request((byte) 0, effectId);
                    }
                } else if (instance.image == null
                        && (System.currentTimeMillis() - instance.lastRequested) > 6000L) {
                    instance.lastRequested = (System.currentTimeMillis());
                    Service.getInstance().request((byte) 0, effectId);
                }
            }

            if ((((instance == null) || (instance.image == null)) || (newSlot().frameSequence == null))) {
                return;
            }

            // 播放到最后一帧，要么删除这个动画，要么重新播放
            if ((++frameIndex >= newSlot().frameSequence.length)) {

                // A time limit takes precedence over the play count and the loop flag.
                if ((expiresAt != -1L)) { // 按时间删除
                    if ((expiresAt - (System.currentTimeMillis())) <= 0L) {
                        SceneItem.index.removeElement(this);
                    } else {
                        frameIndex = 0;//重新播放
                    }

                } else if (!loopForever) { // 按次数删除
                    // playCount 0 acts like 1: playsLeft drops to -1 after the first pass and the
                    // effect is removed.
                    playsLeft--;
                    if (playsLeft <= 0) {
                        SceneItem.index.removeElement(this);
                    } else {
                        frameIndex = 0; //重新播放
                    }
                } else { //无限播
                    frameIndex = 0; //重新播放
                }
            }

            // 记录图片使用时间
            instance.lastUsed = (System.currentTimeMillis());
        } catch (Exception _ex) {

            // All exceptions here are caught, so a failing effect stays in the list and is tried
            // again on the next run.
            System.out.println(unscramble("") + _ex.toString());
        }

    }


    /**
     * After this, initTablesNew must run before any table is used again.
     */
    public static void clears() {
        animations = null;
        imageCache = null;
        animationTable = null;
    }

    /**
     * Called from the static initializer. Calling it again recreates the tables and discards all
     * cached animations and images.
     */
    public static void cinitclone() {
        Bootstrap.init(56);
        initTablesNew();
    }

}
