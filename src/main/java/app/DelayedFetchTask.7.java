/*
 * Draws text from a bitmap atlas. Each instance pairs a character set with a table of glyph
 * rectangles read from a resource, and a character's glyph is its position in that set. Drawing,
 * measuring and line wrapping all use the same lookup, fall back to glyph 0 for unknown
 * characters, and advance by glyph width plus a per-font spacing. The static initializer builds
 * twenty shared presets; clears or initBuffers null them all, and initAll must run again before
 * they are used.
 */
package app;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    private Image atlas;
    /**
     * One row per glyph, indexed by the character's position in text; column 2, the width, drives
     * every cursor advance and width measurement.
     */
    private int[][] indexTable;
    private String text;
    private String screenHeight;
    private int gap;
    /**
     * Overwritten for every table entry, so it ends up holding the height of the last glyph, or
     * stays 0 if the table could not be read.
     */
    private int slotCount;
    private static String alphabet;
    public static DelayedFetchTask preset01;
    public static DelayedFetchTask preset02;
    public static DelayedFetchTask preset03;
    public static DelayedFetchTask preset04;
    public static DelayedFetchTask preset05;
    public static DelayedFetchTask preset06;
    public static DelayedFetchTask preset07;
    public static DelayedFetchTask preset08;
    public static DelayedFetchTask preset09;
    public static DelayedFetchTask preset10;
    public static DelayedFetchTask preset11;
    public static DelayedFetchTask preset12;
    public static DelayedFetchTask preset13;
    public static DelayedFetchTask preset14;
    public static DelayedFetchTask preset15;
    public static DelayedFetchTask preset16;
    public static DelayedFetchTask preset17;
    public static DelayedFetchTask preset18;
    public static DelayedFetchTask preset19;
    public static DelayedFetchTask preset20;

    /**
     * The atlas is loaded before the table is read. Any failure while reading the table is
     * swallowed, which can leave indexTable null or with trailing rows unset.
     */
    private DelayedFetchTask(String chars, String imageName, String tablePath, int spacing) {
        try {
            this.text = chars;
            this.gap = spacing;
            this.screenHeight = imageName;
            Object adapter = null;
            this.loadText();

            try {
                DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream(tablePath));
                // The first signed big-endian short is the glyph count; four more shorts per glyph
                // follow.
                this.indexTable = new int[in.readShort()][];

                // Each glyph entry: x, y, width, height inside the atlas image
                for(int glyph = 0; glyph < this.indexTable.length; ++glyph) {
                    this.indexTable[glyph] = new int[4];
                    this.indexTable[glyph][0] = in.readShort();
                    this.indexTable[glyph][1] = in.readShort();
                    this.indexTable[glyph][2] = in.readShort();
                    this.indexTable[glyph][3] = in.readShort();
                    this.slotCount = this.indexTable[glyph][3];
                }
            } catch (Exception ignored) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cinitclone() {
        Bootstrap.register(40);
        initAll();
    }

    // align: 0 = left, 1 = right, anything else = centered
    public final void drawString(Renderer g, String str, int x, int y, int align) {
        int length = str.length();
        int cursorX;
        if (align == 0) {
            cursorX = x;
        } else if (align == 1) {
            // Right alignment subtracts the full measured width, so the string ends at x.
            cursorX = x - this.measureWidth(str);
        } else {
            // Centering subtracts half the width by shifting, which rounds down: a width of 31
            // starts the string 15 pixels left of x.
            cursorX = x - (this.measureWidth(str) >> 1);
        }

        for(int pos = 0; pos < length; ++pos) {
            int glyph;
            // A character missing from the set is drawn as glyph 0 instead of being skipped, so
            // str keeps its visible length.
            if ((glyph = this.text.indexOf(str.charAt(pos))) == -1) {
                glyph = 0;
            }

            if (glyph >= 0) {
                g.drawGlyph(this.atlas, this.indexTable[glyph][0], this.indexTable[glyph][1], this.indexTable[glyph][2], this.indexTable[glyph][3], 0, cursorX, y, 20);
            }

            // The spacing is added after every glyph, including the last. With two glyphs 5 wide
            // and a gap of 1, the cursor moves 12, which matches measureWidth.
            cursorX += this.indexTable[glyph][2] + this.gap;
        }

    }

    /**
     * Same wrapping as splitLines, copied into an array whose element order is the line order.
     */
    public final String[] wrapToArray(String str, int maxWidth) {
        ElementList lines = this.splitLines(str, maxWidth);
        String[] result = new String[lines.size()];

        for(int line = 0; line < lines.size(); ++line) {
            result[line] = lines.elementAt(line).toString();
        }

        return result;
    }

    public static void initAll() {
        alphabet = decode("");
        // Presets 1 to 15 share one character set and differ in image, table and spacing; presets
        // 16 to 20 each have their own set.
        preset01 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset02 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset03 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset04 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset05 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset06 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset07 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset08 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset09 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset10 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset11 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset12 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset13 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        preset14 = new DelayedFetchTask(alphabet, decode(""), decode(""), 0);
        // A spacing of -1 makes each advance one pixel less than the glyph width, so neighbouring
        // glyphs overlap by a pixel.
        preset15 = new DelayedFetchTask(alphabet, decode(""), decode(""), -1);
        preset16 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        preset17 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        preset18 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        preset19 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        preset20 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
    }

    public final int getSlotCount() {
        return this.slotCount;
    }

    /**
     * Nulls the same fields as clears; the presets stay null until initAll runs again.
     */
    public static void initBuffers() {
        alphabet = null;
        preset01 = null;
        preset02 = null;
        preset03 = null;
        preset04 = null;
        preset05 = null;
        preset06 = null;
        preset07 = null;
        preset08 = null;
        preset09 = null;
        preset10 = null;
        preset11 = null;
        preset12 = null;
        preset13 = null;
        preset14 = null;
        preset15 = null;
        preset16 = null;
        preset17 = null;
        preset18 = null;
        preset19 = null;
        preset20 = null;
    }

    // Draws the text offset by one pixel right and down with the shadow font's atlas, then this font on top
    public final void drawStringWithShadow(Renderer g, String str, int x, int y, int align, DelayedFetchTask shadowFont) {
        int length = str.length();
        int cursorX;
        if (align == 0) {
            cursorX = x;
        } else if (align == 1) {
            cursorX = x - this.measureWidth(str);
        } else {
            cursorX = x - (this.measureWidth(str) >> 1);
        }

        for(int pos = 0; pos < length; ++pos) {
            int glyph;
            if ((glyph = this.text.indexOf(str.charAt(pos))) == -1) {
                glyph = 0;
            }

            if (glyph >= 0) {
                // The shadow uses this font's rectangles on the other font's atlas, so both
                // atlases must share the same glyph layout.
                g.drawGlyph(shadowFont.atlas, this.indexTable[glyph][0], this.indexTable[glyph][1], this.indexTable[glyph][2], this.indexTable[glyph][3], 0, cursorX + 1, y, 20);
                g.drawGlyph(shadowFont.atlas, this.indexTable[glyph][0], this.indexTable[glyph][1], this.indexTable[glyph][2], this.indexTable[glyph][3], 0, cursorX, y + 1, 20);
                g.drawGlyph(this.atlas, this.indexTable[glyph][0], this.indexTable[glyph][1], this.indexTable[glyph][2], this.indexTable[glyph][3], 0, cursorX, y, 20);
            }

            cursorX += this.indexTable[glyph][2] + this.gap;
        }

    }

    public final int measureWidth(String str) {
        int width = 0;

        for(int pos = 0; pos < str.length(); ++pos) {
            int glyph;
            if ((glyph = this.text.indexOf(str.charAt(pos))) == -1) {
                glyph = 0;
            }

            // The result includes the trailing spacing after the last character, so it is what the
            // draw methods move the cursor by.
            width += this.indexTable[glyph][2] + this.gap;
        }

        return width;
    }

    /**
     * Greedy word wrap. An explicit newline always ends a line, and a line that grows wider than
     * maxWidth is broken at its last space.
     */
    public final ElementList splitLines(String str, int maxWidth) {
        ElementList lines = new ElementList();
        String current = "";

        for(int pos = 0; pos < str.length(); ++pos) {
            if (str.charAt(pos) == '\n') {
                lines.addElement(current);
                current = "";
            } else {
                current = current + str.charAt(pos);
                // The whole line is measured again after each added character, so the cost grows
                // with the square of the line length.
                if (this.measureWidth(current) > maxWidth) {
                    int breakAt;
                    // Scans backwards for the last space; breakAt ends at -1 when the line has
                    // none.
                    for(breakAt = current.length() - 1; breakAt >= 0 && current.charAt(breakAt) != ' '; --breakAt) {
                    }

                    if (breakAt < 0) {
                        breakAt = current.length() - 1;
                    }

                    // The break character is left out of the line, so a line broken at a space
                    // does not end with that space.
                    lines.addElement(current.substring(0, breakAt));
                    // Moves pos back so the loop's increment resumes just after the break. For
                    // current "ab cd" with 'd' at pos p, breakAt is 2, pos becomes p-2, and the
                    // next pass reads 'c'.
                    pos = pos - (current.length() - breakAt) + 1;
                    current = "";
                }

                // The remaining text is added only when the last input character has been handled,
                // and it is dropped if it is blank.
                if (pos == str.length() - 1 && !current.trim().equals("")) {
                    lines.addElement(current);
                }
            }
        }

        return lines;
    }

    /**
     * Drawing needs an atlas again, so call loadText before the next draw.
     */
    public final void releaseAtlas() {
        this.atlas = null;
    }

    public final void loadText() {
        // The image is rebuilt from the name stored in screenHeight, so this also restores an
        // atlas dropped by releaseAtlas.
        this.atlas = Sample.xorWithIndex(this.screenHeight);
    }

    // Reverses the string obfuscation: each char is XORed with a position-dependent key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key for position i is 67 + 13i, so position 2 uses 93. XOR undoes itself, so the
            // same routine also encodes.
            chars[i] ^= 67 + i * 13;
        }
        return new String(chars);
    }

    /**
     * After this, every preset and alphabet is null until initAll rebuilds them.
     */
    public static void clears() {
        alphabet = null;
        preset01 = null;
        preset02 = null;
        preset03 = null;
        preset04 = null;
        preset05 = null;
        preset06 = null;
        preset07 = null;
        preset08 = null;
        preset09 = null;
        preset10 = null;
        preset11 = null;
        preset12 = null;
        preset13 = null;
        preset14 = null;
        preset15 = null;
        preset16 = null;
        preset17 = null;
        preset18 = null;
        preset19 = null;
        preset20 = null;
    }

    static {
        // Runs on first use of the class, so the presets exist before any caller can read them.
        Static.regClass(38);
        cinitclone();
    }
}
