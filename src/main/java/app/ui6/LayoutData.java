/*
 * Field-only holder: a name, four ints and a two-dimensional string table.
 */
package app.ui6;

public final class LayoutData
{
    public String name;
    public int listIndex;
	public int pageId;
	public int pageSize;
	public int slotCount;
	public String[][] rows;
  
    public LayoutData()
    {
    	
    }
}
