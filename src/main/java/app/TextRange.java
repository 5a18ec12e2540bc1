/*
 * Holds a text string with its short start and end positions, plus a mutable flag that starts
 * false.
 */
package app;

public final class TextRange {
	    public short start;
	    public short end;
	    public String text;
	    public boolean flag = false;
	    
	    public TextRange(String text, short start, short end) {
	        this.start = start;
	        this.end = end;
	        this.text = text;
	    }
	    
	}
