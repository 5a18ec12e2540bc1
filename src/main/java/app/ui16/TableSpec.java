/*
 * Holds a table's type, width, options and columns, and stores name and label as String arrays
 * built from the given text by StringConstants transforms.
 */
package app.ui16;

public final class TableSpec
{
    public String[] name;
    public String[] label;
    public String[] options;
    public short[] columns;
    public short width;
    public int type;
    
    public TableSpec(byte type, String name, String label, String[] options, short[] columns, short width)
    {
        this.type = type;
        this.name = StringConstants.textFieldB.transform(name, 155);
        this.label = StringConstants.labelTextField.transform(label, 155);
        // Both arrays are kept by reference, not copied, so later changes by the caller show here.
        this.options = options;
        this.columns = columns;
        this.width = width;
    }
}
