/*
 * Keeps a static SpriteTable of SpriteInfo records keyed by their short id boxed as Short; loading
 * the class registers it and creates the table through cinitclone.
 */
package app.ui4;

public final class SpriteAssets {

    public static SpriteTable cache;

    public static void reset() { cache = null; }

    public static void init() { cache = new SpriteTable(); }

    /**
     * Throws NullPointerException after reset or clears until init runs again.
     */
    public static SpriteInfo find(short key) {
        return (SpriteInfo) cache.get(new Short(key));
    }

    public static void store(SpriteInfo record) {
        cache.put(new Short(record.id), record);
    }

    public static short widthOf(short key) {
        return find(key).width;
    }

    static {
        Static.regClass(33);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.run(1);
        init();
    }

    public static void clears() {
        cache = null;
    }
}
