/*
 * Draws one cached image, chosen by index, at a pixel point derived from a 24-pixel grid cell, and
 * skips drawing while the game is paused.
 */
package o;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask
{

    private int pageId;
    private int listIndex;
    public int index;

    public DelayedFetchTask(int off, int line)
    {
        // Cell (2, 1) gives x = 2*24+12 = 60 and y = 1*24+27 = 51.
        pageId = off * 24;
        listIndex = line * 24;
        listIndex += 27;
        pageId += 12;
    }

    private Object getImage()
    {
        Object temp;
        if((temp = Resources.images.get(String.valueOf(index))) != null)
            return temp;
        else
            return null;
    }

    public final void draw(Painter painter)
    {
        if(GameState.paused)
            return;
        if(getImage() != null)
            painter.drawImage((Image)getImage(), pageId, listIndex, 33);
    }
}
