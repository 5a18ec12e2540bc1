/*
 * Draws a skill icon with a cooldown overlay timed from startTime, and clears the running flag
 * once paint sees the duration has passed. The three getters return a ConfigForm value instead of
 * their own field whenever the matching ConfigForm option is set.
 */
package app;

import javax.microedition.lcdui.Graphics;

public final class PulseRenderer {
    public int text;
    public short pageId;
    public int duration;
    public int depth;
    public int enabled;
    public int instance;
    public int tags;
    public int listIndex;
    public long startTime;
    public Skill skill;
    public RenderSettings[] settings;
    public boolean running;

    public PulseRenderer() {
        this.running = false;
    }

    /**
     * Overlay covers an 18-pixel square centred on (x, y); duration is in milliseconds
     * after startTime.
     */
    public final void paint(int x, final int y, final Painter painter) {
        SpriteDrawer.drawSprite(painter, this.skill.icon, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
        final long elapsed = System.currentTimeMillis() - this.startTime;
        if (elapsed < this.duration) {
            painter.setColor(3355443);
            // While running, ticks 3 to 5 of every six use the lighter grey, so the overlay
            // flickers in three-tick steps.
            if (this.running && Game.ticks % 6 > 2) {
                painter.setColor(4473924);
            }
            // shaded overlay shrinks from the top as the duration elapses
            final int offset = (int)(elapsed * 18L / this.duration);
            painter.fillRect(x - 9, y - 9 + offset, 18, 18 - offset);
            return;
        }
        this.running = false;
    }

    public final boolean isRunning() {
        // Reads the clock directly rather than the running field.
        return System.currentTimeMillis() - this.startTime < this.duration;
    }

    public final int getPageId() {
        return ConfigForm.optionA ? ConfigForm.maxValue : this.text;
    }

    public final int getListIndex() {
        return ConfigForm.optionB ? ConfigForm.minValue : this.depth;
    }

    public final int getText() {
        return ConfigForm.optionC ? ConfigForm.countValue : this.tags;
    }
}
