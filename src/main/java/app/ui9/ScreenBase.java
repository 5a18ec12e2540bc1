/*
 * Abstract contract that concrete screens implement to take size, origin and clip settings, paint
 * onto an LCDUI Graphics and refresh.
 */
package app.ui9;

import javax.microedition.lcdui.Graphics;

/**
* Base class for a screen object.
*/
public abstract class ScreenBase {

protected abstract void setScreenWidth(int screenWidth);

protected abstract void setScreenHeight(int screenHeight);

protected abstract void setOrigin(int rectX, int rectY);

protected abstract void setClip(int rectWidth, int rectHeight);

protected abstract void paint(Graphics g);

protected abstract void setSize(int width, int height);

protected abstract void refresh();
}
