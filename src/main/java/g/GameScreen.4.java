package g;
import javax.microedition.lcdui.Image;

public final class GameScreen
        extends ScreenBase
        implements ObjectSink {

    public static boolean disabled;
    public static boolean shown;
    public static boolean ready;
    public static boolean active;
    public static boolean[] flags;
    public static boolean pending;
    public static boolean dirty;

    private static Image[] frames;
    private static Image logoImage;
    private static Image iconImage;

    private int[] buffer;

    // Two-entry slot table: id, value and state (-1 = free)
    private static int[] slotIds;
    private static int[] slotValues;
    private static int[] slotStates;
    public static int counter;

    public static boolean tryAssign(int slot, int value) {
        if (disabled) return false;

        // Slot 0 is taken when free, otherwise slot 1 is tried; a state of 0 marks a slot as
        // occupied until something sets it back to -1.
        int idx = slotStates[0] == -1 ? 0 : 1;
        if (slotStates[idx] != -1) return false; // both slots taken

        slotStates[idx] = 0;
        slotIds[idx] = slot;
        slotValues[idx] = value;
        return true;
    }

    public static void resetSlots() {
        // Clears the first 14 flags, so flags must hold at least 14 entries; the slot table is
        // left unchanged.
        for (int i = 0; i < 14; i++) {
            flags[i] = false;
        }
        dirty = false;
    }

    public final void queueMessage(String widget, String key, short param, String source, String tag) {
        // The list holds param (boxed as a Short) then source, in that order; only the 8883
        // notifier gets it.
        ClockList cl = new ClockList();
        cl.addElement(new Short(param));
        cl.addElement(source);
        TaskListener.postNotice(tag,
                new Notifier(widget, this, 8883, cl),
                (Notifier) null,
                new Notifier(key, this, 8882, null));
        currentScreen = noticeScreen;
    }

    public static void dispatch(String widget, Notifier yesCb, Notifier noCb) {
        TaskListener.postNotice(widget, yesCb, (Notifier) null, noCb);
        currentScreen = noticeScreen;
    }

    public static void postAlert(String q) {
        // Only the middle notifier is set here, unlike dispatch, which fills the first and last.
        TaskListener.postNotice(q, (Notifier) null,
                new Notifier(Labels.alertSource, instance, 8882, null),
                (Notifier) null);
        currentScreen = noticeScreen;
        TaskListener.alertEnabled = true;
    }

    public static void postWarning() {
        // Drops the image references, so any later use sees null until they are set again.
        logoImage = null;
        iconImage = null;
        frames = null;
    }

    public static void postNotice(String key) {
        TaskListener.postNotice(key, (Notifier) null,
                new Notifier(Labels.noticeSource, instance, 8882, null),
                (Notifier) null);
        currentScreen = noticeScreen;
    }

}
