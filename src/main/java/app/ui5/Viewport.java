/*
 * Mutable view state: x/y offsets plus level, slot count, list index and page size, each zero
 * unless set.
 */
package app.ui5;

public final class Viewport
{

    public int offsetX;
    public int offsetY;
    public int level;
    public int slotCount;
    public int listIndex = 0;
    public int pageSize;

    public Viewport()
    {
        offsetX = 0;
        offsetY = 0;
    }

    public Viewport(int x, int y)
    {
    	offsetX=x;
    	offsetY=y;
    }
}
