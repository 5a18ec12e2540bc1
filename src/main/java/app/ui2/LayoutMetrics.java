/*
 * keeps start and current position and width for a layout entry; resize updates the current pair
 * and stores quarter offsets from the start pair, with dirty2 set to 1 by the short constructor
 * and 2 by resize
 */
package app.ui2;

public final class LayoutMetrics
{
    public int counterZero;
    public int index, listIndex;
    public int ready, frameIndex;
    public LayoutTags tags;
    public int cellFlags;
    public int limit;
    public boolean enabled=false;
    public long text=0;
    public ChannelInstance instance;
    public byte dirty2;

    public LayoutMetrics(short id, short iid, int x, int nx, int fx, int fw) {
        counterZero=id;
        this.instance =ChannelConfig.fromShort(iid);
        this.index =fx; this.ready =nx; listIndex =fx; frameIndex =fw;
        // offset from x to fx by shift, e.g. fx 40 and x 8 give 32>>2 = 8; limit is fixed at 5
        // here
        this.cellFlags =(fx -x)>>2; this.limit =5;
    }

    public LayoutMetrics(short id, short iid, int fx, int fw) {
        counterZero=id;
        this.instance =ChannelConfig.fromShort(iid);
        this.listIndex =fx; this.index =fx;
        this.frameIndex =fw; this.ready =fw;
        dirty2=1;
    }

    public final void resize(int fx, int fw) {
        listIndex =fx; frameIndex =fw;
        // a quarter of the distance from the start values
        cellFlags =(fx -index)>>2; limit =(fw -ready)>>2;
        dirty2=2;
    }
}
