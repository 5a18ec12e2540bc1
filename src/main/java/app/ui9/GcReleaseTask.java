/*
 * Allocates an empty Entry array whose length is chosen by the argument.
 */
package app.ui9;

public final class GcReleaseTask {
	
	public Entry[] records;

	public GcReleaseTask(int i) {
		
		// Values outside 0 to 3 leave records null.
		if(i == 0)
		records = new Entry[8];
		if(i == 1)
		records = new Entry[18];
		if(i == 2)
		records = new Entry[10];
		if(i == 3)
		records = new Entry[2];
	}
}
