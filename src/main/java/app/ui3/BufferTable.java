/*
 * Declares an abstract contract for subclasses that keep int values at indexes, draw them onto an
 * LCDUI Graphics, resize, and reset.
 */
package app.ui3;

import javax.microedition.lcdui.Graphics;

public abstract class BufferTable {

    protected abstract void setIndex(int index);

    protected abstract void removeIndex(int index);

    protected abstract void put(
            int index,
            int value);

    protected abstract void update(
            int index,
            int value);

    protected abstract void draw(Graphics g);

    protected abstract void resize(int w, int h);

    protected abstract void reset();
}
