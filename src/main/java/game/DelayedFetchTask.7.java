/*
 * Sends a request at most once a minute while the game is in its main state and sub-state.
 * Otherwise it closes the game when closing, or passes the current state values to updateState.
 * The session mode and status are corrected first, which delays the send to a later call.
 * onSizeChanged resets the task back to the main state.
 */
package game;

/**
 * 间隔时间请求刷新任务
 */
public final class DelayedFetchTask
        extends GameBase {

    /**
     * Time in milliseconds of the last send; starting at 0 lets the first eligible call send at
     * once.
     */
    private long index;

    private static String pageId;

    static {
        Static.regClass(16);
        cinitclone();
    }

    public static void cinitclone() {
        ClassRegistry.register(25);
        initPageId();
    }

    public static void initPageId() {
        pageId = decrypt("");
    }

    /**
     * <pre>
     * 定时发送请求（每分钟一次）
     * </pre>
     */
    public final void execute() {
        if (GameBase.isClosing()) {
            GameBase.close(true);
        } else if (state == StateIds.MAIN && subState == StateIds.MAIN_SUB) {
            // 会话状态不符时先切换，稍后再试
            if (Session.current().mode != GameConst.SESSION_MODE
                    || Session.current().status != GameConst.SESSION_STATUS) {
                Session.change(GameConst.SESSION_MODE, GameConst.SESSION_STATUS);
                GameConst.sleep(500L);
                return;
            }
            // Below 60000 ms elapsed nothing is sent; for example, 59999 waits for a later call.
            if (System.currentTimeMillis() - index >= 60 * 1000) {
                Client.getInstance().send(decrypt(""));
                index = System.currentTimeMillis();
                return;
            }
        } else {
            updateState(
                    state, subState,
                    stateValue, stateExtra);
        }
    }

    public final void onSizeChanged(int param1, int param2) {
        super.reset();
        state = GameConst.MAIN_STATE;
        subState = GameConst.MAIN_SUB_STATE;
        stateKey = StateIds.keyFor(GameConst.MAIN_STATE);
    }

    public final String toString() {
        return new StringBuffer().append(pageId).append(decrypt("")).toString();
    }

    // 按位置异或解码字符串
    private static String decrypt(String input) {
        char[] cs = input.toCharArray();
        for (int i = 0; i < cs.length; i++)
            cs[i] ^= 99 + i * 20;
        return new String(cs);
    }

    public static void clearPageId() {
        pageId = null;
    }

    public static void clears() {
        pageId = null;
    }
}
