package app.ui10;

public final class BufferTable {

    public SpriteRecord[] slots;

    // The slot count depends on the table type; unknown types leave slots unset
    public BufferTable(int type) {
        // Only types 0 to 3 allocate an array, and every slot starts null.
        if (type == 0) slots = new SpriteRecord[8];
        if (type == 1) slots = new SpriteRecord[18];
        if (type == 2) slots = new SpriteRecord[10];
        if (type == 3) slots = new SpriteRecord[2];
    }
}
