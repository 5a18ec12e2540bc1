package app;

import java.util.Vector;

/**
 * The current map: its id and zone, the names of the maps and which are special (towns, where
 * fighting stops), and the world's state.
 */
public final class World {
    public static int mapId;
    public static int zoneId;
    public static String[] mapNames = new String[0];
    public static boolean[] special = new boolean[0];
    public static int energy = 100;
    public static boolean active;

    /**
     * Negative or out-of-range ids count as not special instead of throwing.
     */
    public static boolean isSpecialMap(int map) {
        return map >= 0 && map < special.length && special[map];
    }

    // Forgets the characters and the items on the map.
    public static void clear() {
        clearEntities();
    }

    public static void clearEntities() {
        PlayScreen.chars = new Vector();
        PlayScreen.groundItems = new Vector();
    }

    public static void clearEffects() {
        // Assigns a new Vector, so code holding the old one still sees its entries.
        Player.current().effects = new Vector();
    }

    public static void setActive(boolean on) {
        active = on;
    }
}
