/*
 * Holds a SpriteRecord array whose length depends on a mode code.
 */
package app.ui16;

public final class BufferTable
{
	public SpriteRecord[] slotValues;

	/**
	 * Codes 0 to 3 give 8, 18, 10 and 2 slots; any other code leaves slotValues null.
	 */
	public BufferTable(int i)
	{
		if(i == 0)
			slotValues = new SpriteRecord[8];
		if(i == 1)
			slotValues = new SpriteRecord[18];
		if(i == 2)
			slotValues = new SpriteRecord[10];
		if(i == 3)
			slotValues = new SpriteRecord[2];
	}
}
