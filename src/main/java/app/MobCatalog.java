package app;

/**
 * The kinds of monster a hunt can be set to, by index (the server names them).
 */
public final class MobCatalog {
    /**
     * Starts empty, so lookups before the first CATALOG message find no names instead of null.
     */
    public static String[] names = new String[0];
}
