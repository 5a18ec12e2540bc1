/*
 * Holds three ints in a public array, zeroed on construction.
 */
package i;

public final class NumberForm {

	public int[] values;
	
	public NumberForm() {
		values = new int[3];
	}

}
