/*
 * Plain mutable holder pairing a tick count with a code and title string.
 */
package app.ui4;

public final class FrameSequencer {
    public int ticks;
    public String code;
    public String title;
}
