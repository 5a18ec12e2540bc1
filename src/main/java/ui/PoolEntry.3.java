package ui;

public final class PoolEntry {
  public String name;
  public long lastUsed = 0;
  public LineHistory history = new LineHistory();
  public int slotCount;
  
  public PoolEntry(String name, int slotCount) {
    this.name = name;
    this.slotCount = slotCount;
  }
    
  // Simple XOR decoding of embedded strings
  private static String decrypt(String enc) {
    char[] chars = enc.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= (i * 21 + 84);
    }
    return new String(chars);
  }

  // Drops the oldest lines after the first one once more than 50 are kept
  private void trimHistory() {
    while (history.size() > 50) {
      history.removeElementAt(1);
    }
  }

    public final void addLine(String chl, String line) {
      boolean wasAtEnd = false;

      // The view follows new lines only if it was showing this entry's last line
      if (ChatView.visible && Pool.instance().activeEntry() == this
              && ChatView.scrollLine == history.size() - 1) {
          wasAtEnd = true;
      }

      String temp = PoolEntry.decrypt("") + chl;
      history.addElement(temp);

      LineHistory wrappedText = Fonts.normal.wrapText(line, 160);

      for (int i = 0; i < wrappedText.size(); i++) {
          history.addElement("" + wrappedText.elementAt(i));
      }

      if (wasAtEnd) {
          ChatView.current().scrollToEnd();
      }

      trimHistory();
    }

    public final void addLine(String str) {
      boolean wasAtEnd = false;

      // The view follows new lines only if it was showing this entry's last line
      if (ChatView.visible && Pool.instance().activeEntry() == this
              && ChatView.scrollLine == history.size() - 1) {
          wasAtEnd = true;
      }
      
      LineHistory wrappedText = Fonts.normal.wrapText(str, 160);

      for (int i = 0; i < wrappedText.size(); i++) {
          history.addElement(wrappedText.elementAt(i));
      }

      if (wasAtEnd) {
          ChatView.current().scrollToEnd();
      }
    
      trimHistory();
    }
}
