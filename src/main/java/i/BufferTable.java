/*
 * Allocates an empty BufferEntry slot array whose length depends on the constructor index.
 */
package i;

public final class BufferTable{

	public BufferEntry[] buffers;

	/**
	 * Index 0 to 3 gives 8, 18, 10 or 2 slots; any other index leaves buffers null.
	 */
	public BufferTable(int index){
		if(index == 0) buffers = new BufferEntry[8];
		if(index == 1) buffers = new BufferEntry[18];
		if(index == 2) buffers = new BufferEntry[10];
		if(index == 3) buffers = new BufferEntry[2];
	}
}
