public final class BufferTable {

    public TableEntry[] records;

    /**
     * Allocates the entry array sized for the given list type (0 to 3).
     */
    public void allocate( int iListIndex ) {
        // Any other value leaves records as it was, null if never allocated; new slots start null.
        if ( iListIndex == 0 ) {
            records = new TableEntry[8];
        }
        if ( iListIndex == 1 ) {
            records = new TableEntry[18];
        }
        if ( iListIndex == 2 ) {
            records = new TableEntry[10];
        }
        if ( iListIndex == 3 ) {
            records = new TableEntry[2];
        }
    }

}
