package app;

/**
 * Class registration: the first line of every class's static block hands its number here.
 */
public final class Static {

    /**
     * The body is empty, so registering changes no state.
     */
    public static void regClass(int id) {
    }
}
