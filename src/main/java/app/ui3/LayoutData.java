/*
 * Plain holder for a layout's index, name, size, flags and label rows.
 */
package app.ui3;

public final class LayoutData {
   public int index;
   public String name;
   public int width;
   public int height;
   public int flags;
   public String[][] labels;
}
