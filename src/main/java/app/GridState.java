package app;

/**
 * The shared state of the grid cells: in state 8 every cell counts as out of view.
 */
public final class GridState {
    /**
     * GridCell.isValid tests only for 8; no other value is read there.
     */
    public int state;
}
