/*
 * Defines the abstract contract a screen fills in to react to selection, cancel and pointer input,
 * paint onto a MIDP Graphics context, and refresh.
 */
package app.ui6;

import javax.microedition.lcdui.Graphics;

/**
 * Abstract base class for screens: input callbacks and painting.
 */
public abstract class ScreenBase {

    protected abstract void onSelect(int index);

    protected abstract void onCancel(int index);

    protected abstract void onMove(int x, int y);

    protected abstract void onDrag(int x, int y);

    protected abstract void paint(Graphics g);

    protected abstract void onTap(int x, int y);

    protected abstract void onRefresh();
}
