/*
 * Holds a named, indexed chat log as a list of display lines. Each append wraps the message to
 * width 160 and adds the wrapped lines. If the chat view was showing this log's last line, it is
 * scrolled to the new end. The log is then trimmed to 50 lines.
 */
package app.ui15;

public final class MessageLog {

    public SharedFlags lines;
    public int index;
    public String name;
    public long slotCount;

    // XOR with a position-dependent key
    private static String decode(String s) {
        char ac[] = s.toCharArray();
        for (int i = 0; i < ac.length; i++) {
            ac[i] ^= 84 + i * 21;
        }
        return new String(ac);
    }

    public MessageLog(String name, int index) {
        this.lines = new SharedFlags();
        this.slotCount = 0L;
        this.name = name;
        this.index = index;
    }

    // Caps the log at 50 lines, dropping the oldest after the first one
    private void trim() {
        while (this.lines.size() > 50) {
            this.lines.removeElementAt(1);
        }
    }

    public final void append(String title, String message) {
        boolean wasAtBottom = false;
        // Checked before adding, while size() still gives the old last index: with 10 lines and
        // scrollPosition 9 the view was on the last line, so it is moved to the new end
        // afterwards.
        if (StringTable.active && ChatScreen.getInstance().getActiveLog() == this && StringTable.scrollPosition == lines.size() - 1) {
            wasAtBottom = true;
        }
        // The title gets a line of its own, ahead of the wrapped message lines.
        this.lines.addElement(new StringBuffer().append(decode("")).append(title).toString());
        SharedFlags wrapped = TextLayout.font.wrapText(message, 160);
        for (int i = 0; i < wrapped.size(); i++) {
            this.lines.addElement(new StringBuffer().append("").append(wrapped.elementAt(i)).toString());
        }
        if (wasAtBottom) {
            StringTable.getChatView().scrollToEnd();
        }
        trim();
    }

    /**
     * Same as the titled overload, but adds only the wrapped message lines.
     */
    public final void append(String message) {
        boolean wasAtBottom = false;
        if (StringTable.active && ChatScreen.getInstance().getActiveLog() == this && StringTable.scrollPosition == lines.size() - 1) {
            wasAtBottom = true;
        }
        SharedFlags wrapped = TextLayout.font.wrapText(message, 160);
        for (int i = 0; i < wrapped.size(); i++) {
            this.lines.addElement(wrapped.elementAt(i));
        }
        if (wasAtBottom) {
            StringTable.getChatView().scrollToEnd();
        }
        trim();
    }
}
