package app;

/**
 * A soft-key or menu command: a label, and the listener that gets its id and payload when it
 * fires. A key with a position of its own (x and y not 0) is tapped there instead of in the bar.
 */
public class SoftKey {
    public String label;
    public ObjectSink listener;
    public int id;
    public Object payload;
    public int x;
    public int y;

    public SoftKey(String label, ObjectSink listener, int id, Object payload) {
        this.label = label;
        this.listener = listener;
        this.id = id;
        this.payload = payload;
    }

    public SoftKey(String label, ObjectSink listener, int id, Object payload, int x, int y) {
        this(label, listener, id, payload);
        this.x = x;
        this.y = y;
    }

    // A release of the pointer over the key's own rectangle
    public boolean isTouched() {
        // Every positioned key is tested with the shared softkey width and height.
        return Game.hasPointer && Game.pointerReleased
                && Game.hitTestRaw(x, y, GameCanvas.softkeyWidth, GameCanvas.softkeyHeight);
    }

    public void execute() {
        // The listener must be non-null. It receives this key's id and payload.
        listener.put(id, payload);
    }
}
