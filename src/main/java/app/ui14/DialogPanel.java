package app.ui14;

// Steps a selection through its entries, wrapping at the ends, and activates the
// selected entry when the owner reports a hit inside the list area.
public final class DialogPanel extends BaseScreen implements ObjectSink {
    private int cursor;
    private int tallScreen;
    private int dirty2;
    private int instance = -1;
    private static String[] enabled;
    public static String label;
    public static String footer;

    public final void cycle() {
        // Flags 2 or 4 step back and win over flags 8 and 6, which step forward; both directions
        // wrap around enabled.
        if (!Owner.flags[2] && !Owner.flags[4]) {
            if (Owner.flags[8] || Owner.flags[6]) {
                instance++;
                if (instance > enabled.length - 1) {
                    instance = 0;
                }
            }
        } else {
            instance--;
            if (instance < 0) {
                instance = enabled.length - 1;
            }
        }
        if (Owner.enabled2 && Owner.isInside(tallScreen + 10, dirty2 + 45, cursor - 10, 140)) {
            if (Owner.moved) {
                // Rows are 35 pixels tall, starting 45 below the panel's top
                instance = (Owner.height - (dirty2 + 45)) / 35;
            }
            // Both texts empty selects entry row 0, otherwise row 1.
            if (label.equals("") && footer.equals("")) {
                // Instance starts at -1 and a pointer row can fall past the last entry, so such
                // indexes activate nothing.
                if (instance >= 0 && instance < entryRows[0].length) {
                    entryRows[0][instance].activate();
                }
            } else if (instance >= 0 && instance < entryRows[1].length) {
                entryRows[1][instance].activate();
            }
        }
        super.cycle();
        Owner.repaint();
    }
}
