package app;

/**
 * A member of the player's party: its id, and its character when it is on the map.
 */
public final class PartyMember {
    public int charId;
    /**
     * Null while the member is not on the map.
     */
    public Player character;
}
