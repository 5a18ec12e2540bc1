/*
 * A polled game state that runs attempts at a tracked ComboEntry, capped at 20, showing progress
 * text through InfoPanel. update() branches on the static attempts counter, Tile2's value,
 * IndexBlock readiness and whether limitReached is set. parseLimit reads a new attempts value out
 * of a message, or pushes it past the cap. strings must be built by init(), which the static block
 * runs, before parseLimit is called.
 */
package app.ui15;

public final class textFieldD extends GameBase {

    public final void onHide() {
        // Both the attempt counter and the tracked entry are reset, so the next showing starts
        // from zero.
        attempts = 0;
        limitReached = Tile2.getIndex(0);
        super.onHide();
    }

    public final void onShow() {
        limitReached = Tile2.getIndex(0);
        super.onShow();
    }

    public final void update() {
        // Any value above 20, such as the 21 set by parseLimit, takes the final branch and resets
        // the loader.
        if (attempts <= 20) {
            if (Tile2.instance().value <= 0) {
                long l;
                // The time is multiplied by ten (50 becomes 500), and the same value is passed
                // again after setFlag.
                BackgroundLoader.setTime(l = (100L * BackgroundLoader.time) / 10L);
                GameBase.setFlag(true);
                BackgroundLoader.setTime(l);
            } else if (IndexBlock.isReady(IndexBlock.current)) {
                // With no entry tracked, the next attempt number (attempts + 1) is shown,
                // RetryWorker is started and a fresh entry is fetched.
                if (limitReached == null) {
                    InfoPanel.setText((new StringBuffer(decode(""))).append(attempts + 1).append(decode("")).toString());
                    InfoPanel.setPosition(25, InfoPanel.width, 0);
                    RetryWorker.start();
                    limitReached = Tile2.getIndex(0);
                } else if (limitReached.count >= limitReached.limit) {
                    // When the limit is reached but tiles remain, limitReached is cleared, so the
                    // next update takes the start branch again.
                    if (Tile2.getRemaining() <= 0) {
                        InfoPanel.setText(decode(""));
                    } else {
                        InfoPanel.setText((new StringBuffer(decode(""))).append(attempts).append(decode("")).toString());
                        InfoPanel.setPosition(25, InfoPanel.width, 2);
                        limitReached = null;
                    }
                } else {
                    InfoPanel.setText((new StringBuffer(decode(""))).append(attempts).append(decode("")).toString());
                    InfoPanel.setPosition(25, InfoPanel.width, 3);
                    IndexBlock.refresh();
                    open(nextState);
                }
            } else if ((limitReached != null) && (IndexBlock.current == limitReached.owner)) {
                if (limitReached.count >= limitReached.limit) {
                    GameBase.finish();
                } else {
                    // isOpen lets the progress text show once until it is set true again.
                    award(limitReached.kind, 1);
                    setIndex(-1);
                    if (isOpen) {
                        InfoPanel.setText((new StringBuffer(decode(""))).append(attempts).append(decode("")).append(limitReached.count).append("").append(limitReached.limit).append(" ").append(IndexRegistry.entries[limitReached.kind].label).toString());
                        isOpen = false;
                    }
                }
            }
        } else {
            InfoPanel.setText(decode(""));
            BackgroundLoader loader = BackgroundLoader.instance;
            BackgroundLoader.reset();
        }
    }

    public final String toString() {
        return (new StringBuffer(decode(""))).append(attempts).append(decode("")).toString();
    }

    public static void parseLimit(String s) {
        // The text between strings[1] and the first strings[2] is parsed; a non-number leaves
        // attempts unchanged.
        if (s.equals(strings[0])) {
            attempts = 21;
            RetryWorker.stop();
        } else {
            int i;
            if ((i = s.indexOf(strings[1])) >= 0) {
                String s1 = s.substring(i + strings[1].length(), s.indexOf(strings[2])).trim();
                try {
                    attempts = Integer.parseInt(s1);
                    return;
                } catch (NumberFormatException e) {
                    return;
                }
            }
        }
    }

    // Strings are stored XOR-masked with a key that grows with the character position.
    private static String decode(String s) {
        char[] ls = s.toCharArray();
        for (int i = 0; i < ls.length; i++) {
            // The key for each position is 101 + 27 * i: 101, 128, 155 and so on.
            ls[i] ^= (char) (101 + 27 * i);
        }

        return new String(ls);
    }

    public static void initStrings() {
        isOpen = false;
        strings = null;
        attempts = 0;
    }

    public static boolean isOpen;
    private ComboEntry limitReached;
    /**
     * Static, so every instance and toString share one count.
     */
    private static int attempts;
    private static String[] strings;

    public static void cinitclone() {
        TimeWindowSleeper.setCounter(10);
        init();
    }

    public static void init() {
        isOpen = false;
        strings = new String[]{decode(""), decode(""), decode("")};
    }

    public static void clears() {
        isOpen = false;
        strings = null;
        attempts = 0;
    }

    static {
        // Registers the class, then sets the counter and builds strings.
        Static.regClass(0x41);
        cinitclone();
    }
}
