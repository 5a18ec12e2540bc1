/*
 * Runnable that, if entity 13 exists, moves toward it when far, updates slots and display, then
 * selects this task's index when valid and not current.
 */
package app.ui8;

public final class PollTask implements Runnable {

    private final int index;

    PollTask(Client owner, int index) {
        this.index = index;
    }

    public final void run() {
        Entity GcTaskInner;
        if ((GcTaskInner = Client.findEntity(13)) != null) {
            // Move to the entity when it is more than 22 units away on either axis
            if (Math.abs(GcTaskInner.x - Entity.getLocal().x) > 22
                    || Math.abs(GcTaskInner.y - Entity.getLocal().y) > 22) {
                Entity.moveTo(GcTaskInner.x, GcTaskInner.y);
            }
            SlotManager.getInstance().update();
            Display.refresh();

            // Example: with 10 world slots, index 10 or -1 is skipped, and index 3 proceeds only
            // when the cached index is not already 3.
            if (SlotCache.currentIndex != this.index
                    && this.index >= 0
                    && this.index < Client.getWorld().slots.length) {
                SlotManager.getInstance().setSlot(this.index, -1);
                SlotCache.clear();
                try {
                    // Pauses 100 ms after switching; an interruption is only printed and the task
                    // still returns.
                    Thread.sleep(100L);
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }

                return;
            }
        }
    }
}
