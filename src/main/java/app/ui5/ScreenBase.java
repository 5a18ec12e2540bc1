/*
 * Abstract contract for a screen: subclasses handle key, slot, move, scroll, cancel and resize
 * events and paint themselves in draw.
 */
package app.ui5;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase 
{
   protected abstract void onKey(final int code);
   protected abstract void onSlot(final int slot);
   protected abstract void onMove(final int x, final int y);
   protected abstract void onScroll(final int n, final int m);
   protected abstract void draw(final Graphics g);
   protected abstract void onResize(final int w, final int h);
   protected abstract void onCancel();
}
