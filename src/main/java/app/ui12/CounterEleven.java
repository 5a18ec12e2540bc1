/*
 * Holds a static table mapping a sprite id, boxed as a Short, to its ChannelConfig; putChannel
 * stores entries and getChannel and getSpriteText read them.
 */
package app.ui12;

public final class CounterEleven {
    
    public static ObjectTable cache;
    
    static {
        Static.regClass(33);
        cinitclone();
    }
    
    public static void cinitclone() {
        Bootstrap.init(1);
        createCache();
    }

    /**
     * After this or clears, createCache must run before any further lookup or store, or the null
     * table is dereferenced.
     */
    public static void resetCache() {
        cache = null;
    }

    public static short getSpriteText(short s1) {
        return getChannel(s1).text;
    }

    public static void createCache() {
        cache = new ObjectTable();
    }
    
    public static ChannelConfig getChannel(short s1) {
        return (ChannelConfig) cache.get(new Short(s1));
    }

    public static void putChannel(ChannelConfig config) {
        cache.put(new Short(config.spriteId), config);
    }

    public static void clears() {
        cache = null;
    }


}
