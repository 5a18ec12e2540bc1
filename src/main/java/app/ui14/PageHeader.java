/*
 * Builds a page header whose PageType is looked up by index in the shared static tables array. The
 * array must be assigned before any header is constructed; reset and clears set it back to null.
 */
package app.ui14;

public final class PageHeader {

    public static  PageType[]         tables;
    public        short                level;
    public        int 	                rowCount;
    public        PageType            table;
    public        int             tileHeight;
    
    public PageHeader(byte base, int maxSize, int maxCount, short defLevel)  {
        // Throws if tables is null or base is outside its bounds; because byte is signed, base
        // values from 128 up arrive negative.
        this.table     = tables[base];
        this.tileHeight = maxSize;
        // Integer division truncates: 2500 gives 2, and anything under 1000 gives 0.
        this.rowCount = maxCount / 1000;
        this.level     = defLevel;

    }
    
    public static void init() {

    }

    
    public static void reset() {
	tables = null;
    }
    
    public static void clears() {
	tables = null;
    }
    
    public static void cinitclone() {
	ClampedSelectTask.init(45);
	init();

    }
    
    
    static {

	int regTotal = 22;
	
	Static.regClass(regTotal);
	
	PageHeader.cinitclone();
	
    }
    
}
