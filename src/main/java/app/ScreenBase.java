/*
 * Declares the hooks a screen implements: a per-frame update, painting onto a Graphics, and key
 * and pointer events by code or coordinates.
 */
package app;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase {
	protected abstract void update();
	protected abstract void paint(Graphics g);
	protected abstract void keyPressed(int i);
	protected abstract void keyReleased(int i);
	protected abstract void pointerPressed(int x, int y);
	protected abstract void pointerDragged(int x, int y);
	protected abstract void pointerReleased(int x, int y);
}
