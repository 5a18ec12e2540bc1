/*
 * Holds a screen height and an array of BatchItem entries.
 */
package app.ui15;

public final class Batch {
    public int screenHeight;
    public BatchItem[] batches;


}
