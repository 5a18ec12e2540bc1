package app;

/**
 * Init hook: every class's cinitclone calls it first with the class's own id.
 */
public final class Bootstrap {

    /**
     * The body is empty, so the call has no effect for any id.
     */
    public static void init(int id) {
    }
}
