/*
 * Declares the abstract slot, path-drawing, sizing, painting and repaint operations that a
 * concrete canvas subclass must supply; painting draws through an LCDUI Graphics.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * 抽象基类
 */
public abstract class BaseCanvas {

    protected abstract void removeSlot(int slot);

    protected abstract void setSlot(int slot);

    protected abstract void moveTo(int x, int y);

    protected abstract void lineTo(int x, int y);

    protected abstract void paint(Graphics g);

    protected abstract void resize(int width, int height);

    protected abstract void repaint();

}
