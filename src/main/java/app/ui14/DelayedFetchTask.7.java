/*
 * Abstract task whose subclasses supply process and load; all subclasses share four static
 * LineBuffer fields. The static initializer registers with a count of 23, then cinitclone calls
 * ClampedSelectTask.init(61) before initFields.
 */
package app.ui14;

public abstract class DelayedFetchTask {

	public static LineBuffer       index;
	public static LineBuffer            pageId;
	public static LineBuffer          listIndex;
	public static LineBuffer  StringConstants;

	public abstract void process(frames ids);

	public abstract void load();
	

	public static void reset() {
		index = null;
		pageId = null;
		listIndex = null;
		StringConstants = null;
	}
	
	
	/**
	 * Allocates a fresh buffer for each field, replacing any earlier ones; after reset or clears,
	 * call this again before using the buffers.
	 */
	public static void initFields() {
		index = new LineBuffer();
		pageId = new LineBuffer();
		listIndex = new LineBuffer();
		StringConstants = new LineBuffer();
	}

	
	public static void clears() {
		index = null;
		pageId = null;
		listIndex = null;
		StringConstants = null;
	}

	
    	public static void cinitclone() {
     		ClampedSelectTask.init(61);
		initFields();

	}
		
	static {

		int regTotal = 23;
			
		Static.regClass(regTotal);
		
		DelayedFetchTask.cinitclone();
	}
}
