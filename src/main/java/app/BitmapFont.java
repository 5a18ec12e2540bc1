/*
 * Loads and draws bitmap fonts. Each instance pairs a charset string with an atlas image and a
 * table of glyph rectangles; a character's index in the charset selects its rectangle, and
 * characters not in it use rectangle 0. getWidth sums glyph widths plus spacing: the draw methods
 * use it to align text, and wrap uses it to break lines. The static initializer runs initFonts,
 * which fills twenty shared instances, and resetFonts or clears null them again. releaseAtlas and
 * loadAtlas drop and reload only the image, keeping the table.
 */
package app;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class BitmapFont {
    /**
     * Pixels added after every glyph, the last one included; it may be negative, as font15's -1
     * is.
     */
    private int spacing;
    /**
     * Height of the last rectangle read, not the tallest.
     */
    private int glyphHeight;
    private Image atlas;
    /**
     * Position of a character here is its row in glyphRects.
     */
    private String charset;
    /**
     * Rows are {x, y, width, height} within the atlas.
     */
    private int[][] glyphRects;
    /**
     * Charset used by font1 to font15; font16 to font20 get their own.
     */
    private static String sharedCharset;
    public static BitmapFont font1;
    public static BitmapFont font2;
    public static BitmapFont font3;
    public static BitmapFont font4;
    public static BitmapFont font5;
    public static BitmapFont font6;
    public static BitmapFont font7;
    public static BitmapFont font8;
    public static BitmapFont font9;
    public static BitmapFont font10;
    public static BitmapFont font11;
    public static BitmapFont font12;
    public static BitmapFont font13;
    public static BitmapFont font14;
    public static BitmapFont font15;
    public static BitmapFont font16;
    public static BitmapFont font17;
    public static BitmapFont font18;
    public static BitmapFont font19;
    public static BitmapFont font20;
    private String atlasName;
    /**
     * Size of the fallback image and of the fallback glyph rectangle, kept equal so that glyph
     * covers the whole fallback image.
     */
    private static final int BLANK_WIDTH = 6;
    private static final int BLANK_HEIGHT = 12;

    static {
        Static.regClass(38);
        cinitclone();
    }

    private BitmapFont(String charset, String atlasName, String path, int spacing) {
        try {
            this.charset = charset;
            this.spacing = spacing;
            this.atlasName = atlasName;
            DataInputStream dataInputStream = null;
            // The atlas is loaded before the table, so a failed table read still leaves a usable
            // image.
            this.loadAtlas();
            try {
                // The table's name is hidden (empty here), and an empty name names no resource.
                if (path.length() == 0) {
                    throw new Exception();
                }
                dataInputStream = new DataInputStream(this.getClass().getResourceAsStream(path));
                // Table format is a short count N followed by N records of four shorts, so two
                // glyphs take 2 + 2 * 8 = 18 bytes.
                this.glyphRects = new int[dataInputStream.readShort()][];
                for (int i = 0; i < this.glyphRects.length; ++i) {
                    this.glyphRects[i] = new int[4];
                    this.glyphRects[i][0] = dataInputStream.readShort();
                    this.glyphRects[i][1] = dataInputStream.readShort();
                    this.glyphRects[i][2] = dataInputStream.readShort();
                    this.glyphRects[i][3] = dataInputStream.readShort();
                    this.glyphHeight = this.glyphRects[i][3];
                }
            }
            catch (Exception exception) {}
            // Without a table every character is one blank glyph, the size of the blank atlas.
            if (this.glyphRects == null) {
                this.glyphRects = new int[][] {{0, 0, BLANK_WIDTH, BLANK_HEIGHT}};
                this.glyphHeight = BLANK_HEIGHT;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void cinitclone() {
        Bootstrap.init(40);
        BitmapFont.initFonts();
    }

    /**
     * Align 0 starts at x, 1 ends at x, any other value centres on x: with a text width of 30 and
     * x = 100, centring starts the pen at 85.
     */
    public final void draw(Painter painter, String s, int x, int y, int align) {
        int length = s.length();
        int penX = align == 0 ? x : (align == 1 ? x - this.getWidth(s) : x - (this.getWidth(s) >> 1));
        for (int i = 0; i < length; ++i) {
            int glyph;
            if ((glyph = this.charset.indexOf(s.charAt(i))) == -1) {
                glyph = 0;
            }
            if (glyph >= 0) {
                painter.drawRegion(this.atlas, this.glyphRects[glyph][0], this.glyphRects[glyph][1], this.glyphRects[glyph][2], this.glyphRects[glyph][3], 0, penX, y, 20);
            }
            // The pen moves by the same width plus spacing that getWidth counts, so the alignment
            // matches what is drawn.
            penX += this.glyphRects[glyph][2] + this.spacing;
        }
    }

    /**
     * Each glyph is drawn from the other font's atlas one pixel right and one pixel down, then
     * from this atlas on top. The rectangles and charset of this font are used for all three
     * draws, so the other atlas must share this layout.
     */
    public final void drawOutlined(Painter painter, String s, int x, int y, int align, BitmapFont font) {
        int length = s.length();
        int penX = align == 0 ? x : (align == 1 ? x - this.getWidth(s) : x - (this.getWidth(s) >> 1));
        for (int i = 0; i < length; ++i) {
            int glyph;
            if ((glyph = this.charset.indexOf(s.charAt(i))) == -1) {
                glyph = 0;
            }
            if (glyph >= 0) {
                painter.drawRegion(font.atlas, this.glyphRects[glyph][0], this.glyphRects[glyph][1], this.glyphRects[glyph][2], this.glyphRects[glyph][3], 0, penX + 1, y, 20);
                painter.drawRegion(font.atlas, this.glyphRects[glyph][0], this.glyphRects[glyph][1], this.glyphRects[glyph][2], this.glyphRects[glyph][3], 0, penX, y + 1, 20);
                painter.drawRegion(this.atlas, this.glyphRects[glyph][0], this.glyphRects[glyph][1], this.glyphRects[glyph][2], this.glyphRects[glyph][3], 0, penX, y, 20);
            }
            penX += this.glyphRects[glyph][2] + this.spacing;
        }
    }

    /**
     * Copies the lines from wrap into an array of the same order.
     */
    public final String[] wrapLines(String s, int maxWidth) {
        Vector lines;
        String[] res = new String[(lines = this.wrap(s, maxWidth)).size()];
        for (int i = 0; i < lines.size(); ++i) {
            res[i] = lines.elementAt(i).toString();
        }
        return res;
    }

    public static void initFonts() {
        // The shared charset is decoded once, and font1 to font15 reuse that single string.
        sharedCharset = BitmapFont.decode("");
        font1 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font2 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font3 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font4 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font5 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font6 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font7 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font8 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font9 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font10 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font11 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font12 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font13 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font14 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font15 = new BitmapFont(sharedCharset, BitmapFont.decode(""), BitmapFont.decode(""), -1);
        font16 = new BitmapFont(BitmapFont.decode(""), BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font17 = new BitmapFont(BitmapFont.decode(""), BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font18 = new BitmapFont(BitmapFont.decode(""), BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font19 = new BitmapFont(BitmapFont.decode(""), BitmapFont.decode(""), BitmapFont.decode(""), 0);
        font20 = new BitmapFont(BitmapFont.decode(""), BitmapFont.decode(""), BitmapFont.decode(""), 0);
    }

    public final int getGlyphHeight() {
        return this.glyphHeight;
    }

    public static void resetFonts() {
        sharedCharset = null;
        font1 = null;
        font2 = null;
        font3 = null;
        font4 = null;
        font5 = null;
        font6 = null;
        font7 = null;
        font8 = null;
        font9 = null;
        font10 = null;
        font11 = null;
        font12 = null;
        font13 = null;
        font14 = null;
        font15 = null;
        font16 = null;
        font17 = null;
        font18 = null;
        font19 = null;
        font20 = null;
    }

    /**
     * Only the image is dropped, and loadAtlas restores it from atlasName. Drawing before then
     * passes a null image to the painter.
     */
    public final void releaseAtlas() {
        this.atlas = null;
    }

    public final void loadAtlas() {
        this.atlas = Game.loadImage(this.atlasName);
        // The atlas's name is hidden, so a blank (transparent) image stands in for it.
        if (this.atlas == null) {
            this.atlas = Image.createRGBImage(new int[BLANK_WIDTH * BLANK_HEIGHT], BLANK_WIDTH, BLANK_HEIGHT, true);
        }
    }

    /**
     * Builds lines one character at a time. When a line grows wider than maxWidth it is cut, and
     * the index is rewound so the characters after the cut are read again as the start of the next
     * line.
     */
    public final Vector wrap(String string2, int maxWidth) {
        Vector historyList = new Vector();
        String cMap = "";
        int n = 0;
        while (n < string2.length()) {
            // A newline closes the current line, even an empty one, and is not kept in either
            // line.
            if (string2.charAt(n) == '\n') {
                historyList.addElement(cMap);
                cMap = "";
                ++n;
                continue;
            }
            cMap = cMap + string2.charAt(n);
            if (this.getWidth(cMap) > maxWidth) {
                // break the line at the last space, or before the last char (which starts the next line) if there is none
                int n2;
                for (n2 = cMap.length() - 1; n2 >= 0 && cMap.charAt(n2) != ' '; --n2) {
                }
                if (n2 < 0) {
                    // With no space, the line is cut before its last character, but never before
                    // index 1. A single character wider than maxWidth therefore still gets a line
                    // of its own, and the index still moves on.
                    n2 = Math.max(cMap.length() - 1, 1);
                    --n;
                }
                // With a space, the text before it becomes the line and the space itself is
                // dropped.
                historyList.addElement(cMap.substring(0, n2));
                // Example with a space: for "ab cd" cut at its space (n2 = 2) while n points at
                // 'd', n becomes n - 2, and the ++n below resumes at 'c'. Example without a space:
                // for "abcd", n2 = 3 and the earlier --n make the loop resume at 'd'.
                n = n - (cMap.length() - n2) + 1;
                cMap = "";
            }
            // The text left when the last character is reached is added unless it is only
            // whitespace. An empty input therefore gives no lines.
            if (n == string2.length() - 1 && !cMap.trim().equals("")) {
                historyList.addElement(cMap);
            }
            ++n;
        }
        return historyList;
    }

    /**
     * Each character adds its glyph width plus spacing, so two glyphs 5 wide give 10 at spacing 0
     * and 8 at spacing -1. Unknown characters count as glyph 0.
     */
    public final int getWidth(String string2) {
        int reserved = 0;
        for (int j = 0; j < string2.length(); ++j) {
            int n;
            if ((n = this.charset.indexOf(string2.charAt(j))) == -1) {
                n = 0;
            }
            reserved += this.glyphRects[n][2] + this.spacing;
        }
        return reserved;
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String string2) {
        char[] cArray = string2.toCharArray();
        for (int i = 0; i < cArray.length; ++i) {
            // The + binds tighter than ^, so the character at index i is XORed with 67 + 13 * i:
            // 67 at index 0, 80 at index 1, 93 at index 2.
            cArray[i] = (char)(cArray[i] ^ 67 + i * 13);
        }
        return new String(cArray);
    }

    /**
     * Same effect as resetFonts, nulling the shared charset and all twenty fonts. initFonts must
     * run again before any of the font fields is used.
     */
    public static void clears() {
        sharedCharset = null;
        font1 = null;
        font2 = null;
        font3 = null;
        font4 = null;
        font5 = null;
        font6 = null;
        font7 = null;
        font8 = null;
        font9 = null;
        font10 = null;
        font11 = null;
        font12 = null;
        font13 = null;
        font14 = null;
        font15 = null;
        font16 = null;
        font17 = null;
        font18 = null;
        font19 = null;
        font20 = null;
    }
}
