/**
 * Plain holder of public mutable fields with no behaviour; callers set and read them directly.
 */
public final class GcReleaseTask
{
  public String pageId;
  public int index;
  public int listIndex;
  public int slotCount;
  public String frames[][];
  public int dirty3;

}
