/*
 * Represents a grid position with a count, a flag byte and a kind, and checks it against the
 * shared bounds. One static registry slot is shared by every cell and can make all of them
 * invalid. The static initializer registers the class and runs the init hooks.
 */
package app.ui7;

public final class GridCell {
	public int row;
	public int col;
	public int count = 0;
	public byte flag = (byte)0;
	public int kind;
	/**
	 * Shared by every cell. isValid reads it, and reset and clears both set it back to null.
	 */
	public static Registry IdlePollingTask;

	static {
		Static.regClass(25);
		cinitclone();
	}

	public GridCell(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public static void cinitclone() {
		InitHooks.enter(33);
		initFields();
	}

	public static void initFields() {
	}

	// Inside the bounds (columns get 30 extra) and not blocked by a registry of kind 8.
	public final boolean isValid() {
		if (this.row < Bounds.minRow) return false;
		// The upper bounds are inclusive. With minRow 0 and rowSpan 10, row 10 passes and row 11
		// fails.
		if (this.row > Bounds.minRow + Bounds.rowSpan) return false;
		if (this.col < Bounds.minCol) return false;
		if (this.col > Bounds.minCol + Bounds.colSpan + 30) return false;
		if (app.ui7.GridCell.IdlePollingTask != null && app.ui7.GridCell.IdlePollingTask.kind == 8) return false;
		return true;
	}

public static void reset() {
	IdlePollingTask = null;
}

	public static void clears() {
		IdlePollingTask = null;
	}
}
