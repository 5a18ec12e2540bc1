package app;

import java.util.Vector;

/**
 * The project's list: a growable array of objects.
 */
public class ItemList extends Vector {
}
