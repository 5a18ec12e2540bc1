/*
 * Runs a repeating task that, once its mode and stage match the expected state, moves the client
 * to a target region and zone, then sends a message at most once a minute. On a mismatched state
 * it hands control to proceed, and when tasks are blocked it marks itself done.
 */
package app;

public final class DelayedFetchTask extends Task {

    private static String pageId;

    static {
        Static.regClass(16);
        cinitclone();
    }

    public static void cinitclone() {
        ClassInit.check(25);
        initPageId();
    }

    // time of the last sent message, in milliseconds
    private long index;

    public static void initPageId() {
        pageId = decode("");
    }

    public final void execute() {
        // A blocked state ends the task instead of acting.
        if (Task.isBlocked()) {
            Task.setDone(true);
        }
        else if (currentMode == States.expectedMode
                && currentStage == States.expectedStage) {

            // A mismatch in either coordinate triggers a move and a half-second pause, then
            // returns, so sending waits for a later call.
            if (Location.current().region != Client.targetRegion
                    || Location.current().zone != Client.targetZone) {

                Location.moveTo(Client.targetRegion, Client.targetZone);
                Client.sleep(500L);
                return;
            }

            // With index at 0 the first eligible call sends at once; a send at 1000 ms allows the
            // next at 61000 ms.
            if (System.currentTimeMillis() - index >= 60000) {
                Messenger.getInstance().send(decode(""));
                index = System.currentTimeMillis();
                return;
            }
        }
        else {
            proceed(currentMode, currentStage, modeParam, stageParam);
        }
    }


    public final void update(int first, int second) {
        super.b_();

        currentMode = Client.defaultMode;

        currentStage = Client.defaultStage;

        // Derived from the same default as currentMode, so both stay consistent.
        resolvedMode = States.lookup(Client.defaultMode);
    }

    public final String toString() {
        return new StringBuffer().append(pageId).append(decode("")).toString();
    }

    // XOR with a key that grows with the character position
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Position i uses key 99 + 20i (99, 119, 139…), and since XOR undoes itself, one
            // routine serves both directions.
            chars[i] ^= 99 + i * 20;
        }
        return new String(chars);
    }

    public static void clearPageId() {
        pageId = null;
    }

    public static void clears() {
        pageId = null;
    }
}
