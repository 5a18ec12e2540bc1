/*
 * Declares the callbacks every screen must implement: key and pointer input, painting through an
 * LCDUI Graphics, and a tick.
 */
package app.ui8;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase {

    protected abstract void onKeyPressed(int key);

    protected abstract void onKeyReleased(int key);

    protected abstract void onPointerPressed(int x, int y);

    protected abstract void onPointerDragged(int x, int y);

    protected abstract void paint(Graphics graphicProcessor);

    protected abstract void onPointerReleased(int x, int y);

    protected abstract void onTick();
}
