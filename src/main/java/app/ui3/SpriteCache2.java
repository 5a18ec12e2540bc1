package app.ui3;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class SpriteCache2 extends SceneItem {

    private short level;
    private SpriteImage instance;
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
    private static AnimationData[] dirty4;
    private static CacheTable byShortKey;
    private static CacheTable tallScreenTable;
    private boolean isVisible;

    /**
     * 加载图片数据，必要时保存到本地存储
     *
     * @param tag       编号
     * @param dynFrames 图片字节
     */
    public static void loadByte(byte tag, byte[] dynFrames) {
        SpriteImage frame;
        if ((frame = (SpriteImage) byShortKey.get(String.valueOf(tag)))
                == null) {
            frame = new SpriteImage();
            byShortKey.put(String.valueOf(tag), frame);
        }
        frame.image = ImageLoader.createImage(dynFrames);
        if (Settings.cacheMode != 1) {
            // 保存到本地
            ResourceStore.save(unscramble("") + tag, dynFrames);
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
                SpriteImage temp = (SpriteImage) byShortKey.get(
                        key);
                if ((System.currentTimeMillis() - temp.lastUsed) > 60000L) {
                    byShortKey.remove(key);
                }
            }

        } catch (Exception _ex) {
        }
    }

    /**
     * 加载动画-字节缓冲区
     */
    private static AnimationData loadEntry(byte[] b) {
        try {
            AnimationData comp;

            /// 动画对象
            comp = new AnimationData();

            ByteArrayInputStream ai = new ByteArrayInputStream(b);
            DataInputStream      di = new DataInputStream(ai);

            comp.parts = new AnimationPart[di.readByte()];
            for (int i = 0; i < comp.parts.length; i++) { //获取图片区域
                comp.parts[i] = new AnimationPart();
                di.readByte(); // 跳过一个字节
                comp.parts[i].srcX = di.readUnsignedByte();
                comp.parts[i].srcY = di.readUnsignedByte();
                comp.parts[i].width = di.readUnsignedByte();
                comp.parts[i].height = di.readUnsignedByte();

            }
            comp.frames = new AnimationFrame[di.readShort()];
            for (int i = 0; i < comp.frames.length; i++) {
                comp.frames[i] = new AnimationFrame();

                // 本帧的区域数
                short tags_ = (short) di.readByte();
                comp.frames[i].offsetX = new short[tags_];
                comp.frames[i].offsetY = new short[tags_];
                comp.frames[i].partIndex = new byte[tags_];

                for (int j = 0; j < tags_; j++) {
                    comp.frames[i].offsetX[j] = di.readShort();
                    comp.frames[i].offsetY[j] = di.readShort();
                    comp.frames[i].partIndex[j] = di.readByte();
                }
            }

            short tempSize = di.readShort();
            comp.sequence = new short[tempSize];
            for (int i = 0; i < tempSize; i++) {
                comp.sequence[i] = di.readShort();
            }
            return comp;

        } catch (Exception _ex) {
            return null;
        }
    }


    /**
     * 当前编号对应的动画数据
     */
    private AnimationData newSlot() {
        return dirty4[level];
    }

    /**
     * 加载动画数据
     *
     * @param tag 标注是哪个对象
     * @param b   动画数据
     */
    public static void loadShort(short tag, byte[] b) {
        if (((AnimationData) tallScreenTable.get(String.valueOf(tag))).sequence
                == null) {
            new AnimationData();
            AnimationData dyn = loadEntry(b);
            tallScreenTable.put(String.valueOf(tag), dyn);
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
                AnimationData temp = (AnimationData) tallScreenTable.get(
                        key);
                if ((System.currentTimeMillis() - temp.lastUseTime) > 600000L) {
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
        if (instance != null && instance.image != null && newSlot().sequence != null) {
            AnimationFrame frame = newSlot().frames[newSlot().sequence[pendingCount]];
            for (int i = 0; i < frame.offsetX.length; i++) {
                AnimationData data = newSlot();
                byte b = frame.partIndex[i];
                AnimationPart part = data.parts[b];
                if (listIndex > 0) {
                    g.drawRegion(instance.image, part.srcX, part.srcY, part.width, part.height, 0,
                            text + frame.offsetX[i], tallScreen + frame.offsetY[i] - 1, 20);
                } else { // 镜像绘制
                    g.drawRegion(instance.image, part.srcX, part.srcY, part.width, part.height, 2,
                            text - frame.offsetX[i], tallScreen + frame.offsetY[i] - 1, 24);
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
        dirty4 = new AnimationData[20];
        byShortKey = new CacheTable();
        tallScreenTable = new CacheTable();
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
        SpriteCache2 sl;
        (sl = new SpriteCache2()).level = levelID;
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
        SceneItem.items.addElement(sl);
    }

    /**
     * 更新动画帧，缺少数据时发出请求
     */
    public final void update() {
        try {
            // 1，获取动画数据，没有就请求
            dirty4[level] = (AnimationData) tallScreenTable.get(
                    String.valueOf(level));
            if (dirty4[level] == null) {
                dirty4[level] = new AnimationData();
                tallScreenTable.put(String.valueOf(level), dirty4[level]);
                newSlot().lastRequestTime = (System.currentTimeMillis());
                RequestSender.getInstance().request((byte) 1, level);
            } else if (newSlot().sequence == null
                    && (System.currentTimeMillis() - newSlot().lastRequestTime) > 3000L) {
                newSlot().lastRequestTime = (System.currentTimeMillis());
                RequestSender.getInstance().request((byte) 1, level);
            }
            // 2，获取图片，本地没有就请求
            if (newSlot().sequence != null) {
                instance = (SpriteImage) byShortKey.get(String.valueOf(level));
                if (instance == null) {
                    instance = new SpriteImage();
                    byShortKey.put(String.valueOf(level), instance);
                    instance.image = ImageLoader.createImage(ResourceStore.load(unscramble("") + level));
                    if (instance.image == null) {
                        instance.lastRequest = (System.currentTimeMillis());
                        RequestSender.getInstance().request((byte) 0, level);
                    }
                } else if (instance.image == null
                        && (System.currentTimeMillis() - instance.lastRequest) > 6000L) {
                    instance.lastRequest = (System.currentTimeMillis());
                    RequestSender.getInstance().request((byte) 0, level);
                }
            }

            if ((((instance == null) || (instance.image == null)) || (newSlot().sequence == null))) {
                return;
            }

            // 播放到最后一帧，要么删除这个动画，要么重新播放
            if ((++pendingCount >= newSlot().sequence.length)) {

                if ((tags != -1L)) { // 按时间删除
                    if ((tags - (System.currentTimeMillis())) <= 0L) {
                        SceneItem.items.removeElement(this);
                    } else {
                        pendingCount = 0;//重新播放
                    }

                } else if (!isVisible) { // 按次数删除
                    enabled--;
                    if (enabled <= 0) {
                        SceneItem.items.removeElement(this);
                    } else {
                        pendingCount = 0; //重新播放
                    }
                } else { //无限播
                    pendingCount = 0; //重新播放
                }
            }

            // 记录图片使用时间
            instance.lastUsed = (System.currentTimeMillis());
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
        ClassRegistry.register(56);
        initTablesNew();
    }

}
