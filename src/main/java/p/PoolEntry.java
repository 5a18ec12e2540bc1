package p;

public final class PoolEntry {
    final static int S_MAX = 50;
    // constructor
    public PoolEntry(String str, int n) {
	lines  = new LineBuffer();
	key = str;
	index = n;

	timestamp = 0;
    }
    // XOR-decodes an encoded string literal
    private static String decode(String coded) {
	char[] r = coded.toCharArray();
	for(int i = 0; i < r.length; i++)
	    r[i] ^= (0x54 + i * 0x15);
	return new String(r);
    }

    // drop the oldest lines after the first one
    private void trim() {
	final int G = 1;
	while (lines.size() > S_MAX) lines.removeElementAt(G);
    }

    // append a line to the lines set
    public final void appendLine(String line, String text) {
	// refresh only when this entry is shown with the cursor on its last line
	boolean ref = ((ConsoleOutput.visible) && (ViewManager.getCurrent().getIndex() == this) && (ConsoleOutput.cursor == (lines.size() - 1)));

	// add history entry
	lines.addElement(decode("") + line);
	LineBuffer tmp = Resources.font.wrap(text, 160);
	for (int i = 0; i < tmp.size(); ++i)
	    lines.addElement("" + tmp.elementAt(i));
	if (ref) ConsoleOutput.getScreen().refresh();
	trim();
    }

    public final void appendLine(String line) {
	// refresh only when this entry is shown with the cursor on its last line
	boolean ref = ((ConsoleOutput.visible) && (ViewManager.getCurrent().getIndex() == this) && (ConsoleOutput.cursor == (lines.size() - 1)));

	// add history entry
	LineBuffer tmp = Resources.font.wrap(line, 160);
	for(int i = 0; i < tmp.size(); ++i)
	    lines.addElement(tmp.elementAt(i));
	if (ref) ConsoleOutput.getScreen().refresh();
	trim();
    }

    // data members
    public String key;		// key
    public int index;		// index number
    public LineBuffer lines;
    public long timestamp;

}
