/*
 * Subclasses must implement all seven hooks, covering a periodic tick, pointer, movement, resize,
 * scroll and selection input, and drawing through a Graphics context.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Abstract screen with painting and input callbacks.
 */
public abstract class ScreenBase {
    protected abstract void onTick();

    protected abstract void onPointer(int x, int y);

    protected abstract void paint(Graphics g);

    protected abstract void onMove(int dx, int dy);

    protected abstract void onResize(int w, int h);

    protected abstract void onScroll(int dy);

    protected abstract void onSelect(int id);
}
