package app.ui12;

/** A text buffer that wraps incoming text to a fixed width and keeps at
 * most 50 lines, dropping the oldest ones after the first. */
public final class ConsoleHistory {
    public int index;
    public String text;
    public menuIndex lines = new menuIndex();
    public long timestamp = 0;

    public ConsoleHistory(String s, int index) {
        this.text = s;
        this.index = index;
    }    
    /** XOR-decodes an embedded string literal. */
    private static String scramble(String s) {
        char[] a = s.toCharArray();
        for (int i = 0; i < a.length; i++) a[i] ^= (84 + i * 21);
        return new String(a);
    }

    private void trimLines() {
        while (this.lines.size() > 50)
            this.lines.removeElementAt(1);
    }


    public final void appendWrapped(String header, String text) {
        // Follow the new text only if this buffer is shown and scrolled to its last line.
        boolean atBottom = false;
        if (Console.enabled) {
            if (ConsoleScreen.getInstance().activeOwner() == this
                    && Console.lastIndex == this.lines.size() - 1)
                atBottom = true;
        }
        this.lines.addElement(scramble("") + header);
        menuIndex wrapped = Fonts.normal.wrap(text, 160);
        for (int i = 0; i < wrapped.size(); i++) {
            Object line = wrapped.elementAt(i);
            this.lines.addElement("" + line);
        }
        if (atBottom) Console.current().scrollToEnd();
        trimLines();
    }

    public final void appendWrapped(String text) {
        // Follow the new text only if this buffer is shown and scrolled to its last line.
        boolean atBottom = false;
        if (Console.enabled) {
            if (ConsoleScreen.getInstance().activeOwner() == this
                    && Console.lastIndex == this.lines.size() - 1)
                atBottom = true;
        }
        menuIndex wrapped = Fonts.normal.wrap(text, 160);
        for (int i = 0; i < wrapped.size(); i++)
            this.lines.addElement(wrapped.elementAt(i));
        if (atBottom) Console.current().scrollToEnd();
        trimLines();
    }
}
