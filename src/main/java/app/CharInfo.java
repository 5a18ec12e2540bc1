package app;

/**
 * A character's id and type, as the server names them.
 */
public final class CharInfo {
    public int id;
    /**
     * ClockScreen.findNearest compares this with 1 to also accept template code 218.
     */
    public int type;
}
