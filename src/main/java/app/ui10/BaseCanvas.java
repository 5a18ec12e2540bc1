/*
 * Declares the abstract callbacks a canvas subclass supplies: painting through a Graphics, key
 * press and release, pointer press, release and drag at pixel coordinates, and size changes.
 */
package app.ui10;

import javax.microedition.lcdui.Graphics;

public abstract class BaseCanvas {

    // ── Abstract hooks — subclasses must implement ────────────────────────────

    protected abstract void paint(Graphics g);

    protected abstract void onKeyPressed(int keyCode);

    protected abstract void onKeyReleased(int keyCode);

    protected abstract void onPointerPressed(int px, int py);

    protected abstract void onPointerReleased(int px, int py);

    protected abstract void onPointerDragged(int px, int py);

    protected abstract void onSizeChanged();

}
