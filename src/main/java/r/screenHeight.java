/*
 * Plain holder of three int fields, each starting at zero.
 */
package r;

public final class screenHeight {

  public int level;
  public int mapId;
  public int mapPieceX;
}
