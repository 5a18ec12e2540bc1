package app;

/**
 * The board the slot poller watches: ARGB cells in rows of 60 (the poller reads the top byte of
 * the first rows), the three labels of the modes it logs, and the mode it sets.
 */
public final class Board {
    /**
     * 600 cells are ten rows of 60.
     */
    public int[] cells = new int[600];
    public String[] labels = {"", "", ""};
    public byte mode;

    public static void setMode(Board board, byte mode) {
        board.mode = mode;
    }
}
