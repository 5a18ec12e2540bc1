/*
 * Holds a page's font and bounds, and flag records how they were set: 0 from the six-argument
 * constructor, 1 from the four-argument one, 2 after setBounds.
 */
package g;

public final class LayoutMetrics {

    public BitmapFont font;
    public int count;
    public int offset;
    public int start;
    public int end;
    public int capacity;
    public int pageSize;
    public byte flag;
    public int pageId;
    public CacheEntryBase entry;
    public boolean enabled = false;
    public long timestamp = 0L;

    public LayoutMetrics(short s, short s1, int i, int j, int k, int l)
    {
        pageId = s;
        font = FontFactory.create(s1);
        count = k;
        pageSize = j;
        end = k;
        capacity = l;
        // Shift binds looser than subtraction, so this is (k - i) >> 2, e.g. k=10, i=2 gives 2,
        // and negative gaps round down.
        start = k - i >> 2;
        offset = 5;
    }

    public LayoutMetrics(short s, short s1, int i, int j)
    {
        pageId = s;
        font = FontFactory.create(s1);
        end = i;
        count = i;
        capacity = j;
        pageSize = j;
        flag = 1;
    }

    public final void setBounds(int i, int j)
    {
        end = i;
        capacity = j;
        // a quarter of the distance from the initial values
        start = i - count >> 2;
        // Relies on pageSize having been set by a constructor.
        offset = j - pageSize >> 2;
        flag = 2;
    }

}
