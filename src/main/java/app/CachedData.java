package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class CachedData extends SceneItem {

    private short level;
    private CachedImage instance;
    private int text; // 绘制x坐标
    private int  tallScreen; // 绘制y坐标
    private int  pendingCount; // 当前帧序号
    private int  listIndex; // 方向，大于0为正向，否则镜像
    private byte enabled = 0; // 剩余播放次数
    private long tags = 0; // 过期时间，-1 表示不按时间删除
    static {
        Static.regClass(24);

        cinitclone();
    }

    // 按编号缓存的动画数据
    private static TimedStore[] dirty4;
    private static SyncHashtable byShortKey;
    private static SyncHashtable tallScreenTable;
    private boolean isVisible;

    /**
     * 加载图片数据，必要时保存到本地存储
     *
     * @param tag       编号
     * @param dynFrames 图片字节
     */
    public static void loadByte(byte tag, byte[] dynFrames) {
        CachedImage frame;
        if ((frame = (CachedImage) byShortKey.get(String.valueOf(tag)))
                == null) {
            frame = new CachedImage();
            byShortKey.put(String.valueOf(tag), frame);
        }
        frame.image = ImageUtil.decode(dynFrames);
        if (Config.imageCacheMode != 1) {
            // 保存到本地
            Settings.setBytes(unscramble("") + Settings.EFFECT_IMAGE + tag, dynFrames);
        }
    }

    /**
     * 清除过期的图片缓存
     */
    public static void clearOld() {
        try {
            Enumeration keys = byShortKey.keys();
            while (keys.hasMoreElements()) {
                String   key   = (String) keys.nextElement();
                CachedImage temp = (CachedImage) byShortKey.get(
                        key);
                if ((System.currentTimeMillis() - temp.created) > 60000L) {
                    byShortKey.remove(key);
                }
            }

        } catch (Exception _ex) {
        }
    }

    /**
     * 加载动画-字节缓冲区
     */
    private static TimedStore loadEntry(byte[] b) {
        try {
            TimedStore comp;

            /// 动画对象
            comp = new TimedStore();

            ByteArrayInputStream ai = new ByteArrayInputStream(b);
            DataInputStream      di = new DataInputStream(ai);

            comp.constants = new LayoutData[di.readByte()];
            for (int i = 0; i < comp.constants.length; i++) { //获取图片区域
                comp.constants[i] = new LayoutData();
                di.readByte(); // 跳过一个字节
                comp.constants[i].index = di.readUnsignedByte();
                comp.constants[i].listIndex = di.readUnsignedByte();
                comp.constants[i].pageSize = di.readUnsignedByte();
                comp.constants[i].slotCount = di.readUnsignedByte();

            }
            comp.entries = new CacheSlotData[di.readShort()];
            for (int i = 0; i < comp.entries.length; i++) {
                comp.entries[i] = new CacheSlotData();

                // 本帧的区域数
                short tags_ = (short) di.readByte();
                comp.entries[i].keys = new short[tags_];
                comp.entries[i].values = new short[tags_];
                comp.entries[i].data = new byte[tags_];

                for (int j = 0; j < tags_; j++) {
                    comp.entries[i].keys[j] = di.readShort();
                    comp.entries[i].values[j] = di.readShort();
                    comp.entries[i].data[j] = di.readByte();
                }
            }

            short tempSize = di.readShort();
            comp.scores = new short[tempSize];
            for (int i = 0; i < tempSize; i++) {
                comp.scores[i] = di.readShort();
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
        return dirty4[level];
    }

    /**
     * 加载动画数据
     *
     * @param tag 标注是哪个对象
     * @param b   动画数据
     */
    public static void loadShort(short tag, byte[] b) {
        TimedStore known = (TimedStore) tallScreenTable.get(String.valueOf(tag));
        if (known.scores
                == null) {
            new TimedStore();
            TimedStore dyn = loadEntry(b);
            // data that does not parse is dropped, and asked for again after the timeout
            if (dyn != null) {
                tallScreenTable.put(String.valueOf(tag), dyn);
            }
        }
    }

    /**
     * 清除过期的动画数据
     */
    public static void clearOldAnimations() {
        try {
            Enumeration keys = tallScreenTable.keys();
            while (keys.hasMoreElements()) {
                String   key   = (String) keys.nextElement();
                TimedStore temp = (TimedStore) tallScreenTable.get(
                        key);
                if ((System.currentTimeMillis() - temp.createdAt) > 600000L) {
                    tallScreenTable.remove(key);
                }
            }

        } catch (Exception _ex) {
        }
    }

    // 字符串解码
    private static String unscramble(String s) {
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
        if (instance != null && instance.image != null && newSlot().scores != null) {
            CacheSlotData frame = newSlot().entries[newSlot().scores[pendingCount]];
            for (int i = 0; i < frame.keys.length; i++) {
                TimedStore data = newSlot();
                byte b = frame.data[i];
                LayoutData part = data.constants[b];
                if (listIndex > 0) {
                    g.drawRegion(instance.image, part.index, part.listIndex, part.pageSize, part.slotCount, 0,
                            text + frame.keys[i], tallScreen + frame.values[i] - 1, 20);
                } else { // 镜像绘制
                    g.drawRegion(instance.image, part.index, part.listIndex, part.pageSize, part.slotCount, 2,
                            text - frame.keys[i], tallScreen + frame.values[i] - 1, 24);
                }
            }
        }
    }

    public static void initTables() {
        dirty4 = null;
        byShortKey = null;
        tallScreenTable = null;
    }

    public static void initTablesNew() {
        dirty4 = new TimedStore[20];
        byShortKey = new SyncHashtable();
        tallScreenTable = new SyncHashtable();
    }


    /**
     * 创建动画并加入列表
     *
     * @param levelID               动画编号
     * @param text                  x坐标
     * @param tallScreen            y坐标
     * @param fadeOutMode           播放次数，小于0表示一直循环
     * @param pendingDeleteDuration 存在的秒数，大于0时到期删除
     * @param timeOut               方向，大于0为正向，否则镜像
     */
    public static void add(short levelID, int text, int tallScreen, byte fadeOutMode, short pendingDeleteDuration, int timeOut) {
        CachedData sl;
        (sl = new CachedData()).level = levelID;
        sl.text = text;
        sl.tallScreen = tallScreen;
        sl.enabled = fadeOutMode;
        if (sl.enabled < 0) {
            sl.isVisible = true;
        } else {
            sl.isVisible = false;
        }
        if ((pendingDeleteDuration > 0)) {
            sl.tags = (System.currentTimeMillis()) + (pendingDeleteDuration * 1000);
        } else {
            sl.tags = -1;
        }

        sl.listIndex = timeOut;
        SceneItem.index.addElement(sl);
    }

    /**
     * 更新动画帧，缺少数据时发出请求
     */
    public final void run() {
        try {
            // 1，获取动画数据，没有就请求
            dirty4[level] = (TimedStore) tallScreenTable.get(
                    String.valueOf(level));
            if (dirty4[level] == null) {
                dirty4[level] = new TimedStore();
                tallScreenTable.put(String.valueOf(level), dirty4[level]);
                newSlot().lastSeen = (System.currentTimeMillis());
                Service.getInstance().request((byte) 1, level);
            } else if (newSlot().scores == null
                    && (System.currentTimeMillis() - newSlot().lastSeen) > 3000L) {
                newSlot().lastSeen = (System.currentTimeMillis());
                Service.getInstance().request((byte) 1, level);
            }
            // 2，获取图片，本地没有就请求
            if (newSlot().scores != null) {
                instance = (CachedImage) byShortKey.get(String.valueOf(level));
                if (instance == null) {
                    instance = new CachedImage();
                    byShortKey.put(String.valueOf(level), instance);
                    instance.image = ImageUtil.decode(Settings.getBytes(unscramble("") + Settings.EFFECT_IMAGE + level));
                    if (instance.image == null) {
                        instance.lastAccess = (System.currentTimeMillis());
                        Service.getInstance().request((byte) 0, level);
                    }
                } else if (instance.image == null
                        && (System.currentTimeMillis() - instance.lastAccess) > 6000L) {
                    instance.lastAccess = (System.currentTimeMillis());
                    Service.getInstance().request((byte) 0, level);
                }
            }

            if ((((instance == null) || (instance.image == null)) || (newSlot().scores == null))) {
                return;
            }

            // 播放到最后一帧，要么删除这个动画，要么重新播放
            if ((++pendingCount >= newSlot().scores.length)) {

                if ((tags != -1L)) { // 按时间删除
                    if ((tags - (System.currentTimeMillis())) <= 0L) {
                        SceneItem.index.removeElement(this);
                    } else {
                        pendingCount = 0;//重新播放
                    }

                } else if (!isVisible) { // 按次数删除
                    enabled--;
                    if (enabled <= 0) {
                        SceneItem.index.removeElement(this);
                    } else {
                        pendingCount = 0; //重新播放
                    }
                } else { //无限播
                    pendingCount = 0; //重新播放
                }
            }

            // 记录图片使用时间
            instance.created = (System.currentTimeMillis());
        } catch (Exception _ex) {

            System.out.println(unscramble("") + _ex.toString());
        }

    }


    public static void clears() {
        dirty4 = null;
        byShortKey = null;
        tallScreenTable = null;
    }

    public static void cinitclone() {
        Bootstrap.init(56);
        initTablesNew();
    }

}
