/*
 * Keeps a static map from short keys to TextEntry records, created when the class loads right
 * after the registration and loader calls. Lookups and inserts box the key as a Short.
 */
package app.input;

public final class DelayedFetchTask
{
    // Records keyed by their short id
    public static RecordMap index;
    
    static 
    { 
    	Static.regClass(33); 
    	cinitclone(); 
    }

    public static void cinitclone()
    {
        Loader.load(1);
        initIndex();
    }

    public static void clearIndex()
    {
    	// Later getRecord or putRecord calls fail until initIndex runs again.
    	index = null;
    }

    public static short getText(short key)
    {
        return getRecord(key).text;
    }

    public static void initIndex()
    {
    	index = new RecordMap();
    }

    public static TextEntry getRecord(short key)
    {
    	return (TextEntry)index.get(new Short(key));
    }

    public static void putRecord(TextEntry record)
    {
    	index.put(new Short(record.key), record);
    }

    public static void clears()
    {
    	index = null;
    }
}
