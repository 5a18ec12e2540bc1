/*
 * Draws the stored image for a sprite's index at a pixel spot derived from its grid cell.
 */
import javax.microedition.lcdui.Image;

public final class SpriteItem
{
  public int index;
  private int x;
  private int y;
  public SpriteItem(int i, int j)
  {
    // grid cell to pixel position (24 px cells)
    x = i * 24 + 12;
    // For example, cell (1, 1) gives x = 36 and y = 51.
    y = j * 24 + 24 + 3;
  }

  public final void draw(Tile2 tile)
  {
    if (Tile.hidden == false && getImage() != null)
      tile.drawImage((Image) getImage(), x, y, 33);
  }

  private Object getImage()
  {
    Object obj = null;
    // Images are looked up by the index as a decimal string, so index 7 uses key "7".
    if((obj = ImageStore.images.get(String.valueOf(index))) != null)
    	return obj;
    return null;
  }

}
