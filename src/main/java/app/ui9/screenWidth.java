/*
 * Holds three public int fields, each zero until assigned.
 */
package app.ui9;

public final class screenWidth {

  	public int index;
  	public int iconImage;
  	public int position;
  	
}
