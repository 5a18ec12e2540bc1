/*
 * Abstract screen contract: subclasses handle key and pointer input, paint onto an LCDUI Graphics,
 * and react when shown.
 */
package app.ui12;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase {

    protected abstract void onKeyPressed(int keyCode);

    protected abstract void onKeyReleased(int keyCode);

    protected abstract void onPointerPressed(int x, int y);

    protected abstract void onPointerDragged(int x, int y);

    protected abstract void paint(Graphics g);

    protected abstract void onPointerReleased(int x, int y);

    protected abstract void onShow();
}
