/*
 * Sets out what every screen must supply: a reset, drawing onto an LCDUI Graphics, per-tick
 * updates, and handling of key and pointer press and release events.
 */
package app.ui15;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase {

    protected abstract void reset();

    protected abstract void paint(Graphics g);

    protected abstract void update(int tick, int type);

    protected abstract void onKeyPressed(int keyCode);

    protected abstract void onKeyReleased(int keyCode);

    protected abstract void onPointerPressed(int pointerType, int pointerId);

    protected abstract void onPointerReleased(int pointerType, int pointerId);
}
