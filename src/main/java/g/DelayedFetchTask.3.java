/*
 * Renders text with bitmap fonts: each instance pairs a character string with an atlas image and a
 * table of glyph rectangles read from a metrics resource, and finds each drawn character's
 * rectangle by its position in that string. measure sums glyph advances; drawText and
 * drawTextShifted use it for right or centered alignment, and wrapText uses it to split text into
 * lines no wider than a limit. A set of shared instances is built by initStatics, reached from the
 * static initializer through cinitclone, and released by clearFonts or clears. resetKeyByte and
 * loadAtlas drop and reload only the atlas.
 */
package g;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {

    /**
     * Characters this font can draw. A character's index here selects its row of indexTable, and
     * any character not found uses row 0.
     */
    private String text;
    /**
     * Pixels added after each glyph's width when advancing. It may be negative, as in the instance
     * built with -1.
     */
    private int index;
    // glyph rectangles in the atlas: x, y, width, height
    private int[][] indexTable;
    private Image atlas;
    /**
     * Height of the last glyph rectangle read from the metrics resource, returned by getListIndex.
     */
    private int listIndex;
    private static String charset;

    static {
        // Runs once when the class loads, and through cinitclone it builds every shared font, so
        // loading the class also loads their images and metrics.
        Static.regClass(38);
        cinitclone();
    }

    /**
     * The image resource name must be stored before loadAtlas reads it. The metrics resource
     * starts with a short glyph count followed by four shorts per glyph, read big-endian by
     * DataInputStream.
     */
    private DelayedFetchTask(String text, String characters, String metricsFile, int idx) {
        try {

            this.text = text;

            this.index = idx;

            this.screenHeight = characters;

            loadAtlas();

            try {

                DataInputStream is = null;

                is = new DataInputStream(getClass().getResourceAsStream(metricsFile));

                indexTable = new int[is.readShort()][];

                for (int i = 0; i < indexTable.length; i++) {

                    indexTable[i] = new int[4];

                    indexTable[i][0] = is.readShort();
                    indexTable[i][1] = is.readShort();
                    indexTable[i][2] = is.readShort();
                    indexTable[i][3] = is.readShort();

                    // Overwritten on each pass, so only the last glyph's height remains.
                    listIndex = indexTable[i][3];

                }

            } catch (Exception e) {
            }

        } catch (Exception e) {
            // Reached when the outer block throws, for example from loadAtlas; the instance is
            // still constructed.
            e.printStackTrace();
        }
    }

    public static void cinitclone() {
        Registry.register(40);
        initStatics();
    }

    public final void drawText(GraphicsWrapper textFont, String text, int x, int y, int alignment) {

        int length = text.length();

        int newX = 0;

        // Alignment 0 starts at x, 1 ends at x, and any other value centers on x. For example, a
        // 41-pixel string at x=100 starts at 59 when right-aligned and at 80 when centered (41 >>
        // 1 = 20).
        if (alignment == 0) {

            newX = x;

        } else if (alignment == 1) {

            newX = x - measure(text);

        } else {

            newX = x - (measure(text) >> 1);

        }

        int charIdx = 0;

        for (int i = 0; i < length; i++) {

            charIdx = this.text.indexOf(text.charAt(i));

            if (charIdx == -1) {
                charIdx = 0;
            }

            if (charIdx >= 0) {
                textFont.drawGlyph(atlas, indexTable[charIdx][0], indexTable[charIdx][1], indexTable[charIdx][2], indexTable[charIdx][3], 0, newX, y, 20);
            }

            // Advances by the glyph width plus spacing, the same step measure uses, so right and
            // centered alignment line up exactly.
            newX += indexTable[charIdx][2] + index;

        }

    }

    public final String[] wrapTextToArray(String text, int width) {

        StringVector lines;

        // wrapText runs once, and its result both sizes and fills the array.
        String[] result = new String[(lines = wrapText(text, width)).size()];

        for (int i = 0; i < lines.size(); i++) {
            result[i] = lines.elementAt(i).toString();
        }

        return result;

    }

    public static void initStatics() {
        // The first fifteen fonts share one character string; the last five use character strings
        // of their own.
        charset = decodeString("");
        Painter = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        BitmapFont = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        StringConstants = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        AppMidlet = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        level = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        TimeWindowSleeper = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        dirty2 = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        instance = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        tags = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        enabled = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        slotCount = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        dirty3 = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        dirty4 = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        enabled2 = new DelayedFetchTask(charset, decodeString(""), decodeString(""), 0);
        // Spacing -1 makes each glyph advance one pixel less than its width.
        TimedStore = new DelayedFetchTask(charset, decodeString(""), decodeString(""), -1);
        Sample = new DelayedFetchTask(decodeString(""), decodeString(""), decodeString(""), 0);
        FrameSequencer = new DelayedFetchTask(decodeString(""), decodeString(""), decodeString(""), 0);
        labels = new DelayedFetchTask(decodeString(""), decodeString(""), decodeString(""), 0);
        count = new DelayedFetchTask(decodeString(""), decodeString(""), decodeString(""), 0);
        CachedData = new DelayedFetchTask(decodeString(""), decodeString(""), decodeString(""), 0);
    }

    public final int getListIndex() {
        return listIndex;
    }

    /**
     * Drops every shared font and the shared character string; they stay null until initStatics
     * runs again.
     */
    public static void clearFonts() {
        charset = null;
        Painter = null;
        BitmapFont = null;
        StringConstants = null;
        AppMidlet = null;
        level = null;
        TimeWindowSleeper = null;
        dirty2 = null;
        instance = null;
        tags = null;
        enabled = null;
        slotCount = null;
        dirty3 = null;
        dirty4 = null;
        enabled2 = null;
        TimedStore = null;
        Sample = null;
        FrameSequencer = null;
        labels = null;
        count = null;
        CachedData = null;
    }

    /**
     * Draws each glyph twice from textFontShadow's atlas, one pixel right and one pixel down, then
     * from this font's atlas on top, giving a shadow on two sides. Rectangles come from this
     * font's table, so both atlases must share its layout.
     */
    public final void drawTextShifted(GraphicsWrapper textFont, String text, int x, int y, int alignment, DelayedFetchTask textFontShadow) {

        int length = text.length();

        int newX = 0;

        if (alignment == 0) {

            newX = x;

        } else if (alignment == 1) {

            newX = x - measure(text);

        } else {

            newX = x - (measure(text) >> 1);

        }

        int charIdx = 0;

        for (int i = 0; i < length; i++) {

            charIdx = this.text.indexOf(text.charAt(i));

            if (charIdx == -1) {
                charIdx = 0;
            }

            if (charIdx >= 0) {

                textFont.drawGlyph(textFontShadow.atlas, indexTable[charIdx][0], indexTable[charIdx][1], indexTable[charIdx][2], indexTable[charIdx][3], 0, newX + 1, y, 20);
                textFont.drawGlyph(textFontShadow.atlas, indexTable[charIdx][0], indexTable[charIdx][1], indexTable[charIdx][2], indexTable[charIdx][3], 0, newX, y + 1, 20);
                textFont.drawGlyph(atlas, indexTable[charIdx][0], indexTable[charIdx][1], indexTable[charIdx][2], indexTable[charIdx][3], 0, newX, y, 20);
            }

            newX += indexTable[charIdx][2] + index;

        }

    }

    /**
     * Width as drawing would advance: each character adds its glyph width plus spacing, including
     * after the last one. With glyph widths 5 and 6 and spacing 1, a two-character string measures
     * 13.
     */
    public final int measure(String text) {

        int l = 0,
                c = 0;

        for (int i = 0; i < text.length(); i++) {

            c = this.text.indexOf(text.charAt(i));

            if (c == -1) {
                c = 0;
            }

            l += indexTable[c][2] + index;

        }

        return l;

    }

    /**
     * Builds lines one character at a time and breaks whenever the line measures wider than width.
     */
    public final StringVector wrapText(String text, int width) {

        int slashIdx = 0;

        StringVector convertedList = new StringVector();

        String subString = "";

        for (int i = 0; i < text.length(); i++) {

            // A newline ends the current line, even an empty one.
            if (text.charAt(i) == '\n') {

                convertedList.addElement(subString);

                subString = "";

            } else {

                subString += text.charAt(i);

                // The whole line is remeasured after each added character, so cost grows with the
                // square of the line length.
                if (measure(subString) > width) {

                    slashIdx = subString.length() - 1;

                    // Searches back for the last space to break there; the space itself is left
                    // out of the added line.
                    while (slashIdx >= 0 && subString.charAt(slashIdx) != ' ') {
                        slashIdx--;
                    }

                    // With no space, the line is cut before its last character.
                    if (slashIdx < 0) {
                        slashIdx = subString.length() - 1;
                    }

                    convertedList.addElement(subString.substring(0, slashIdx));

                    // Rewinds i so the loop's next step reads the character after the space. For
                    // text "ab cde" overflowing at 'd' (i=4) with line "ab cd": slashIdx=2, "ab"
                    // is added, i becomes 4-3+1=2, and the loop resumes at 'c' (index 3).
                    i = i - (subString.length() - slashIdx) + 1;

                    subString = "";

                }

                // At the last character the remaining line is added unless it is blank, so
                // trailing spaces add no line.
                if (i == text.length() - 1) {

                    if (!subString.trim().equals("")) {
                        convertedList.addElement(subString);
                    }

                }

            }

        }

        return convertedList;

    }

    public final void resetKeyByte() {
        // Releases only the atlas image. The glyph table stays, and loadAtlas restores drawing.
        atlas = null;
    }

    public final void loadAtlas() {
        // Reads the resource name stored by the constructor, so it can reload after resetKeyByte.
        atlas = ImageLoader.load(screenHeight);
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String s) {
        // Each char is XORed with 67 + 13*i, so the first three positions use 67, 80 and 93.
        // Applying it twice returns the input.
        char[] s1 = s.toCharArray();
        for (int i = 0; i < s1.length; i++) {
            s1[i] ^= 67 + i * 13;
        }
        return new String(s1);
    }

    /**
     * Same effect as clearFonts.
     */
    public static void clears() {
        charset = null;
        Painter = null;
        BitmapFont = null;
        StringConstants = null;
        AppMidlet = null;
        level = null;
        TimeWindowSleeper = null;
        dirty2 = null;
        instance = null;
        tags = null;
        enabled = null;
        slotCount = null;
        dirty3 = null;
        dirty4 = null;
        enabled2 = null;
        TimedStore = null;
        Sample = null;
        FrameSequencer = null;
        labels = null;
        count = null;
        CachedData = null;
    }

    public static DelayedFetchTask Painter;
    public static DelayedFetchTask BitmapFont;
    public static DelayedFetchTask StringConstants;
    public static DelayedFetchTask AppMidlet;
    public static DelayedFetchTask level;
    public static DelayedFetchTask TimeWindowSleeper;
    public static DelayedFetchTask dirty2;
    public static DelayedFetchTask instance;
    public static DelayedFetchTask tags;
    public static DelayedFetchTask enabled;
    public static DelayedFetchTask slotCount;
    public static DelayedFetchTask dirty3;
    public static DelayedFetchTask dirty4;
    public static DelayedFetchTask enabled2;
    public static DelayedFetchTask TimedStore;
    public static DelayedFetchTask Sample;
    public static DelayedFetchTask FrameSequencer;
    public static DelayedFetchTask labels;
    public static DelayedFetchTask count;
    public static DelayedFetchTask CachedData;
    /**
     * Resource name given to ImageLoader.load by loadAtlas, set from the constructor's characters
     * argument.
     */
    private String screenHeight;
}
