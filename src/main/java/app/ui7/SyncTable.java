/*
 * A Hashtable whose get, put, remove and clear lock this table, then delegate to Hashtable.
 */
package app.ui7;

import java.util.Hashtable;

public final class SyncTable extends Hashtable{
    public final synchronized Object remove(Object key){
        return super.remove(key);
    }
    
    public final synchronized void clear(){
        super.clear();
    }
    public final synchronized Object put(Object key, Object val){
        return super.put(key, val);
    }
    
    public final synchronized Object get(Object key){
        return super.get(key);
    }
}
