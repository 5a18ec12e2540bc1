/*
 * Holds an int starting at -1 and two booleans starting false.
 */
package app.ui15;

public final class ScanState
{
  public int GcWorker = -1;
  
  public boolean limit = false;
  
  public boolean dirty;
}
