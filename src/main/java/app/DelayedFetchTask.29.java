package app;

public final class DelayedFetchTask extends GameBase {
    private long index;
    private static String pageId;

    static {
        Static.regClass(16);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(25);
        initStrings();
    }

    public static void initStrings() {
        pageId = decode("");
    }

    public final void tick() {
        if (GameBase.readDirty()) {
            GameBase.setDirty(true);
        } else if (state == States.ACTIVE_STATE && mode == States.ACTIVE_MODE) {
            // Reopen the session when it does not match the configured one
            if (Session.current().primary != Config.PRIMARY
                    || Session.current().secondary != Config.SECONDARY) {
                Session.open(Config.PRIMARY, Config.SECONDARY);
                Config.pause(500L);
                return;
            }
            // Send at most once per minute
            if (System.currentTimeMillis() - index >= 60000L) {
                Messenger.getInstance().send(decode(""));
                index = System.currentTimeMillis();
                return;
            }
        } else {
            update(state, mode, primaryParam, secondaryParam);
        }
    }

    public final void onChange(int width, int height) {
        super.reset();
        state = Config.INITIAL_STATE;
        mode = Config.INITIAL_MODE;
        stateInfo = States.infoFor(Config.INITIAL_STATE);
    }

    public final String toString() {
        return new StringBuffer()
                .append(pageId)
                .append(decode(""))
                .toString();
    }

    // XORs each character with a position-dependent key
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 99 + i * 20;
        }
        return new String(cs);
    }

    public static void resetPageId() {
        pageId = null;
    }

    public static void clears() {
        pageId = null;
    }
}
