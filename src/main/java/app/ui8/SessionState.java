/*
 * Bundles session values given to the constructor and stamps its creation time into instance;
 * every field is public and can be changed afterwards.
 */
package app.ui8;

public final class SessionState {

    public byte code;
    public long instance;
    public String secondary;
    public short height;
    public short width;
    public String TimeWindowSleeper;
    public int level;
    public ArgList text;
    public int AppMidlet;
    public int dirty2;

    public SessionState(String secondaryValue, byte scheduler, short widthValue, short heightValue, int levelValue, String sleeperValue, ArgList argList, int appMidletValue, int dirtyValue) {
        // These defaults are all replaced by the parameters below, so none of them outlasts
        // construction.
        secondary = "";
        level = -1;
        TimeWindowSleeper = "";
        text = new ArgList();
        AppMidlet = -1;
        dirty2 = -1;
        secondary = secondaryValue;
        width = widthValue;
        height = heightValue;
        level = levelValue;
        TimeWindowSleeper = sleeperValue;
        text = argList;
        AppMidlet = appMidletValue;
        dirty2 = dirtyValue;
        // Creation time in milliseconds.
        instance = System.currentTimeMillis();
        // The byte passed as scheduler is stored as code.
        code = scheduler;
    }
}
