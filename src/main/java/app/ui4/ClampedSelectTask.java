/*
 * Carries seven public values that the constructor sets once; nothing in the class reads, checks
 * or changes them afterwards.
 */
package app.ui4;

public final class ClampedSelectTask {
    public int pageId;
    public int listIndex;
    public int index;
    public String text;
    public String level;
    public int tileWidth;
    public int width;

    public ClampedSelectTask(byte paramByte, int paramInt2, int paramInt3, String paramString1, String paramString2, int paramInt4, int paramInt5)
    {
        // The byte argument is sign-extended to int, so pageId always lies between -128 and 127.
        this.pageId = paramByte;
        this.listIndex = paramInt2;
        this.index = paramInt3;
        this.text = paramString1;
        this.level = paramString2;
        this.tileWidth = paramInt4;
        this.width = paramInt5;
    }
}
