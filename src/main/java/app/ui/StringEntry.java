/*
 * Holds one entry's page, list and text values in public mutable fields, all set once by the
 * constructor.
 */
package app.ui;

public final class StringEntry
{
	public int pageId;
    public int listIndex;
    public int index;
    public String textFieldB;
    public String level;
    public int timeWindowSleeper;
    public int text;
    public StringEntry(byte index,int pageId, int listIndex,String textFieldB, String level, int timeWindowSleeper, int text) {
        
        this.pageId = pageId; 
        this.listIndex = listIndex; 
        // The byte argument is sign-extended, so index starts between -128 and 127.
        this.index = index; 
        this.textFieldB = textFieldB;
        this.level = level;
        this.timeWindowSleeper = timeWindowSleeper;
        this.text=text;
        
    }
   
}
