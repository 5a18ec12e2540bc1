/**
 * Mutable scan flags with a cursor that starts at -1, meaning no position yet.
 */
public final class ScanState {
   public boolean ready;
   public int cursor = -1;
   public boolean found = false;
}
