/*
 * Abstract screen contract: subclasses handle key and pointer presses and releases, paint through
 * an lcdui Graphics, react to size changes and to being shown.
 */
package i;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase {

	protected abstract void onKeyDown(int keyCode);

	protected abstract void onKeyUp(int keyCode);

	protected abstract void onPointerDown(int x, int y);

	protected abstract void onPointerUp(int x, int y);

	protected abstract void paint(Graphics g);

	protected abstract void onSizeChanged(int w, int h);

	protected abstract void onShow();

}
