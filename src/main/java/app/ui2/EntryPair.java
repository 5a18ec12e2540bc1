package app.ui2;

public final class EntryPair {
  public SlotCounter primary;
  public SlotCounter secondary;

  public EntryPair(SlotCounter p, SlotCounter s) {
    this.primary = new SlotCounter();
    this.secondary = new SlotCounter();
    this.primary = p;
    this.secondary = s;
  }

}
