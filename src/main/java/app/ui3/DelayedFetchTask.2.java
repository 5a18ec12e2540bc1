/*
 * Renders text from a bitmap font: a character-set string maps each character to a glyph rectangle
 * in a shared atlas image, and each glyph is copied from there onto a Painter. The constructor
 * loads the atlas and reads the rectangles from a resource stream; measure sums glyph advances,
 * and draw, drawOutlined and wrap build on it. A static initializer registers the class and then
 * fills twenty shared instances, which clears or releaseAll drop again.
 */
package app.ui3;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask
{

    /**
     * Character set: a character's position in this string selects its row in rects.
     */
    private String name;
    private String label;
    /**
     * Extra pixels added after every glyph's width; it can be negative to pull glyphs closer.
     */
    private int index;
    /**
     * Set to the height of the last rectangle read, and returned as the line height.
     */
    private int gap;
    private Image atlas;
    /**
     * One {x, y, width, height} row per glyph; the width in column 2 is also the glyph's advance.
     */
    private int rects[/*n*/][/*4*/];

    private static String blank;

    public static DelayedFetchTask ENTRY_1, ENTRY_2, ENTRY_3, ENTRY_4, ENTRY_5,
            ENTRY_6, ENTRY_7, ENTRY_8, ENTRY_9, ENTRY_10, ENTRY_11, ENTRY_12, ENTRY_13,
            ENTRY_14, ENTRY_15, ENTRY_16, ENTRY_17, ENTRY_18, ENTRY_19, ENTRY_20;

    /**
     * The rectangle resource holds a short glyph count, then four shorts per glyph. If reading
     * fails, the error is swallowed and rects keeps whatever was built so far.
     */
    private DelayedFetchTask(String name_, String path_, String rects_, int index_)
    {
        try
        {
            DataInputStream is = null;
            name = name_;
            index = index_;
            label = path_;
            Object atlas_ = null;

            // label must already be set here, since loadAtlas reads it.
            loadAtlas();

            try
            {
                is = new DataInputStream(
                        this.getClass().getResourceAsStream(rects_));
                // The first short sets the array length, so the resource must list glyphs in
                // character-set order.
                rects = new int[is.readShort()][];

                for (int i = 0; i < rects.length; i++)
                {
                    rects[i] = new int[4];

                    rects[i][0] = is.readShort();
                    rects[i][1] = is.readShort();
                    rects[i][2] = is.readShort();
                    rects[i][3] = is.readShort();

                    gap = rects[i][3];
                }
            }
            catch (Exception ex)
            {
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Anchor 0 starts the text at x, 1 ends it at x, and any other value centres it on x.
     */
    public final void draw(Painter g, String str_, int x, int y, int anchor)
    {
        int strLen = str_.length();
        int x_ = x;

        if (anchor == 0)
        {
            x_ = x;
        }
        else if (anchor == 1)
        {
            x_ = x - measure(str_);
        }
        else
        {
            x_ = x - (measure(str_) >> 1);
        }

        for (int i = 0; i < strLen; i++)
        {
            int frame;

            // Characters missing from the character set are drawn with glyph 0.
            if ((frame = name.indexOf(str_.charAt(i))) == -1)
            {
                frame = 0;
            }

            if (frame >= 0)
            {
                g.drawGlyph(atlas, rects[frame][0], rects[frame][1],
                        rects[frame][2], rects[frame][3], 0, x_, y, 0x14);
            }

            // The pen moves by the glyph width plus index, which matches what measure adds for
            // each character.
            x_ += rects[frame][2] + index;
        }
    }

    /**
     * Copies the lines from wrap into an array, in the same order.
     */
    public final String[] wrapLines(String str_, int width)
    {
        LineList lines;
        String[] result = new String[(lines = wrap(str_, width)).size()];
        for (int i = 0; i < lines.size(); i++)
        {
            result[i] = lines.elementAt(i).toString();
        }
        return result;
    }

    public final int getLineHeight()
    {
        return gap;
    }

    /**
     * Takes only the atlas from outlineFont and reuses this font's rectangles, so both atlases
     * need the same glyph layout.
     */
    public final void drawOutlined(Painter g, String str_, int x, int y,
            int anchor, DelayedFetchTask outlineFont)
    {
        int strLen = str_.length();
        int x_ = x;

        if (anchor == 0)
        {
            x_ = x;
        }
        else if (anchor == 1)
        {
            x_ = x - measure(str_);
        }
        else
        {
            x_ = x - (measure(str_) >> 1);
        }

        for (int i = 0; i < strLen; i++)
        {
            int frame;

            if ((frame = name.indexOf(str_.charAt(i))) == -1)
            {
                frame = 0;
            }

            if (frame >= 0)
            {
                // shifted copies from the outline font's atlas, then the glyph itself on top
                g.drawGlyph(outlineFont.atlas, rects[frame][0],
                        rects[frame][1], rects[frame][2],
                        rects[frame][3], 0, x_ + 1, y, 0x14);
                g.drawGlyph(outlineFont.atlas, rects[frame][0],
                        rects[frame][1], rects[frame][2],
                        rects[frame][3], 0, x_, y + 1, 0x14);
                g.drawGlyph(atlas, rects[frame][0], rects[frame][1],
                        rects[frame][2], rects[frame][3], 0, x_, y, 0x14);
            }

            x_ += rects[frame][2] + index;
        }
    }

    /**
     * Sums width plus spacing for each character, so a trailing spacing is included; with glyphs 5
     * wide and index 1, "abc" measures 18.
     */
    public final int measure(String str_)
    {
        int len = 0;

        for (int i = 0; i < str_.length(); i++)
        {
            int index;
            if ((index = name.indexOf(str_.charAt(i))) == -1)
            {
                index = 0;
            }
            // Here index is the local glyph row, and this.index is the spacing field.
            len += rects[index][2] + this.index;
        }
        return len;
    }

    /**
     * Builds lines one character at a time and backs up to the last space once a line grows past
     * width. With advances of 6 and width 20, "ab cd" overflows at "ab c", so "ab" is emitted, the
     * space is skipped, and the result is "ab", "cd".
     */
    public final LineList wrap(String str_, int width)
    {
        LineList result = new LineList();
        int i;

        String tmp = "";

        for (i = 0; i < str_.length(); i++)
        {
            // A newline (code 10) ends the current line at once, even an empty one.
            if (str_.charAt(i) == 10)
            {
                result.addElement(tmp);
                tmp = "";
            }
            else
            {
                tmp = tmp + str_.charAt(i);

                if (measure(tmp) > width)
                {
                    int wordEnd = tmp.length() - 1;

                    while (wordEnd >= 0 && tmp.charAt(wordEnd) != ' ')
                    {
                        wordEnd--;
                    }
                    // No space in the line: it is cut one character short of the overflow and i
                    // steps back so that character is read again. With "abcd" the result is "abc",
                    // "d". At least one character is kept, so a single wide glyph cannot stall the
                    // loop.
                    if (wordEnd < 0)
                    {
                        wordEnd = Math.max(tmp.length() - 1, 1);
                        i--;
                    }
                    result.addElement(tmp.substring(0, wordEnd));
                    // resume right after the break point
                    i -= tmp.length() - wordEnd;
                    i += 1;
                    tmp = "";
                }
                // The text left at the final index is only added if it isn't blank.
                if (i == str_.length() - 1)
                {
                    if (!tmp.trim().equals(""))
                    {
                        result.addElement(tmp);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Until loadAtlas runs again, drawing uses a null atlas.
     */
    public final void releaseAtlas()
    {
        atlas = null;
    }

    /**
     * Reloads the image named by label; it can follow releaseAtlas.
     */
    public final void loadAtlas()
    {
        atlas = Game.load(label);
    }

    // XOR with a position-dependent key
    private static String decode(String string)
    {
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            // The key rises by 13 per position (67, 80, 93 ...), and XOR with the same key
            // reverses itself.
            chars[i] ^= (67 + i * 13);
        }
        return new String(chars);
    }

    /**
     * Does the same as releaseAll: it drops the shared set string and all twenty instances.
     */
    public static void clears()
    {
        blank = null;
        ENTRY_1 = ENTRY_2 = ENTRY_3 = ENTRY_4 = ENTRY_5 = ENTRY_6 = ENTRY_7 = ENTRY_8 = ENTRY_9 = ENTRY_10 = ENTRY_11 = ENTRY_12 = ENTRY_13 = ENTRY_14 = ENTRY_15 = ENTRY_16 = ENTRY_17 = ENTRY_18 = ENTRY_19 = ENTRY_20 = null;
    }

    public static void releaseAll()
    {
        blank = null;
        ENTRY_1 = ENTRY_2 = ENTRY_3 = ENTRY_4 = ENTRY_5 = ENTRY_6 = ENTRY_7 = ENTRY_8 = ENTRY_9 = ENTRY_10 = ENTRY_11 = ENTRY_12 = ENTRY_13 = ENTRY_14 = ENTRY_15 = ENTRY_16 = ENTRY_17 = ENTRY_18 = ENTRY_19 = ENTRY_20 = null;
    }

    /**
     * Registration runs before the instances are built, on the class's first use.
     */
    static
    {
        Static.regClass(0x26);
        cinitclone();
    }

    public static void cinitclone()
    {
        Registry.register(0x28);
        initInstances();
    }

    public static void initInstances()
    {
        blank = decode("");
        ENTRY_1 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_2 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_3 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_4 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_5 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_6 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_7 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_8 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_9 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_10 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_11 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_12 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_13 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        ENTRY_14 = new DelayedFetchTask(blank, decode(""), decode(""), 0);
        // This instance gets a spacing of -1, so its glyphs sit one pixel closer than the others.
        ENTRY_15 = new DelayedFetchTask(blank, decode(""), decode(""), -1);
        ENTRY_16 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        ENTRY_17 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        ENTRY_18 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        ENTRY_19 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        ENTRY_20 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
    }
}
