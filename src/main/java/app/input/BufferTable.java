/*
 * Allocates a TableEntry array whose length depends on the selector, 0 through 3; any other
 * selector leaves slotValues null.
 */
package app.input;

public final class BufferTable {
	public TableEntry[] slotValues;

	//数组
	public BufferTable(int i) {
		if (i == 0)
			slotValues = new TableEntry[8];
		if (i == 1)
			slotValues = new TableEntry[18];
		if (i == 2)
			slotValues = new TableEntry[10];
		if (i == 3)
			slotValues = new TableEntry[2];
	}
}
