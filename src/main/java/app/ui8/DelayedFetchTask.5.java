/*
 * Draws text with bitmap fonts. Each instance pairs a character string with a table of glyph
 * rectangles inside an atlas image fetched through ImageCache. measure adds up glyph widths plus a
 * per-glyph spacing; draw and drawMirrored use that total for alignment, and wrap and splitLines
 * use it to break text to a pixel width. The static initializer builds the shared instances kept
 * in the public static fields, and releaseFonts or clears null them all again. clear and reset
 * drop and reload a single instance's atlas.
 */
package app.ui8;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    /**
     * Extra pixels added after every glyph's width when advancing, so a glyph 6 wide with spacing
     * 1 moves the cursor 7; a negative value makes neighbouring glyphs overlap.
     */
    private int rowCount;
    /**
     * Ends up as the height of the last glyph in the table, not the tallest one.
     */
    private int frameCount;
    private Image atlas;
    /**
     * A character's position in this string is its row in cells.
     */
    private String keyChars;
    /**
     * One row per glyph: atlas x, atlas y, width, height.
     */
    private int[][] cells;
    private static String sharedCharset;
    public static DelayedFetchTask index;
    public static DelayedFetchTask pageId;
    public static DelayedFetchTask listIndex;
    public static DelayedFetchTask level;
    public static DelayedFetchTask text;
    public static DelayedFetchTask instance;
    public static DelayedFetchTask tags;
    public static DelayedFetchTask enabled;
    public static DelayedFetchTask slotCount;
    public static DelayedFetchTask dirty2;
    public static DelayedFetchTask dirty3;
    public static DelayedFetchTask dirty4;
    public static DelayedFetchTask enabled2;
    public static DelayedFetchTask atlasTable;
    public static DelayedFetchTask sampleTable;
    public static DelayedFetchTask indexTable;
    public static DelayedFetchTask frameSequencer;
    public static DelayedFetchTask ticks;
    public static DelayedFetchTask labels;
    public static DelayedFetchTask count;
    /**
     * Image path handed to ImageCache.load each time reset runs.
     */
    private String cacheKey;

    static {
        Static.regClass(38);
        // Runs after registration and creates every shared font through clears0.
        cinitclone();
    }

    private DelayedFetchTask(String charset, String imagePath, String dataPath, int spacing) {
        try {
            keyChars = charset;
            rowCount = spacing;
            cacheKey = imagePath;
            // Needs cacheKey assigned first, because reset loads the atlas from it.
            reset();
            try {
                // Glyph table: a count followed by x, y, width, height per glyph.
                DataInputStream stream = new DataInputStream(getClass().getResourceAsStream(dataPath));
                // The first short sets the glyph count; a failed or short read is caught below and
                // ignored, leaving cells null or with trailing null rows.
                cells = new int[stream.readShort()][];
                for (int i = 0; i < cells.length; i++) {
                    cells[i] = new int[4];
                    cells[i][0] = stream.readShort();
                    cells[i][1] = stream.readShort();
                    cells[i][2] = stream.readShort();
                    cells[i][3] = stream.readShort();
                    frameCount = cells[i][3];
                }
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void cinitclone() {
        ClassRegistry.register(40);
        clears0();
    }

    public final void draw(GameGraphics graphics, String str, int x, int y, int align) {
        int cursorX;
        int length = str.length();
        // 0 means x is the left edge, 1 means x is the right edge, anything else centres; with a
        // text width of 40 and x = 100 the start is 100, 60 or 80.
        if (align == 0) {
            cursorX = x;
        } else if (align == 1) {
            cursorX = x - measure(str);
        } else {
            cursorX = x - (measure(str) >> 1);
        }
        for (int i = 0; i < length; i++) {
            // Characters missing from keyChars are drawn with glyph 0.
            int indexOf = keyChars.indexOf(str.charAt(i));
            if (indexOf == -1) {
                indexOf = 0;
            }
            if (indexOf >= 0) {
                graphics.drawRegion(atlas, cells[indexOf][0], cells[indexOf][1], cells[indexOf][2], cells[indexOf][3], 0, cursorX, y, 20);
            }
            // Advances by the glyph width plus spacing, matching measure, so alignment and drawing
            // agree.
            cursorX += cells[indexOf][2] + rowCount;
        }
    }

    public final String[] splitLines(String str, int width) {
        // Copies wrap's vector into an array of strings.
        LineVector lines = wrap(str, width);
        String[] result = new String[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            result[i] = lines.elementAt(i).toString();
        }
        return result;
    }

    public static void clears0() {
        sharedCharset = decode("");
        // The first fourteen fonts share sharedCharset with spacing 0.
        index = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        pageId = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        listIndex = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        level = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        text = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        instance = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        tags = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        enabled = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        slotCount = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        dirty2 = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        dirty3 = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        dirty4 = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        enabled2 = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        atlasTable = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
        // Spacing -1 packs this font's glyphs one pixel tighter than its glyph widths.
        sampleTable = new DelayedFetchTask(sharedCharset, decode(""), decode(""), -1);
        // The last five fonts take their own character strings instead of sharedCharset.
        indexTable = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        frameSequencer = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        ticks = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        labels = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        count = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
    }

    public final int getHeight() {
        return frameCount;
    }

    public static void releaseFonts() {
        // Does the same as clears; afterwards every shared font field reads null until clears0
        // runs again.
        sharedCharset = null;
        index = null;
        pageId = null;
        listIndex = null;
        level = null;
        text = null;
        instance = null;
        tags = null;
        enabled = null;
        slotCount = null;
        dirty2 = null;
        dirty3 = null;
        dirty4 = null;
        enabled2 = null;
        atlasTable = null;
        sampleTable = null;
        indexTable = null;
        frameSequencer = null;
        ticks = null;
        labels = null;
        count = null;
    }

    // Draws the text twice offset by one pixel with the shadow font's image, then on top with this font.
    public final void drawMirrored(GameGraphics graphics, String str, int x, int y, int align, DelayedFetchTask shadow) {
        int cursorX;
        int length = str.length();
        if (align == 0) {
            cursorX = x;
        } else if (align == 1) {
            cursorX = x - measure(str);
        } else {
            cursorX = x - (measure(str) >> 1);
        }
        for (int i = 0; i < length; i++) {
            int indexOf = keyChars.indexOf(str.charAt(i));
            if (indexOf == -1) {
                indexOf = 0;
            }
            if (indexOf >= 0) {
                // Cuts the shadow font's atlas with this font's rectangles, so the two atlases
                // must share a layout; the copies land one pixel right and one pixel down.
                graphics.drawRegion(shadow.atlas, cells[indexOf][0], cells[indexOf][1], cells[indexOf][2], cells[indexOf][3], 0, cursorX + 1, y, 20);
                graphics.drawRegion(shadow.atlas, cells[indexOf][0], cells[indexOf][1], cells[indexOf][2], cells[indexOf][3], 0, cursorX, y + 1, 20);
                graphics.drawRegion(atlas, cells[indexOf][0], cells[indexOf][1], cells[indexOf][2], cells[indexOf][3], 0, cursorX, y, 20);
            }
            cursorX += cells[indexOf][2] + rowCount;
        }
    }

    /**
     * Example: "ab" with glyph widths 5 and 6 and spacing 1 gives 13, because spacing is added
     * after the last glyph too.
     */
    public final int measure(String str) {
        int width = 0;
        for (int i = 0; i < str.length(); i++) {
            int indexOf = keyChars.indexOf(str.charAt(i));
            if (indexOf == -1) {
                indexOf = 0;
            }
            width += cells[indexOf][2] + rowCount;
        }
        return width;
    }

    public final LineVector wrap(String str, int width) {
        LineVector lines = new LineVector();
        String line = "";
        int i = 0;
        while (i < str.length()) {
            // A newline (char 10) closes the current line, even an empty one.
            if (str.charAt(i) == 10) {
                lines.addElement(line);
                line = "";
            } else {
                String candidate = new StringBuffer().append(line).append(str.charAt(i)).toString();
                // If the next character would push the line past width, the break moves back to
                // the last space in the candidate.
                if (measure(candidate) > width) {
                    int breakAt = candidate.length() - 1;
                    while (breakAt >= 0 && candidate.charAt(breakAt) != ' ') {
                        breakAt--;
                    }
                    // With no space the break falls before the newest character, at index 1 or
                    // later; the extra i-- makes that character start the next line.
                    if (breakAt < 0) {
                        breakAt = Math.max(candidate.length() - 1, 1);
                        i--;
                    }
                    lines.addElement(candidate.substring(0, breakAt));
                    // Rewinds i so the characters after the break are read again. Example:
                    // candidate "ab cd" overflows at 'd' (i = 4), breakAt = 2, so i becomes 2 and
                    // then 3 after i++, and the next line starts at 'c' while the space is
                    // dropped.
                    i = i - (candidate.length() - breakAt) + 1;
                    line = "";
                } else {
                    line = candidate;
                }
                // At the last input character, whatever is left is flushed, unless it is only
                // whitespace.
                if (i == str.length() - 1 && !line.trim().equals("")) {
                    lines.addElement(line);
                }
            }
            i++;
        }
        return lines;
    }

    public final void clear() {
        // The cached image is released here; draw needs reset to run again before it is called.
        atlas = null;
    }

    public final void reset() {
        atlas = ImageCache.load(cacheKey);
    }

    // XOR-decodes a string stored in the class.
    private static String decode(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key grows with the position (67, 80, 93, …), and because XOR with the same key
            // undoes itself, running decode twice returns the input.
            chars[i] ^= 67 + i * 13;
        }
        return new String(chars);
    }

    public static void clears() {
        // Clearing these references lets the fonts and their atlases be garbage collected once
        // nothing else refers to them.
        sharedCharset = null;
        index = null;
        pageId = null;
        listIndex = null;
        level = null;
        text = null;
        instance = null;
        tags = null;
        enabled = null;
        slotCount = null;
        dirty2 = null;
        dirty3 = null;
        dirty4 = null;
        enabled2 = null;
        atlasTable = null;
        sampleTable = null;
        indexTable = null;
        frameSequencer = null;
        ticks = null;
        labels = null;
        count = null;
    }
}
