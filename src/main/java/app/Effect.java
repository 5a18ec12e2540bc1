package app;

/**
 * An effect on a character: its item template, how long it lasts and when it began (seconds).
 */
public final class Effect {
    public ChannelConfig template;
    public int duration;
    /**
     * Both startTime and duration are in seconds, so the effect ends at startTime + duration.
     */
    public int startTime;
}
