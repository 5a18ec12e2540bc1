package app;

public final class SlotTable
{
    public SpriteHeader[] records;

    /**
     * Allocates the record array sized for the given table type (0 to 3).
     */
    public SlotTable(int type)
    {    	
    	// Any other type leaves records null; allocated slots start out null.
    	if(type == 0)
    	records = new SpriteHeader[8];
    	
        if(type == 1)
    	records = new SpriteHeader[18];
        
    	if(type == 2)
        records = new SpriteHeader[10];
        
    	if(type == 3)
        records = new SpriteHeader[2];
    }	
    
}
