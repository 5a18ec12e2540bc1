package app.ui7;

public final class MessageLog
{
    public MessageLog(String text, int i)
    {
        this.lines = new Cursor();
        this.stamp = 0L;
        this.text = text;
        columns = i;
    }

    private static String decodeText(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 84 + i * 21;
        }
        return new String(chars);
    }

    // Keeps the first line and drops the oldest ones after it.
    private void trimLines()
    {
        while(lines.size() > 50)
            lines.removeElementAt(1);
    }

    public final void appendPrefixed(String prefix, String line)
    {
        boolean attach;
        attach = false;
        // Follow new lines when this log is shown and scrolled to its last line.
        if(MainView.flag && ViewManager.current().owner()
           == this && MainView.cursor == lines.size() - 1)
            attach = true;
        lines.addElement(decodeText("") + prefix);
        Cursor wrapped = TextWrap.layout.encode(line, 160);
        for(int i = 0; i < wrapped.size(); i++)
            lines.addElement("" + wrapped.elementAt(i));

        if(attach)
            MainView.current().resetScroll();
        trimLines();
    }

    public final void appendLine(String line)
    {
        boolean attach;
        attach = false;
        // Follow new lines when this log is shown and scrolled to its last line.
        if(MainView.flag && ViewManager.current().owner()
           == this && MainView.cursor == lines.size() - 1)
            attach = true;
        Cursor wrapped = TextWrap.layout.encode(line, 160);
        for(int i = 0; i < wrapped.size(); i++)
            lines.addElement(wrapped.elementAt(i));

        if(attach)
            MainView.current().resetScroll();
        trimLines();
    }

    public Cursor lines;

    public long stamp;

    public String text;

    public int columns;
}
