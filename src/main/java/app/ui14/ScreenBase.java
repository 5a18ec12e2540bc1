/*
 * Contract for a screen subclass: showing and hiding slots by id, moving and resizing, painting
 * onto a MIDP Graphics, filling a slot by tag, and resetting.
 */
package app.ui14;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase {

    protected abstract void hideSlot(int id);

    protected abstract void showSlot(int id);

    protected abstract void moveTo(int x, int y);

    protected abstract void resize(int width, int height);

    protected abstract void paint(Graphics g);

    protected abstract void fill(int tag, int id);

    protected abstract void reset();

}
