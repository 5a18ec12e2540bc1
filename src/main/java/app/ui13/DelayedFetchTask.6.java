/*
 * Resolves numeric image ids to drawable images. An id whose index record fits inside one of the
 * preloaded atlas images is drawn as a region of that atlas. Any other id goes through a
 * string-keyed cache of CacheEntry objects, filled from DataStore, or requested through
 * DelayedCheck when nothing is stored locally. The index table (loaded by preloadAll), SpriteCache
 * (filled by preload) and cache (created at class init) are shared static state. Both index and
 * SpriteCache must be loaded before render or isReady, since their first test reads both.
 */
package app.ui13;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

/// 图片资源管理：本地图集索引与按 id 获取的图片缓存
public final class DelayedFetchTask {
    // 索引表，二维数组 [id][5]
    // 0: 资源包id
    // 1: x轴
    // 2: y轴
    // 3: 宽度
    // 4: 高度
    public static int[][] index;
    // 每个图片缓存资源的数组
    private static Image[] SpriteCache;
    // 用于将对应id的解码后图片缓存起来，超过3分钟未使用则清除
    private static SyncHashtable cache;

    /// 构造函数之一，以参数的形式给定四个值
    public DelayedFetchTask(int id, int x, int y, int width) {
        // Each int is narrowed to short, so values outside the short range wrap; for example 40000
        // becomes -25536.
        this.pageId = (short)id;
        this.listIndex = (short)x;
        this.slot = (short)y;
        this.level = (short)width;
    }

    /// 构造函数之一，加载索引表
    public DelayedFetchTask() {
        // Replaces the shared static index, so every no-arg instance reloads the whole table.
        loadIndex();
    }

    /// 静态初始化
    public static void cinitclone() {
        ClassRegistry.regClass(26);
        initCache();
    }

    public static void store(int id, byte[] data) {
        // The key is the decimal string of the id, the same key render, isReady and DataStore use.
        CacheEntry ce = (CacheEntry)cache.get(String.valueOf(id));
        if (ce == null) {
            ce = new CacheEntry();
            cache.put(
                String.valueOf(id),
                ce
            );
        }
        // Overwrites the image of an existing entry, so a pending entry created by render becomes
        // drawable on its next call.
        ce.image = ImageEntry.decode(data);
        if (Config.storeMode != 1) {
            DataStore.save(String.valueOf(id), data);
        }
    }

    /**
     * Falls back to the cache when id is past the table, or when x or width reaches the atlas
     * width, or y or height reaches the atlas height; for example, with a 256-wide atlas, width
     * 256 already falls back.
     */
    public static void render(Renderer ce, int id, int drawX, int drawY, int drawWidth, int drawHeight) {
        // 不在本地图集中的资源从缓存获取
        if (id >= index.length || index[id][1] >= SpriteCache[index[id][0]].getWidth() || index[id][3] >= SpriteCache[index[id][0]].getWidth() || index[id][2] >= SpriteCache[index[id][0]].getHeight() || index[id][4] >= SpriteCache[index[id][0]].getHeight()) {
            CacheEntry ce_r = (CacheEntry)cache.get(String.valueOf(id));
            if (ce_r == null) {
                ce_r = new CacheEntry();
                // 先将其他登记在案，不然它有可能一直发送请求
                cache.put(
                    String.valueOf(id),
                    ce_r
                );
                // 从本地存储读取并解码
                ce_r.image = ImageEntry.decode(DataStore.load(String.valueOf(id)));
                // A null image means nothing usable was stored; the timestamp starts the 60-second
                // retry window below.
                if (ce_r.image == null) {
                    ce_r.time = System.currentTimeMillis(); // 登记时间
                    DelayedCheck.getInstance().pollingLoop(id); // 立即开启发送
                }
            }
            else if (ce_r.image == null && System.currentTimeMillis() - ce_r.time > 60000L) {
                // 资源无效，但要求时间大于一分钟
                ce_r.time = System.currentTimeMillis(); // 队列中，重置时间
                // Re-requests at most once per 60000 ms: after a request at t=0, a call at 30 s
                // does nothing and a call at 61 s requests again.
                DelayedCheck.getInstance().pollingLoop(id); // 进入发送列表
            }
            // 从已有资源中渲染
            if (ce_r != null) {
                if (ce_r.image != null) {
                    ce.drawImage(ce_r.image, 0, 0, ce_r.image.getWidth(), ce_r.image.getHeight(), drawWidth, drawX, drawY, drawHeight);
                }
                // Refreshed even while the image is still null, so a pending entry that keeps
                // being rendered is not evicted.
                ce_r.lastUsed = System.currentTimeMillis(); // 记录最近使用时间
            }
        }
        else ce.drawImage(SpriteCache[index[id][0]], index[id][1], index[id][2], index[id][3], index[id][4], drawWidth, drawX, drawY, drawHeight);
    }

