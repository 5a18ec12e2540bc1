package app;

/**
 * The current map: its id and zone, the map names, and the world's state.
 */
public final class World {
    public static int mapId;
    public static int zoneId;
    public static String[] mapNames = new String[0];
    public static int energy = 100;
    public static boolean active;

    public static void clearEntities() {
    }

    public static void clearEffects() {
    }

    public static void setActive(boolean on) {
        active = on;
    }
}
