/*
 * Holds record header fields copied from the constructor arguments without checks.
 */
package app.ui3;

// ------------ Record Header ------------
public final class RecordHeader {
    public RecordHeader(byte version, int length, int width, String title, String author, int checksum, int headerSize) {
        this.rowCount = length;
        this.columnCount = width;
        this.version = version;
        this.title = title;
        this.author = author;
        // The checksum argument is stored in height and headerSize in length, while rowCount takes
        // the length argument.
        this.height = checksum;
        this.length = headerSize;
    }

    public int rowCount;
    public int columnCount;
    public int version;
    public int height;
    public int length;
    public String title;
    public String author;
}