    /// 对字符串逐字符做异或解码
    private static String decode(String urlText) {
        char[] dataChars = urlText.toCharArray();
        for (int i = 0; i < dataChars.length; i++) {
            // Each character is XORed with 40 + 26·i, and char arithmetic keeps 16 bits; applying
            // the same pass twice restores the input.
            dataChars[i] ^= 40 + i * 26;
        }
        return new String(dataChars);
    }

    /// 清理释放超过 3 分钟未使用的图片缓存
    public static void evictStale() {
        try {
            // Any exception silently ends the sweep; the remaining entries are checked on the next
            // call.
            Enumeration keys = cache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                CacheEntry entry = (CacheEntry) cache.get(key);
                if (System.currentTimeMillis() - entry.lastUsed > 60000L * 3) {
                    cache.remove(key);
                }
            }
        }
        catch (Exception e) {
        }
    }

    /// 释放静态资源
    public static void releaseSprites() {
        // 删除静态资源
        SpriteCache = null;
        System.gc();
    }

    /// 加载静态资源到资源缓存
    public static void preload() {
        // 删除静态资源
        SpriteCache = null;
        // The old atlas is released first so it can be collected before the five new images load.
        System.gc();
        // 加载静态资源
        SpriteCache = new Image[] {
            ResourceLoader.loadImage(decode("")),
            ResourceLoader.loadImage(decode("")),
            ResourceLoader.loadImage(decode("")),
            ResourceLoader.loadImage(decode("")),
            ResourceLoader.loadImage(decode(""))
        };
        // 创建 1x1 半透明图像
        Image.createRGBImage(new int[] { 0x88000000 }, 1, 1, true);
    }

    /// 加载存有图片位置与长宽的表
    private static void loadIndex() {
        try {
            // Format: a signed short count, then per record one unsigned byte (atlas number) and
            // four signed shorts.
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(DataStore.load(decode(""))));
            int length = dis.readShort();
            // If the stream ends early, the exception is caught after allocation, leaving the
            // unread rows all zero.
            index = new int[length][5];
            for (int i = 0; i < length; i++) {
                index[i][0] = dis.readUnsignedByte();
                index[i][1] = dis.readShort();
                index[i][2] = dis.readShort();
                index[i][3] = dis.readShort();
                index[i][4] = dis.readShort();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void preloadAll() {
        // 构造时加载索引表
        new DelayedFetchTask();
    }

    public static void initCache() {
        // 创建缓存
        cache = new SyncHashtable();
    }

    /// 资源对应的图片是否可以显示
    public static boolean isReady(int id) {
        // 不在本地图集中的资源从缓存获取
        if (id >= index.length || index[id][1] >= SpriteCache[index[id][0]].getWidth() || index[id][3] >= SpriteCache[index[id][0]].getWidth() || index[id][2] >= SpriteCache[index[id][0]].getHeight() || index[id][4] >= SpriteCache[index[id][0]].getHeight()) {
            // Same lookup and retry as render, without drawing or updating lastUsed.
            CacheEntry ce = (CacheEntry)cache.get(String.valueOf(id));
            if (ce == null) {
                ce = new CacheEntry();
                // 先将其他登记在案，不然它有可能一直发送请求
                cache.put(
                    String.valueOf(id),
                    ce
                );
                // 从本地存储读取并解码
                ce.image = ImageEntry.decode(DataStore.load(String.valueOf(id)));
                if (ce.image == null) {
                    ce.time = System.currentTimeMillis(); // 登记时间
                    DelayedCheck.getInstance().pollingLoop(id); // 立即开启发送
                }
                // Even when stored data decodes here, this first call returns false; the next call
                // sees the image and returns true.
                return false;
            }
            else if (ce.image != null) return true; // 直接返回已读取成功
            else if (ce.image == null && System.currentTimeMillis() - ce.time > 60000L) {
                // 资源无效，但要求时间大于一分钟
                ce.time = System.currentTimeMillis(); // 队列中，重置时间
                DelayedCheck.getInstance().pollingLoop(id); // 进入发送列表
                return false;
            }
            return false;
        }
        // Ids that fit an atlas are always ready.
        return true;
    }

    /// 清除所有
    public static void clearAll() {
        // After this, index, SpriteCache and cache must be rebuilt through preloadAll, preload and
        // initCache before rendering again.
        index = null;
        SpriteCache = null;
        cache = null;
    }

    /// 获取图片高度
    public static int getLevel(int detail) { return index[detail][4]; }

    // 释放活动资源
    public static void clears() {
        index = null;
        SpriteCache = null;
        cache = null;
    }

    public short pageId;
    public short listIndex;
    public short slot;
    public short level;

    static {
        // Registration runs first; cinitclone then creates the cache, so cache exists before any
        // static method is called.
        Static.regClass(61);
        cinitclone();
    }
}
