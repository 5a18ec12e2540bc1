/*
 * Keeps session values such as the password, state, panel name, user name and status text in
 * static fields shared by every caller. Two routines null these fields in bulk, a check resets and
 * refreshes a controller, and a helper builds random digit strings.
 */
package o;

public final class SessionState extends GameCanvas implements ObjectSink {

    private int sessionCounter;
    private int sessionFlags;
    private static String[] storedValues;
    public static String pasword;
    public static String Ostate;
    public static String PanelName;
    public static String userName;
    public static String statusText;

    // Builds a string of 12 random decimal digits.
    public static String randomDigits() {
        String phone = "";
        for (int i = 0; i < 12; i++) {
            String phoneDigit = Integer.toString(RandomUtil.nextInt(0, 9));
            phone += phoneDigit;
        }
        return phone;
    }

    /**
     * Nulls the same fields as clears except statusText, which keeps its value here.
     */
    public static void initDefaults() {
        storedValues = null;
        pasword = null;
        Ostate = null;
        PanelName = null;
        userName = null;
        sessionData = null;
        panelCache = null;
        currentEntry = null;
        previousEntry = null;
        asgscore = (ScoreEntry[][]) null;
    }

    private static void checkState() {
        // Reset runs only when the object returned by SessionManager.isBusy() is not yet
        // initialized.
        if (!SessionManager.isBusy().initialized) {
            StateController.reset();
        }
        // Runs on both paths, so a reset is always followed by a refresh.
        StateController.refresh();
    }

    public static void clears() {
        storedValues = null;
        pasword = null;
        Ostate = null;
        PanelName = null;
        userName = null;
        sessionData = null;
        panelCache = null;
        currentEntry = null;
        previousEntry = null;
        asgscore = null;
        statusText = null;
    }

}
