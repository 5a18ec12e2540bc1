/*
 * Drives a tick-based task over a list position kept in the static listIndex, which every instance
 * shares. processTick reads an IndexTable from Scheduler, sends MessageLog signals on channel 25
 * while Selection is ready, and uses the table's slot once the current selection reaches its
 * target. parseIndex then updates listIndex from the last message. A listIndex above 20 ends the
 * run through Cypher.finish. The static initializer builds the pageId markers via initStatics;
 * resetState and clears null them again.
 */
package b;

public final class DelayedFetchTask extends GameBase {
    /**
     * One-shot flag: when set, the next slot use logs a progress line and then clears it.
     */
    public static boolean index = false;
    private static String[] pageId = null;

    /**
     * Values up to 20 keep the task working; 21, set by the first marker, makes processTick
     * finish.
     */
    private static int listIndex = 0;
    private IndexTable indexTable;

    static {
        Static.regClass(65);
        cinitclone();
    }

    public static void cinitclone() {
        ClassInit.register(10);
        initStatics();
    }

    /**
     * A message equal to the first marker pushes listIndex past 20 and reloads settings. Otherwise
     * the text between the second and third markers is trimmed and parsed, so marker2 + " 7 " +
     * marker3 sets listIndex to 7. A message without the second marker, or with an unparsable
     * number, leaves listIndex unchanged.
     */
    public static void parseIndex(String message) {
        if (message.equals(pageId[0])) {
            listIndex = 21;
            Settings.loadSettings();
            return;
        }
        int pos = message.indexOf(pageId[1]);
        if (pos < 0) return;

        String range = message.substring(pos + pageId[1].length(),
                message.indexOf(pageId[2])).trim();

        try {
            listIndex = Integer.parseInt(range);
        } catch (NumberFormatException nfe) {
            // malformed number: keep the previous value
        }
    }

    public final void onStart() {
        // Starting fresh resets the shared position before fetching the table; onResume keeps it.
        listIndex = 0;
        this.indexTable = Scheduler.parsedValues(0);
        super.onStart();
    }

    // XOR-decodes a string literal with a position-dependent key
    private static String xorText(String str) {
        char[] buf = str.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            buf[i] ^= 101 + i * 27;
        }
        return new String(buf);
    }

    public static void resetState() {
        pageId = null;
        index = false;
        listIndex = 0;
    }

    public final void onResume() {
        this.indexTable = Scheduler.parsedValues(0);
        super.onResume();
    }

    public static void initStatics() {
        index = false;
        pageId = new String[]{xorText(""), xorText(""), xorText("")};
    }

    public final void processTick() {
        if (listIndex <= 20) {
            if (Scheduler.instance().time <= 0) {
                // The delay is ten times Cypher.counts in long arithmetic; counts 25 gives 100 *
                // 25 / 10 = 250.
                long delay = 100L * Cypher.counts / 10L;
                Cypher.setDelay(delay);
                GameBase.setBusy(true);
                Cypher.setDelay(delay);
                return;
            }
            if (Selection.isReady(Selection.current)) {
                // With no table, the next position (listIndex + 1) is announced with mode 0,
                // settings are cleared and a new table is fetched.
                if (this.indexTable == null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(xorText("")).append((listIndex) + 1).append(xorText(""));
                    MessageLog.add(sb.toString());
                    MessageLog.signal(25, MessageLog.channel, 0);
                    Settings.clear();
                    this.indexTable = Scheduler.parsedValues(0);
                } else if (this.indexTable.count >= this.indexTable.limit) {
                    if (Scheduler.getCount() <= 0) {
                        MessageLog.add(xorText(""));
                    } else {
                        StringBuffer sb = new StringBuffer();
                        sb.append(xorText("")).append(listIndex).append(xorText(""));
                        MessageLog.add(sb.toString());
                        MessageLog.signal(25, MessageLog.channel, 2);
                        this.indexTable = null;
                    }
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append(xorText("")).append(listIndex).append(xorText(""));
                    MessageLog.add(sb.toString());
                    MessageLog.signal(25, MessageLog.channel, 3);
                    Selection.advance();

                    // After the selection advances, the last message is parsed to pick up the next
                    // list position.
                    parseIndex(lastMessage);
                }
            } else if (this.indexTable != null && Selection.current == this.indexTable.target) {
                if (this.indexTable.count >= this.indexTable.limit) {
                    GameBase.complete();
                } else {
                    useSlot(this.indexTable.slot, 1);
                    setTarget(-1);
                    if (index) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(xorText("")).append(listIndex).append(xorText("")).
                                append(this.indexTable.count).append("").
                                append(this.indexTable.limit).append(" ").append(ItemDefs.all[this.indexTable.slot].name);
                        MessageLog.add(sb.toString());
                        index = false;
                    }
                }
            }
        } else {
            // Past position 20 the active Cypher is finished instead of doing more work.
            MessageLog.add(xorText(""));
            Cypher current = Cypher.active;
            Cypher.finish();
        }
    }

    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(xorText("")).append(listIndex).append(xorText(""));
        return sb.toString();
    }

    /**
     * Same effect as resetState; initStatics must rebuild pageId before parseIndex is called
     * again.
     */
    public static void clears() {
        pageId = null;
        index = false;
        listIndex = 0;
    }
}
