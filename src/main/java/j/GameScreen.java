/*
 * Sends requests through AssetBase.dispatch with ReplyHandler callbacks bound to this screen, and
 * each sender then sets activeDialog to pendingDialog. It also keeps a two-entry slot table and a
 * tag array that callers can reset.
 */
package j;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
    private int[] sinkData;
    private static int[] TaskListener, slotValues, SlotTableBase;
    public static int slotCount;
    public static boolean enabled2;
    private static Image label, logoImage, Span[];
    public static boolean[] tags;
    public static boolean DelayedFetchTask, GcReleaseTask;
    public static boolean text, dirty3, ClampedSelectTask;

    // Takes the first free slot of the two; a slot is free while its table entry is -1.
    public static boolean claimSlot(int item, int value) {
        if (DelayedFetchTask) return false;

        // The slot table must hold at least two entries; with {-1,-1} slot 0 is picked, with
        // {0,-1} slot 1, and with {0,0} the check below returns false.
        int slot = SlotTableBase[0] == -1 ? 0 : 1;
        if (SlotTableBase[slot] != -1) return false;

        // Setting 0 marks the slot taken, so the next call moves on to slot 1.
        SlotTableBase[slot] = 0;
        TaskListener[slot] = item;
        slotValues[slot] = value;
        return true;
    }

    public static void resetTags() {
        // Only the first 14 tags are cleared, so tags must have at least 14 entries or this
        // throws.
        for (int i = 0; i < 14; i++) tags[i] = false;
        enabled2 = false;
    }

    public final void queueCall(String recipientKey, String senderKey,
                                short npcType, String message, String endpoint) {
        ArgList dialogueArgs = new ArgList();
        dialogueArgs.addElement(new Short(npcType));
        dialogueArgs.addElement(message);

        // The recipient handler carries npcType and message as its arguments, while the sender
        // handler below gets none.
        ReplyHandler handler = new ReplyHandler(
                recipientKey, this, 8883, dialogueArgs);

        AssetBase.dispatch(endpoint, handler, null,
                new ReplyHandler(senderKey, this, 8882, null));

        activeDialog = pendingDialog;
    }

    public static void sendAsync(String endpoint, ReplyHandler outgoing, ReplyHandler incoming) {
        AssetBase.dispatch(endpoint, outgoing, null, incoming);
        activeDialog = pendingDialog;
    }

    public static void sendSimple(String endpoint) {
        AssetBase.dispatch(endpoint, null,
                new ReplyHandler(Labels.okText, instance, 8882, null), null);
        activeDialog = pendingDialog;
        // Unlike sendText, which otherwise matches it apart from the label, this also turns
        // AssetBase.enabled on.
        AssetBase.enabled = true;
    }

    public static void resetImages() {
        Span = null;
        label = null;
        logoImage = null;
    }

    public static void sendText(String endpoint) {
        AssetBase.dispatch(endpoint, null,
                new ReplyHandler(Labels.backText, instance, 8882, null), null);
        activeDialog = pendingDialog;
    }

}
