package ui;

///Note: Holds a label, a count and a list of lines kept in a WordWrapper, capped at 50 entries.
public final class PoolEntry {

  public int count;

  public String label;
  public WordWrapper lines = new WordWrapper();
  public long total = 0;


  public PoolEntry(String label, int count) {
    this.label = label;
    this.count = count;

  }

  // XORs each character with a position-dependent mask.
  private static String unmask(String s) {
    char[] chars = s.toCharArray();
    for (int k = 0; k < chars.length; k++) {
      chars[k] ^= 84 + k * 21;
    }
    return new String(chars);
  }

  // Drops lines after the first one until at most 50 remain.
  private void trim() {
    while (lines.size() > 50) {
      lines.removeElementAt(1);

    }

  }

  ///Note: Appends a header line and the wrapped body text. The view is scrolled to the end if the cursor was on the last line.
  public void add(String time, String body) {
    boolean lastAtBottom = false;
    if (HistoryView.isShown && Tabs.getActive().getEntry() == this &&
      	HistoryView.cursorLine == lines.size() - 1) {
      lastAtBottom = true;

    }

    lines.addElement(new StringBuffer().append(unmask("")).append(time).toString());

    WordWrapper lines2 = TextLayout.font.wrap(body, 160);
    for (int k = 0; k < lines2.size(); k++)
      lines.addElement(new StringBuffer().append("").append(lines2.elementAt(k)).toString());
    if (lastAtBottom) {
      HistoryView.getList().scrollToEnd();

    }

    trim();

  }

  ///Note: Appends the wrapped text without a header line and scrolls to the end if the cursor was on the last line.
  public void add(String s) {
    boolean lastAtBottom = false;
    if (HistoryView.isShown && Tabs.getActive().getEntry() == this &&
      	HistoryView.cursorLine == lines.size() - 1) {
      lastAtBottom = true;

    }

    WordWrapper lines2 = TextLayout.font.wrap(s, 160);
    for (int k = 0; k < lines2.size(); k++)
      lines.addElement(lines2.elementAt(k));
    if (lastAtBottom) {
      HistoryView.getList().scrollToEnd();

    }

    trim();

  }
}
