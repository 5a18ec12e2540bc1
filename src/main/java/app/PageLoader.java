package app;

import java.util.Vector;

/**
 * The server's pages the main menu offers: the home page (0) and three more. A page is opened by
 * its index, and the opened one is kept.
 */
public final class PageLoader {
    /**
     * Index i holds the Integer i, for pages 0 to 3.
     */
    public static Vector pages = new Vector();
    public static int currentIndex = -1;
    /**
     * The index last confirmed by commit, -1 until then. release does not clear it.
     */
    public static int committed = -1;

    static {
        for (int page = 0; page < 4; page++) {
            pages.addElement(new Integer(page));
        }
    }

    public static void select(int index) {
        currentIndex = index;
        Service.getInstance().openPage(((Integer) pages.elementAt(index)).intValue());
    }

    public static void commit() {
        committed = currentIndex;
    }

    public static void release(int page) {
        Service.getInstance().closePage(page);
        // Forgets the current index only when the closed page is the one open.
        if (currentIndex >= 0 && ((Integer) pages.elementAt(currentIndex)).intValue() == page) {
            currentIndex = -1;
        }
    }
}
