/*
 * Holds nine values handed to the constructor in public fields and sorts the byte in enabled into
 * one of two ranges, or neither.
 */
package app.ui11;

public final class ReleaseProfile {
    public byte FrameTask;
    public boolean dirty2;
    public byte enabled;
    public String StringTable;
    public short CacheEntry;
    public String textFive;
    public short dirty;
    public byte textSix;
    public short text;

    /**
     * Parameters do not map to like-named fields: for example, sdkLevel goes into dirty and
     * platform into enabled.
     */
    public ReleaseProfile(short sdkLevel, byte platform, byte setupState, String oxappversion,
                   String typeRelease, byte debuggable, short internalSdk,
                   short incremental, boolean simulator) {
        dirty = sdkLevel;
        enabled = platform;
        FrameTask = setupState;
        StringTable = oxappversion;
        textFive = typeRelease;
        textSix = debuggable;
        text = internalSdk;
        CacheEntry = incremental;
        dirty2 = simulator;
    }

    /**
     * True for enabled from 0 to 15 inclusive; a negative byte such as -1 fails.
     */
    public final boolean isLowRange() {
        return this.enabled >= 0 && this.enabled <= 15;
    }

    /**
     * True only for 23, 24 or 25, so a value such as 16 falls in neither range.
     */
    public final boolean isMidRange() {
        return this.enabled >= 23 && this.enabled <= 25;
    }

}
