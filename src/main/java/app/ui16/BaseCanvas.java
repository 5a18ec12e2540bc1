/*
 * Declares the hooks a concrete canvas must supply: key press, release and repeat, drag, pointer
 * input, painting and hide notification.
 */
package app.ui16;

import javax.microedition.lcdui.Graphics;

public abstract class BaseCanvas
{
	protected abstract void handleKeyPressed(int i);
	protected abstract void handleKeyReleased(int i);
	protected abstract void handleKeyRepeated(int i, int j);
	protected abstract void handleDrag(int i, int j);

	protected abstract void paint(Graphics g);

	protected abstract void handlePointer(int i, int j);
	protected abstract void hideNotify();
}
