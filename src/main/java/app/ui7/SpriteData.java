/*
 * Mutable holder of public fields with no methods, carrying byte tags, raw bytes, text, images,
 * and frame and layer arrays.
 */
package app.ui7;

import javax.microedition.lcdui.Image;

public final class SpriteData {

    public byte kind;
    public byte flags;
    public byte id;
    public byte pad = 0;

    public int size;
    public byte[] data;
    public String text;
    public Image[] images;
    public byte[][] rows;
    public SpriteFrame[] sprites;
    public SpriteLayer[] layers;
    public short code;

}
