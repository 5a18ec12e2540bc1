/*
 * Keeps a prefix, a width and a list of text lines, appending incoming text wrapped at 160 columns
 * and capping the list at 50 entries. Each addLine overload first checks whether the host view
 * shows this entry at its last line, then appends, refreshes the host panel only in that case, and
 * then trims.
 */
package app.ui10;

public final class PoolEntry {
    public skipCount lines = new skipCount();
    public String prefix;
    public int lineWidth;
    public long timestamp = 0;

    public PoolEntry(String s, int width) {
        prefix = s;
        lineWidth = width;
    }

    // -- static utilities --

    private static String decodeText(String s) {
        // XOR each char with a key that grows by 21 per position, starting at 84
        char[] buf = s.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            buf[i] ^= (84 + i * 21);
        }
        return new String(buf);
    }

    // -- instance utilities --

    private void trimLines() {
        // Removing at index 1 drops the oldest line after the pinned first one; at 53 lines, three
        // passes bring the list back to 50.
        while (lines.size() > 50) {
            lines.removeElementAt(1); // keep index 0
        }
    }
    
    public final void addLine(String headerSuffix, String body) {
        // Must be computed before appending, because it compares against the old last index; the
        // panel refreshes only if the view was on that line.
        boolean atBottom = host.active
                && Screens.getActive().getOwner() == this
                && host.activeIndex == lines.size() - 1;
    
        // append header as a single line
        String decoded = decodeText("");
        lines.addElement(new StringBuffer().append(decoded).append(headerSuffix).toString());
    
        // append body lines
        skipCount wrapped = TextUtil.splitter.wrap(body, 160);
        for (int i = 0; i < wrapped.size(); i++) {
            lines.addElement(new StringBuffer().append("").append(wrapped.elementAt(i)).toString());
        }
        if (atBottom) {
            host.getPanel().refresh();
        }
        trimLines();    
    }
    
    public final void addLine(String line) {
        boolean atBottom = host.active
                && Screens.getActive().getOwner() == this
                && host.activeIndex == lines.size() - 1;
        final int width = 160;
        skipCount wrapped = TextUtil.splitter.wrap(line, width);
        for (int i = 0; i < wrapped.size(); i++) {
            lines.addElement(wrapped.elementAt(i));
        }
        if (atBottom) {
            host.getPanel().refresh();
        }
        trimLines();
    }
    

}
