/*
 * Routes command ids from menus and dialogs to actions. Most of them pick one slot from GcTask's
 * parallel arrays (entries, entryCodes, entryArgs, entryKeys), copy it into GcTask's current entry
 * fields, deactivate the shared menu list and post the slot's key to EventSink. Ids from 30000
 * upward map straight to slot indexes, and 1002 builds the menu whose items carry those ids. Ids
 * 1000 and 1001 may first show a confirm dialog that sends 10001 or 10004 back here. The static
 * labels/defaults and names/values strings act as a current pair and a pending pair: when names is
 * non-empty, 1003 and 10001 promote it to current, clear the pending pair and store the new values
 * through EventSink.
 */
package game;

public final class GameActionScreen
        extends GameCanvas
        implements ObjectSink {

    private int dirty2;

    public static String labels;
    public static String defaults;
    public static String names;
    public static String values;
    public static String hints;

    /**
     * First id of the entry-slot range: slot i arrives as 30000 + i, so slot 3 is 30003. Case 1002
     * uses the same offset when it builds the menu items.
     */
    static final int CMD_ITEM_BASE = 30000;

    // Dispatches a command id to its action.
    public final void handleMessage(int id, Object data) {
        // Entry slots (30000+)
        if (id >= CMD_ITEM_BASE && id < CMD_ITEM_BASE
                + (GcTask.entries != null ? GcTask.entries.length : 0)) {
            // The range test above bounds the index: with five entries only ids 30000 to 30004
            // reach here. A null entries array makes the range empty, so every id goes on to the
            // switch.
            int idx = id - CMD_ITEM_BASE;
            // The menu list is deactivated before the entry is selected and posted. Every slot
            // action below repeats this same copy of four fields followed by a post.
            ScreenHost.menuList.active = false;
            GcTask.entry = GcTask.entries[idx];
            GcTask.entryCode = GcTask.entryCodes[idx];
            GcTask.entryArg = GcTask.entryArgs[idx];
            EventSink.post(decodeString(""),
                    GcTask.entryKeys[idx]);
            return;
        }

        switch (id) {
            case 1000:
                // With a pending task and a non-empty current label, a confirm dialog is shown
                // instead of the prompt. Its confirm item sends 10001 back to this sink and its
                // cancel item sends 8882 to the default sink.
                if (hasPendingTask() && !labels.equals("")) {
                    ScreenHost.showDialog(EventSink.ei, new TimedCanvasScreen(EventSink.ek,
                            this, 10001, null),
                            new TimedCanvasScreen(EventSink.cancelLabel,
                                    ScreenHost.defaultSink, 8882, null));
                    return;
                }
                // When there is no pending task or no current label, the prompt is shown at once
                // with fixed default text and the current hints.
                refreshScreen();
                TitleState.dialogs()
                        .prompt("", "12345", hints);
                return;

            case 1001:
                // Asks for confirmation only when a current label exists and no pending name is
                // waiting. The confirm item comes back as 10004.
                if (hasPendingTask() && !labels.equals("")
                        && names.equals("")) {
                    ScreenHost.showDialog(EventSink.ei, new TimedCanvasScreen(EventSink.en,
                            this, 10004, null),
                            new TimedCanvasScreen(EventSink.cancelLabel,
                                    ScreenHost.defaultSink, 8882, null));
                    return;
                }
                ScreenHost.navigator.refresh();
                return;

            case 1002: {
                // Holds at most one mode-specific item first, then one item per slot. In mode 1
                // with three slots the list has four items, with ids 200041, 30000, 30001 and
                // 30002.
                ItemList items = new ItemList();
                // Mode-dependent items
                if (GameState.mode == 1) {
                    items.addElement(new TimedCanvasScreen(decodeString(""),
                            this, 200041, null));
                } else if (GameState.mode == 2) {
                    items.addElement(new TimedCanvasScreen(decodeString(""),
                            this, 200042, null));
                }
                // One item per entry slot
                int slots = GcTask.entries != null ? GcTask.entries.length : 0;
                int vals = SlotLabels.names != null ? SlotLabels.names.length : 0;
                for (int i = 0; i < slots; i++) {
                    // Slots beyond the end of SlotLabels.names get a generated label: a decoded
                    // prefix plus the one-based slot number, so index 4 gets the suffix 5.
                    String label = i < vals ? SlotLabels.names[i]
                            : (decodeString("") + (i + 1));
                    items.addElement(new TimedCanvasScreen(label, this,
                            CMD_ITEM_BASE + i, null));
                }
                ScreenHost.menuList.setItems(items);
                // Restore the stored selection if there is one
                if (EventSink.indexOf(decodeString("")) != -1
                        && !ScreenHost.locked) {
                    ScreenHost.menuList.selected = EventSink.indexOf(decodeString(""));
                }
                return;
            }

            case 1003:
                refreshScreen();
                // Promotes the pending pair before prompting, so the prompt shows the new labels
                // and defaults. Clearing names keeps a later 1003 from storing the same values
                // again.
                if (!names.equals("")) {
                    labels = names;
                    defaults = values;
                    names = "";
                    values = "";
                    EventSink.store(decodeString(""),
                            labels);
                    EventSink.store(decodeString(""),
                            defaults);
                }
                TitleState.dialogs().prompt(labels,
                        defaults, hints);
                return;

            // ── Dialog callbacks ───────────────────────────────
            case 10001:
                refreshScreen();
                // Unlike 1003, this prompts before any promotion and uses fixed default text.
                TitleState.dialogs().prompt("", "12345", hints);
                // If a pending name is promoted, the method returns without selecting an entry.
                // Otherwise the break leads to the shared tail after the switch, which selects
                // entry 9.
                if (!names.equals("")) {
                    labels = names;
                    defaults = values;
                    names = "";
                    values = "";
                    EventSink.store(decodeString(""),
                            labels);
                    EventSink.store(decodeString(""),
                            defaults);
                    return;
                }
                // Continues with entry 9 below
                break;

            case 10004:
                // Clears the queued next screen before refreshing the navigator, whereas 1001
                // refreshes without clearing it.
                ScreenHost.nextScreen = null;
                ScreenHost.navigator.refresh();
                return;

            // Fixed ids 20000 to 20008 select slots 0 to 8 (the id minus 20000), using the same
            // steps as the 30000 range.
            case 20000:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[0];
                GcTask.entryCode = GcTask.entryCodes[0];
                GcTask.entryArg = GcTask.entryArgs[0];
                EventSink.post(decodeString(""), GcTask.entryKeys[0]);
                return;
            case 20001:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[1];
                GcTask.entryCode = GcTask.entryCodes[1];
                GcTask.entryArg = GcTask.entryArgs[1];
                EventSink.post(decodeString(""), GcTask.entryKeys[1]);
                return;
            case 20002:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[2];
                GcTask.entryCode = GcTask.entryCodes[2];
                GcTask.entryArg = GcTask.entryArgs[2];
                EventSink.post(decodeString(""), GcTask.entryKeys[2]);
                return;
            case 20003:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[3];
                GcTask.entryCode = GcTask.entryCodes[3];
                GcTask.entryArg = GcTask.entryArgs[3];
                EventSink.post(decodeString(""), GcTask.entryKeys[3]);
                return;
            case 20004:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[4];
                GcTask.entryCode = GcTask.entryCodes[4];
                GcTask.entryArg = GcTask.entryArgs[4];
                EventSink.post(decodeString(""), GcTask.entryKeys[4]);
                return;
            case 20005:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[5];
                GcTask.entryCode = GcTask.entryCodes[5];
                GcTask.entryArg = GcTask.entryArgs[5];
                EventSink.post(decodeString(""), GcTask.entryKeys[5]);
                return;
            case 20006:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[6];
                GcTask.entryCode = GcTask.entryCodes[6];
                GcTask.entryArg = GcTask.entryArgs[6];
                EventSink.post(decodeString(""), GcTask.entryKeys[6]);
                return;
            case 20007:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[7];
                GcTask.entryCode = GcTask.entryCodes[7];
                GcTask.entryArg = GcTask.entryArgs[7];
                EventSink.post(decodeString(""), GcTask.entryKeys[7]);
                return;
            case 20008:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[8];
                GcTask.entryCode = GcTask.entryCodes[8];
                GcTask.entryArg = GcTask.entryArgs[8];
                EventSink.post(decodeString(""), GcTask.entryKeys[8]);
                return;
            // Mode items reuse slot 6's entry, argument and key but replace its code with a fixed
            // value. So the posted key matches 20006 while entryCode differs.
            case 200041:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[6];
                GcTask.entryCode = 14444;
                GcTask.entryArg = GcTask.entryArgs[6];
                EventSink.post(decodeString(""),
                        GcTask.entryKeys[6]);
                return;
            case 200042:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[6];
                GcTask.entryCode = 14446;
                GcTask.entryArg = GcTask.entryArgs[6];
                EventSink.post(decodeString(""),
                        GcTask.entryKeys[6]);
                return;
            // Has no action of its own; it breaks to the shared tail and selects entry 9, the same
            // as 10001 when no name is pending.
            case 200043:
                break;
            // Ids 200044 to 200046 select slots 10 to 12. Slot 9 is reached only through the tail
            // after the switch.
            case 200044:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[10];
                GcTask.entryCode = GcTask.entryCodes[10];
                GcTask.entryArg = GcTask.entryArgs[10];
                EventSink.post(decodeString(""), GcTask.entryKeys[10]);
                return;
            case 200045:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[11];
                GcTask.entryCode = GcTask.entryCodes[11];
                GcTask.entryArg = GcTask.entryArgs[11];
                EventSink.post(decodeString(""), GcTask.entryKeys[11]);
                return;
            case 200046:
                ScreenHost.menuList.active = false;
                GcTask.entry = GcTask.entries[12];
                GcTask.entryCode = GcTask.entryCodes[12];
                GcTask.entryArg = GcTask.entryArgs[12];
                EventSink.post(decodeString(""), GcTask.entryKeys[12]);
                return;
            // Any other id is ignored, including one at or past 30000 plus the slot count.
            default:
                return;
        }
        // Shared tail, reached only by a break from 10001 with no pending name or from 200043. It
        // selects entry 9 the same way the per-slot cases do.
        ScreenHost.menuList.active = false;
        GcTask.entry = GcTask.entries[9];
        GcTask.entryCode = GcTask.entryCodes[9];
        GcTask.entryArg = GcTask.entryArgs[9];
        EventSink.post(decodeString(""),
                GcTask.entryKeys[9]);
    }

}
