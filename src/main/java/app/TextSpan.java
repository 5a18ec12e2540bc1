/*
 * Holds a named span's index, page id and a done flag that starts false.
 */
package app;

final public class TextSpan{

	public short index, pageId;
	public String name;
	public boolean done=false;

	public TextSpan(String name,short index, short pageId) {
		this.index=index;
		this.pageId=pageId;
		this.name=name;
	}

}
