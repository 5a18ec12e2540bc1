/*
 * Plain mutable holder of layout values; callers read and write its public fields directly.
 */
package d;

public final class LayoutData {

	public int CacheSlotData;
	public int index;
	public int listIndex;
	public String pageId;
	public String pages[][];
	public int EffectCommand;

}
