/*
 * Holds three public integer counters, index, delay and total, with no behavior.
 */
package app;

public final class frameCount
{

    public int index;
    public int delay;
    public int total;
}
