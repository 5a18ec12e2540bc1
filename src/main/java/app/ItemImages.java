package app;

import java.util.Hashtable;

/**
 * The images of the items on the ground, by template id, and whether they are hidden.
 */
public final class ItemImages {
    /**
     * Template id to image; a Hashtable takes neither null keys nor values.
     */
    public static Hashtable images = new Hashtable();
    public static boolean hidden;
}
