package app;

public final class EntryPair {
  public ItemList primary;
  public ItemList secondary;

  public EntryPair(ItemList p, ItemList s) {
    this.primary = new ItemList();
    this.secondary = new ItemList();
    this.primary = p;
    this.secondary = s;
  }

}
