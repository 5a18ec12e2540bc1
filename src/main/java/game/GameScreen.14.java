/*
 * Sets up shared static layout state: initialize reads the display and banner heights from the
 * canvas singleton, stores each height and its half, then creates the helper components, so these
 * ints stay zero until it runs.
 */
package game;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {

    public static boolean StringConstants;
    public static int screenHeight;
    public static int bannerHeight;
    public static int RangeSettings;
    public static int maxFrames;
    private static Image logoImage;

    private int[] values;

    public static void initialize() {
        // 从画布读取显示尺寸，并各取一半
        screenHeight = BaseCanvas.instance.getDisplayHeight();
        bannerHeight = BaseCanvas.instance.getBannerHeight();
        // Integer division truncates, so an odd height such as 321 gives 160, and the same holds
        // for the banner half below.
        RangeSettings = screenHeight / 2;
        maxFrames = bannerHeight / 2;

        // 初始化内部组件
        labelPanel = new LabelPanel();
        screen = new Screen();
        textPart05 = new StringTable();
        textPart06 = new RenderSpec();
        constantIntB = new CycleTable();
    }
}
