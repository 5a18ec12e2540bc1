package app.ui8;

public final class PoolEntry {

    public String prefix;
    public int offset;
    public ArgList lines = new ArgList();
    public long stamp = 0;

    public PoolEntry(String prefix, int offset) {
        this.prefix = prefix;
        this.offset = offset;
    }

    private static String decrypt(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 84 + i * 21;
        }
        return new String(cs);
    }

    // keeps at most 50 lines, dropping from the second one on
    private void trim() {
        while (lines.size() > 50) {
            lines.removeElementAt(1);
        }
    }

    public final void append(String s, String q) {
        // follow new lines only if this entry is shown and already scrolled to its last line
        boolean atEnd = (ChatView.visible && Session.getInstance().getActiveEntry() == this && ChatView.scrollIndex == lines.size() - 1);

        lines.addElement(decrypt("") + s);

        ArgList parts = TextWrapper.wrap(q, 160);

        for (int i = 0; i < parts.size(); i++) {
            lines.addElement("" + parts.elementAt(i));
        }

        if (atEnd) {
            ChatView.getInstance().scrollToEnd();
        }

        trim();
    }

    public final void appendLine(String s) {
        // follow new lines only if this entry is shown and already scrolled to its last line
        boolean atEnd = (ChatView.visible && Session.getInstance().getActiveEntry() == this && ChatView.scrollIndex == lines.size() - 1);

        ArgList parts = TextWrapper.wrap(s, 160);
        for (int i = 0; i < parts.size(); i++) {
            lines.addElement(parts.elementAt(i));
        }

        if (atEnd) {
            ChatView.getInstance().scrollToEnd();
        }

        trim();
    }
}
