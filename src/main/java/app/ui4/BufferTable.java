/*
 * Holds a public array of SpriteRecord slots whose length depends on a configuration id.
 */
package app.ui4;

public final class BufferTable
{
	public SpriteRecord slotValues[];	

	
	/**
	 * Ids 0 to 3 give 8, 18, 10 or 2 slots; any other id leaves slotValues null.
	 */
	public BufferTable(int configId)
	{
		if(configId==0)slotValues=new SpriteRecord[8];
		if(configId==1)slotValues=new SpriteRecord[18];
		if(configId==2)slotValues=new SpriteRecord[10];	
		if(configId==3)slotValues=new SpriteRecord[2];
	}
	
}
