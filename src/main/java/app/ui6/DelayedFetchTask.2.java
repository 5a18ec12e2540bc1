/*
 * Keeps channel configurations in a static index keyed by boxed short ids; loading the class
 * builds it, and after releaseIndex or clears, createIndex must run again before any get or put.
 */
package app.ui6;

public final class DelayedFetchTask {
public static errorText configs;

    public static void cinitclone() {
        ClassRegistry.ensureInitialized(1);
        createIndex();

    }
    public static void releaseIndex(){
        configs = null;
    }

    public static short getText(short index){
        return ((ChannelConfig)(getConfig(index))).text;
    }
    public static void createIndex(){
        configs = new errorText();
    }
    public static ChannelConfig getConfig(short id){
        return (ChannelConfig)(configs.get(new Short(id)));
    }
    public static void putConfig(ChannelConfig config){
        // Filed under the config's own id, which getConfig's argument must match to find it.
        configs.put(new Short(config.id), config);
    }
    public static void clears(){
        configs = null;
    }

    static {
        Static.regClass(33);
        cinitclone();
    }
}
