/*
 * Abstract contract for a canvas: subclasses must supply painting with a Graphics context, key and
 * pointer input handling, cursor movement, index selection and refresh.
 */
package app.ui4;

import javax.microedition.lcdui.Graphics;

public abstract class BaseCanvas
{
	protected abstract void keyPressed(int i);
	protected abstract void selectIndex(int selIndx);
	protected abstract void moveCursor(int cursorX, int cursorY);
	protected abstract void pointerDragged(int cursorX, int cursorY);
	protected abstract void paint(Graphics g);
	protected abstract void pointerPressed(int cursorX, int cursorY);
	protected abstract void refresh();
}
