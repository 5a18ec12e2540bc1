/*
 * Renders text with bitmap fonts, where each glyph is a rectangle cut from one atlas image, and
 * measures and word-wraps strings against a pixel width. Each instance holds a character list
 * whose positions pick a row of glyph rectangles, read from a binary resource when the instance is
 * built. The class builds twenty shared instances during static initialisation, and two static
 * methods drop them again. measure feeds both the alignment in draw and the line breaking in
 * wrapText. The atlas image can be released and reloaded on its own while the metrics stay in
 * memory.
 */
package app.ui14;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask
{
        /**
         * Extra horizontal pixels added after every glyph; it can be negative, as for task15 (-1),
         * which makes neighbouring glyphs overlap by one pixel.
         */
        private int lineGap;
        /**
         * Filled by the constructor with the height of each rectangle in turn, so it ends up
         * holding the height of the last rectangle read.
         */
        private int lineHeight;
        /**
         * Image holding every glyph; it is null after releaseAtlas until loadAtlas runs again.
         */
        private Image atlas;
        /**
         * Character list: the index of a character in this string selects its row in TreeNode, and
         * characters not found fall back to row 0.
         */
        private String CachedData;
        // One rectangle per glyph: x, y, width, height in the atlas
        private int[][] TreeNode;
        /**
         * Character list shared by task1 to task15; task16 to task20 each get their own list
         * instead.
         */
        private static String CodecState;
        /**
         * Shared font instances, built in order by initTasks and set to null by releaseStatics or
         * clears.
         */
        public static DelayedFetchTask task1;
        public static DelayedFetchTask task2;
        public static DelayedFetchTask task3;
        public static DelayedFetchTask task4;
        public static DelayedFetchTask task5;
        public static DelayedFetchTask task6;
        public static DelayedFetchTask task7;
        public static DelayedFetchTask task8;
        public static DelayedFetchTask task9;
        public static DelayedFetchTask task10;
        public static DelayedFetchTask task11;
        public static DelayedFetchTask task12;
        public static DelayedFetchTask task13;
        public static DelayedFetchTask task14;
        public static DelayedFetchTask task15;
        public static DelayedFetchTask task16;
        public static DelayedFetchTask task17;
        public static DelayedFetchTask task18;
        public static DelayedFetchTask task19;
        public static DelayedFetchTask task20;
        /**
         * Resource name handed to level.loadImage when the atlas is loaded, kept so the image can
         * be reloaded after releaseAtlas.
         */
        private String screenHeight;
        
        static {
                // Registration runs before cinitclone, so it comes before the fonts are built.
                Static.regClass(38);
                cinitclone();
        }
        
        /**
         * Draws s glyph by glyph from a starting x found through the mode n3: 0 puts the left edge
         * at n, 1 puts the right edge at n, and any other value centres the text on n. Example:
         * text 40 pixels wide with n=100 starts at 100, 60 or 80.
         */
        public final void draw(final GraphicsAdapter graphics, final String s, final int n, final int n2, final int n3) {
                final int length = s.length();
                int n4;
                if (n3 == 0) {
                        n4 = n;
                }
                else if (n3 == 1) {
                        // Right alignment moves left by the whole measured width, which includes
                        // the gap after the last glyph.
                        n4 = n - this.measure(s);
                }
                else {
                        // The shift right by one halves the width, rounding down, so 41 pixels
                        // shifts the text by 20.
                        n4 = n - (this.measure(s) >> 1);
                }
                for (int i = 0; i < length; ++i) {
                        int indexOf;
                        if ((indexOf = this.CachedData.indexOf(s.charAt(i))) == -1) {
                                indexOf = 0;
                        }
                        if (indexOf >= 0) {
                                graphics.drawRegion(this.atlas, this.TreeNode[indexOf][0], this.TreeNode[indexOf][1], this.TreeNode[indexOf][2], this.TreeNode[indexOf][3], 0, n4, n2, 20);
                        }
                        // The pen advances by the same width plus gap that measure adds up, so the
                        // alignment above matches what is drawn.
                        n4 += this.TreeNode[indexOf][2] + this.lineGap;
                }
        }
        
        /**
         * Same layout as the plain draw, but each glyph gets two offset copies from another font's
         * atlas underneath it.
         */
        public final void draw(final GraphicsAdapter graphics, final String s, final int n, final int n2, final int n3, final DelayedFetchTask delayedFetchTask) {
                final int length = s.length();
                int n4;
                if (n3 == 0) {
                        n4 = n;
                }
                else if (n3 == 1) {
                        n4 = n - this.measure(s);
                }
                else {
                        n4 = n - (this.measure(s) >> 1);
                }
                for (int i = 0; i < length; ++i) {
                        int indexOf;
                        if ((indexOf = this.CachedData.indexOf(s.charAt(i))) == -1) {
                                indexOf = 0;
                        }
                        if (indexOf >= 0) {
                                // Shadow glyphs from the other font's atlas, then the glyph itself on top
                                graphics.drawRegion(delayedFetchTask.atlas, this.TreeNode[indexOf][0], this.TreeNode[indexOf][1], this.TreeNode[indexOf][2], this.TreeNode[indexOf][3], 0, n4 + 1, n2, 20);
                                graphics.drawRegion(delayedFetchTask.atlas, this.TreeNode[indexOf][0], this.TreeNode[indexOf][1], this.TreeNode[indexOf][2], this.TreeNode[indexOf][3], 0, n4, n2 + 1, 20);
                                graphics.drawRegion(this.atlas, this.TreeNode[indexOf][0], this.TreeNode[indexOf][1], this.TreeNode[indexOf][2], this.TreeNode[indexOf][3], 0, n4, n2, 20);
                        }
                        n4 += this.TreeNode[indexOf][2] + this.lineGap;
                }
        }
        
        /**
         * Returns the height taken from the glyph metrics in the constructor.
         */
        public final int getLineHeight() {
                return this.lineHeight;
        }
        
        /**
         * Adds width plus lineGap for each character. Example: glyph widths 5 and 6 with gap 1
         * give 13, and with gap -1 give 9. An empty string gives 0.
         */
        public final int measure(final String s) {
                int n = 0;
                for (int i = 0; i < s.length(); ++i) {
                        int indexOf;
                        if ((indexOf = this.CachedData.indexOf(s.charAt(i))) == -1) {
                                indexOf = 0;
                        }
                        n += this.TreeNode[indexOf][2] + this.lineGap;
                }
                return n;
        }
        
        /**
         * Builds lines by adding one character at a time and measuring again. A newline always
         * ends a line, even an empty one. When the line grows wider than n, it is cut at its last
         * space and the index is moved back so that reading carries on after that space.
         */
        public final StringVector wrapText(final String s, final int n) {
                final StringVector vector = new StringVector();
                String s2 = "";
                for (int i = 0; i < s.length(); ++i) {
                        if (s.charAt(i) == '\n') {
                                vector.addElement(s2);
                                s2 = "";
                        }
                        else {
                                s2 = s2 + s.charAt(i);
                                if (this.measure(s2) > n) {
                                        // Break at the last space, or before the last character if there is none
                                        int n2 = s2.length() - 1;
                                        while (n2 >= 0 && s2.charAt(n2) != ' ') {
                                                --n2;
                                        }
                                        if (n2 < 0) {
                                                // With no space, everything but the last character
                                                // becomes the line, with at least one character
                                                // kept, and the decrement of i makes that last
                                                // character be read again.
                                                n2 = Math.max(s2.length() - 1, 1);
                                                --i;
                                        }
                                        vector.addElement(s2.substring(0, n2));
                                        // Example with a space: s2 "ab c" at i=3 keeps "ab", and i
                                        // becomes 3-(4-2)+1=2, so the loop goes on at 'c' and
                                        // drops the space. With no space, s2 "abcd" at i=3 keeps
                                        // "abc", i becomes 2, and 'd' is read next.
                                        i = i - (s2.length() - n2) + 1;
                                        s2 = "";
                                }
                                // Adds the unfinished final line once the last character is
                                // reached, unless it is only whitespace.
                                if (i == s.length() - 1 && !s2.trim().equals("")) {
                                        vector.addElement(s2);
                                }
                        }
                }
                return vector;
        }
        
        /**
         * Copies the lines from wrapText into an array of the same length and order.
         */
        public final String[] wrap(final String s, final int n) {
                final StringVector vector = this.wrapText(s, n);
                final String[] array = new String[vector.size()];
                for (int i = 0; i < vector.size(); ++i) {
                        array[i] = vector.elementAt(i).toString();
                }
                return array;
        }
        
        /**
         * Only initTasks calls this private constructor. The fields are set before loadAtlas
         * because it reads screenHeight to find the image.
         */
        private DelayedFetchTask(final String cachedData, final String screenHeight, final String s, final int lineGap) {
                try {
                        this.CachedData = cachedData;
                        this.lineGap = lineGap;
                        this.screenHeight = screenHeight;
                        this.loadAtlas();
                        try {
                                // The metrics resource holds a short count and then four shorts
                                // per glyph, x, y, width and height, in the order of the character
                                // list.
                                final DataInputStream dataInputStream = new DataInputStream(this.getClass().getResourceAsStream(s));
                                this.TreeNode = new int[dataInputStream.readShort()][];
                                for (int i = 0; i < this.TreeNode.length; ++i) {
                                        this.TreeNode[i] = new int[4];
                                        this.TreeNode[i][0] = dataInputStream.readShort();
                                        this.TreeNode[i][1] = dataInputStream.readShort();
                                        this.TreeNode[i][2] = dataInputStream.readShort();
                                        this.TreeNode[i][3] = dataInputStream.readShort();
                                        this.lineHeight = this.TreeNode[i][3];
                                }
                        }
                        catch (Exception ex2) {}
                }
                catch (Exception ex) {
                        // Only failures outside metrics reading get here; errors while reading
                        // metrics are swallowed by the inner catch.
                        ex.printStackTrace();
                }
        }
        
        /**
         * Called from the static initialiser: registers, then builds every shared font.
         */
        public static void cinitclone() {
                ClassRegistry.register(40);
                initTasks();
        }
        
        /**
         * Nulls the shared character list and all twenty fonts, so each one's atlas can be
         * collected; clears does the same.
         */
        public static void releaseStatics() {
                DelayedFetchTask.CodecState = null;
                DelayedFetchTask.task1 = null;
                DelayedFetchTask.task2 = null;
                DelayedFetchTask.task3 = null;
                DelayedFetchTask.task4 = null;
                DelayedFetchTask.task5 = null;
                DelayedFetchTask.task6 = null;
                DelayedFetchTask.task7 = null;
                DelayedFetchTask.task8 = null;
                DelayedFetchTask.task9 = null;
                DelayedFetchTask.task10 = null;
                DelayedFetchTask.task11 = null;
                DelayedFetchTask.task12 = null;
                DelayedFetchTask.task13 = null;
                DelayedFetchTask.task14 = null;
                DelayedFetchTask.task15 = null;
                DelayedFetchTask.task16 = null;
                DelayedFetchTask.task17 = null;
                DelayedFetchTask.task18 = null;
                DelayedFetchTask.task19 = null;
                DelayedFetchTask.task20 = null;
        }
        
        /**
         * Frees the atlas image but keeps the metrics, so measure and wrapText still work; draw
         * needs loadAtlas first.
         */
        public final void releaseAtlas() {
                this.atlas = null;
        }
        
        public final void loadAtlas() {
                // Reloads the image from the stored resource name, replacing any atlas already
                // loaded.
                this.atlas = level.loadImage(this.screenHeight);
        }
        
        // Strings are stored XOR-masked with a position-dependent key
        private static String decode(final String s) {
                final char[] charArray = s.toCharArray();
                for (int i = 0; i < charArray.length; ++i) {
                        final char[] array = charArray;
                        final int n = i;
                        // The key is 67+13*i per position: 67, 80 and 93 for the first three
                        // characters. Applying the same XOR twice gives back the input, so this
                        // also masks strings.
                        array[n] ^= (char)(67 + i * 13);
                }
                return new String(charArray);
        }
        
        /**
         * Builds all twenty fonts in order. task1 to task15 share CodecState, task15 alone uses a
         * gap of -1, and task16 to task20 have their own character lists. Each constructor loads
         * an image and a metrics resource.
         */
        public static void initTasks() {
                DelayedFetchTask.CodecState = decode("");
                DelayedFetchTask.task1 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task2 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task3 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task4 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task5 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task6 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task7 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task8 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task9 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task10 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task11 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task12 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task13 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task14 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), 0);
                DelayedFetchTask.task15 = new DelayedFetchTask(DelayedFetchTask.CodecState, decode(""), decode(""), -1);
                DelayedFetchTask.task16 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
                DelayedFetchTask.task17 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
                DelayedFetchTask.task18 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
                DelayedFetchTask.task19 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
                DelayedFetchTask.task20 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
        }
        
        /**
         * Matches releaseStatics field for field.
         */
        public static void clears() {
                DelayedFetchTask.CodecState = null;
                DelayedFetchTask.task1 = null;
                DelayedFetchTask.task2 = null;
                DelayedFetchTask.task3 = null;
                DelayedFetchTask.task4 = null;
                DelayedFetchTask.task5 = null;
                DelayedFetchTask.task6 = null;
                DelayedFetchTask.task7 = null;
                DelayedFetchTask.task8 = null;
                DelayedFetchTask.task9 = null;
                DelayedFetchTask.task10 = null;
                DelayedFetchTask.task11 = null;
                DelayedFetchTask.task12 = null;
                DelayedFetchTask.task13 = null;
                DelayedFetchTask.task14 = null;
                DelayedFetchTask.task15 = null;
                DelayedFetchTask.task16 = null;
                DelayedFetchTask.task17 = null;
                DelayedFetchTask.task18 = null;
                DelayedFetchTask.task19 = null;
                DelayedFetchTask.task20 = null;
        }
}
