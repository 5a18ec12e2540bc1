/*
 * Abstract contract for a drawable screen: subclasses take level, index, offset, size and position
 * settings, paint onto an LCDUI Graphics, and implement clear.
 */
package c;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase {

    protected abstract void setLevel(int i);

    protected abstract void setIndex(int i);

    protected abstract void setOffset(int i, int j);

    protected abstract void setSize(int i, int j);

    protected abstract void paint(Graphics g);

    protected abstract void setPosition(int i, int j);

    protected abstract void clear();
}
