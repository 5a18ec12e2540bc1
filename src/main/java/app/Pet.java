package app;

/**
 * The player's companion and its health.
 */
public final class Pet {
    /**
     * Both fields are set from outside, and nothing here keeps hp within maxHp.
     */
    public int hp;
    public int maxHp;
}
