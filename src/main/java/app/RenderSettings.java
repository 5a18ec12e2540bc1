/*
 * Holds plain integer fields with no behaviour; PulseRenderer keeps an array of these in its
 * settings field.
 */
package app;

public final class RenderSettings {
    public int level;
    public int pageId;
    public int listIndex;
    public int dirty2;
    public int width;
    public int text;
    public int enabled;
    public int instance;
    public int startTime;
    public int tags;
    public int dirty4;
    public int index;
    public int flags;
}
