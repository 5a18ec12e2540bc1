/*
 * Holds one public three-element int array, zero-filled at construction.
 */
package app.ui5;

public final class StreamHolder
{
	public int memoryData[] = new int[3];
}
