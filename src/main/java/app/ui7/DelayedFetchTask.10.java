/*
 * Runs a per-tick loop that fetches entry tables and tracks a page counter. onTick checks its
 * cases in order: counter past 20, then an expired delay, then a ready ArrayChecker, then a table
 * whose source matches ArrayChecker.value. parseArgument reads responseText into the counter.
 * pageId must be filled by initPageIds before parsing; the static block does this.
 */
package app.ui7;

public final class DelayedFetchTask extends GameBase {
    private Tile2 indexTable;
    /**
     * Page counter shown in status text; any value above 20 ends the loop on the next tick.
     */
    private static int listIndex;
    public static boolean index;
    private static String[] pageId;

    public final void reset() {
        listIndex = 0;
        indexTable = BufferProcessor.getInstance(0);
        super.reset();
    }

    // Reverses the position-keyed XOR applied to string literals
    private static String decode(String cs) {
        char[] chars = cs.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            chars[i] = (char)(chars[i] ^ i * 27 + 101);
        }

        return new String(chars);
    }

    public final void dispose() {
       indexTable = BufferProcessor.getInstance(0);
        super.dispose();
    }

    public final void onTick() {
        // A value of 21 set by parseArgument reaches this branch.
        if (listIndex > 20) {
            TextSpan.setText(decode(""));
            MemoryReclaimer current = MemoryReclaimer.instance;
            MemoryReclaimer.clearRange();
        } else if (BufferProcessor.getInstance().delay <= 0) {
            long time;
            // The long multiply runs before the divide, so a time of 7 sends 700 / 10 = 70, and
            // that same value is sent again after enabling.
            MemoryReclaimer.sendCommand(time = 100L * MemoryReclaimer.time / 10L);
            GameBase.setEnabled(true);
            MemoryReclaimer.sendCommand(time);
        } else if (ArrayChecker.isReady(ArrayChecker.value)) {
            // A null table means the previous one was used up; this fetches a fresh one and shows
            // the next page number, listIndex + 1.
            if (this.indexTable == null) {
                TextSpan.setText(new StringBuffer().append(decode("")).append(listIndex + 1).append(decode("")).toString());
                TextSpan.setValue(25, TextSpan.frameHeight, 0);
                ClampedSelectTask.clearIndex();
                this.indexTable = BufferProcessor.getInstance(0);
            } else if (this.indexTable.position >= this.indexTable.limit) {
                // Clearing the table here makes the next ready tick take the fetch branch above.
                if (BufferProcessor.remaining() > 0) {
                    TextSpan.setText(new StringBuffer().append(decode("")).append(listIndex).append(decode("")).toString());
                    TextSpan.setValue(25, TextSpan.frameHeight, 2);
                    this.indexTable = null;
                } else {
                    TextSpan.setText(decode(""));
                }
            } else {
                TextSpan.setText(new StringBuffer().append(decode("")).append(listIndex).append(decode("")).toString());
                TextSpan.setValue(25, TextSpan.frameHeight, 3);
                ArrayChecker.updateView();
                // This may raise listIndex, or set it to 21 to end the loop.
                parseArgument(responseText);
            }
        } else if (this.indexTable != null && ArrayChecker.value == this.indexTable.source) {
            if (this.indexTable.position >= this.indexTable.limit) {
                GameBase.stop();
            } else {
                select(this.indexTable.entryIndex, 1);
                setIndex(-1);
                // The flag is cleared after one report, so progress prints once each time it is
                // set.
                if (index) {
                    TextSpan.setText(new StringBuffer().append(decode("")).append(listIndex).append(decode("")).append(this.indexTable.position).append("").append(this.indexTable.limit).append(" ").append(EntryTable.entries[this.indexTable.entryIndex].label).toString());
                    index = false;
                }
            }
        }

    }

    public final String toString() {
        return new StringBuffer().append(decode("")).append(listIndex).append(decode("")).toString();
    }

    /**
     * Throws if pageId is null, meaning initPageIds has not run since clears or resetState.
     */
    public static void parseArgument(String str) {
        if (str.equals(pageId[0])) {
           listIndex = 21;
            ClampedSelectTask.clear();
        } else {
            int start;
            if ((start = str.indexOf(pageId[1])) >= 0) {
                str = str.substring(start + pageId[1].length(), str.indexOf(pageId[2])).trim();

                try {
                    // Unparsable text leaves listIndex at its previous value.
                    listIndex = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                }
            }

        }
    }

    /**
     * This also nulls pageId, so initPageIds must run again before parseArgument.
     */
    public static void clears() {
        index = false;
        pageId = null;
        listIndex = 0;
    }

    public static void initPageIds() {
        index = false;
        pageId = new String[]{decode(""), decode(""), decode("")};
    }

    public static void cinitclone() {
        NumberForm.setCounter(10);
        initPageIds();
    }

    public static void resetState() {
        index = false;
        pageId = null;
        listIndex = 0;
    }

    static {
        Static.regClass(65);
        // Fills pageId at class load, so parseArgument works before any other setup call.
        cinitclone();
    }
}
