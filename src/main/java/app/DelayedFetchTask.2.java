/*
 * Holds shared screen state as static flags, two claimable fetch slots and cached images, and
 * shows message boxes through MessageBox.send. Each message helper passes three EffectCommand
 * positions to that call, some of them null, then copies allowRetry into needsReload.
 */
package app;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {
    public static boolean needsSort;
    public static boolean pendingPrompt;
    public static boolean alertFlag;
    public static boolean clearFlag;
    public static boolean[] allowSlots;
    public static boolean commandFlag;
    public static boolean allowSlot2;
    private static Image[] frameImages;
    private static Image backgroundNfc;
    private static Image overlayImage;
    private int[] cachedVarRanks;
    private static int[] cachedVarIds;
    private static int[] cachedPageIds;
    private static int[] cachedVarScales;
    public static int cachedPageCount;

    // Claims the first of two slots; a slot is free while its state is -1.
    public static boolean tryLockSlot0(int varId, int rank) {
        if (needsSort) return false;
        // If slot 0 is taken, slot 1 is tried; with both taken, idx is 1 and the check below
        // returns false.
        int idx = (cachedVarScales[0] == -1) ? 0 : 1;
        if (cachedVarScales[idx] != -1) return false;
        // Setting the state to 0 takes the slot out of the free state; the rank goes into
        // cachedPageIds.
        cachedVarScales[idx] = 0;
        cachedVarIds[idx] = varId;
        cachedPageIds[idx] = rank;
        return true;
    }


    public static void resetVarCaches() {
        int carry = 14;
        // Counts down from 13 to 0, so allowSlots needs at least 14 entries.
        while (carry > 0) {
            --carry;
            allowSlots[carry] = false;
        }
        allowSlot2 = false;
    }

    public static void clearCachedImages() {
        frameImages = null;
        backgroundNfc = null;
        overlayImage = null;
    }


    public final void enqueue(String text, String buttonLabel, short titleLen, String titleStr, String fetchLabel) {
        LineBuilder alert1;
        (alert1 = new LineBuilder()).addElement(new Short(titleLen));
        alert1.addElement(titleStr);
        // Command 8883 carries the payload back to this object; the 8882 command has none.
        MessageBox.send(fetchLabel, new EffectCommand(text, this, 8883, alert1), (EffectCommand) null, new EffectCommand(buttonLabel, this, 8882, null));
        needsReload = allowRetry;
    }


    public static void dispatch(String fetchLabel, EffectCommand redrawMsg, EffectCommand errorMsg) {
        MessageBox.send(fetchLabel, redrawMsg, (EffectCommand) null, errorMsg);
        needsReload = allowRetry;
    }


    public static void queueText(String text) {
        MessageBox.send(text, (EffectCommand) null, new EffectCommand(ListEditor.okLabel, instance, 8882, null), (EffectCommand) null);
        needsReload = allowRetry;
        // Only this helper sets MessageBox.ready, and it does so after the send.
        MessageBox.ready = true;
    }


    public static void release(String fetchLabel) {
        // Like queueText but with the back label, and MessageBox.ready is left unchanged.
        MessageBox.send(fetchLabel, (EffectCommand) null, new EffectCommand(ListEditor.backLabel, instance, 8882, null), (EffectCommand) null);
        needsReload = allowRetry;
    }
}
