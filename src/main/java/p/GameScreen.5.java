/*
 * Static helpers for the game screen: they queue work-task instructions into two slots, clear task
 * flags, drop cached images and open dialogs through AssetBase.call, storing AssetBase in pending
 * after each call.
 */
package p;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink {
    public static boolean WorkTask_Box;
    public static boolean chckHit;
    public static boolean dirty1;
    public static boolean[] task;
    public static boolean dirty2;
    public static boolean showInput;
    public static boolean interfaceInput5;

    private static Image[] frameImages;
    private static Image panelImage;
    private static Image overlayImage;
    private int[] params;

    private static int[] taskInstruction;
    private static int[] data1;
    private static int[] data2;
    public static int workTaskVariableIndex;

    // Takes the first of the two instruction slots that is still free (-1).
    public static boolean deliverWorkTaskVariableIndex(int value, int extra) {
        // While WorkTask_Box is set, the call fails and leaves every slot untouched.
        if (WorkTask_Box) {
            return false;
        } else {
            int slot = 0;
            if (taskInstruction[slot] != -1) {
                slot = 1;
                if (taskInstruction[slot] != -1) {
                    return false;
                }
            }

            // Writing 0 marks the slot as taken. For example, if slot 0 is busy and slot 1 holds
            // -1, the value and extra go into index 1 of data1 and data2.
            taskInstruction[slot] = 0;
            data1[slot] = value;
            data2[slot] = extra;
            return true;
        }
    }

    public static void setTaskVariable_0() {
        // The loop clears indices 0 to 13, so task must hold at least 14 entries.
        for (int i = 0; i < 14; ++i) {
            task[i] = false;
        }

        interfaceInput5 = false;
    }

    public final void minimapTaskDispatch(String confirmLabel, String cancelLabel, short code, String detail, String message) {
        LineBuffer payload = new LineBuffer();
        // The code and detail travel as a payload on the confirm button (8883). The cancel button
        // (8882) carries no payload.
        payload.addElement(new Short(code));
        payload.addElement(detail);
        AssetBase.call(message, new FetchTask(confirmLabel, this, 8883, payload), (FetchTask) null, new FetchTask(cancelLabel, this, 8882, (LineBuffer) null));
        pending = AssetBase;
    }

    public static void loadingClientInput(String message, FetchTask left, FetchTask right) {
        AssetBase.call(message, left, (FetchTask) null, right);
        pending = AssetBase;
    }

    public static void dataAttribute(String message) {
        AssetBase.call(message, (FetchTask) null, new FetchTask(Texts.closeLabel, instance, 8882, null), (FetchTask) null);
        pending = AssetBase;
        // Of these dialog helpers, only this one sets modal.
        AssetBase.modal = true;
    }

    public static void releaseImages() {
        // Nulling drops the references so the images can be garbage-collected.
        frameImages = null;
        panelImage = null;
        overlayImage = null;
    }

    public static void showMessage(String message) {
        AssetBase.call(message, (FetchTask) null, new FetchTask(Texts.okLabel, instance, 8882, null), (FetchTask) null);
        pending = AssetBase;
    }

}
