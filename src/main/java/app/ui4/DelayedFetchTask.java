/*
 * When entry 13 of sheet exists, this moves the actor to it if either axis is more than 22 cells
 * off, then refreshes the game and flushes the surface. It next loads the stored level index if
 * that differs from the current one.
 */
package app.ui4;

public final class DelayedFetchTask implements Runnable {
    private final int index;

    DelayedFetchTask(sheet mm, int index) {
        this.index = index;
    }

    public final void run() {
        var fm = sheet.get(13);
        if (fm != null) {
            // move to the actor when it is more than 22 cells away on either axis
            if (Math.abs(fm.row - Actor.getCurrent().row) > 22 || Math.abs(fm.col - Actor.getCurrent().col) > 22) {
                Actor.setAt(fm.row, fm.col);
            }
            Game.getInstance().refresh();
            Surface.flush();
            // Loading is skipped when index is already current, negative, or past the end of the
            // entries; with 5 entries, index 5 is rejected.
            if (LevelLoader.currentIndex != index && index >= 0 && index < sheet.getData().entries.length) {
                Game.getInstance().load(index, -1);
                LevelLoader.release();
                try {
                    // Pauses 100 ms after releasing the loader.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
