/*
 * Bitmap font drawn from a glyph atlas image: each instance pairs a character set string with a
 * table of per-glyph rectangles read from a resource, and maps each character of a text to the
 * rectangle at that character's position in the set. The static initializer builds twenty shared
 * instances through createAll, whose arguments all pass through a position-keyed XOR decoder;
 * clears or clearAll drop them again. Drawing, shadowed drawing and wrapping all rely on measure,
 * which sums glyph widths plus spacing, so they agree on how wide a string is. Characters missing
 * from the set fall back to glyph 0.
 */
package app.ui10;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {

    /**
     * Drops every shared instance and the shared character set so their images can be reclaimed;
     * the STEP_ fields stay null until createAll runs again.
     */
    public static void clears()
    {
        DelayedFetchTask.keyMaterial = null;
        DelayedFetchTask.STEP_01 = null;
        DelayedFetchTask.STEP_02 = null;
        DelayedFetchTask.STEP_03 = null;
        DelayedFetchTask.STEP_04 = null;
        DelayedFetchTask.STEP_05 = null;
        DelayedFetchTask.STEP_06 = null;
        DelayedFetchTask.STEP_07 = null;
        DelayedFetchTask.STEP_08 = null;
        DelayedFetchTask.STEP_09 = null;
        DelayedFetchTask.STEP_10 = null;
        DelayedFetchTask.STEP_11 = null;
        DelayedFetchTask.STEP_12 = null;
        DelayedFetchTask.STEP_13 = null;
        DelayedFetchTask.STEP_14 = null;
        DelayedFetchTask.STEP_15 = null;
        DelayedFetchTask.STEP_16 = null;
        DelayedFetchTask.STEP_17 = null;
        DelayedFetchTask.STEP_18 = null;
        DelayedFetchTask.STEP_19 = null;
        DelayedFetchTask.STEP_20 = null;
    }


    static {
        // Runs when the class loads, so the shared instances exist before other code first uses
        // this class.
        Static.regClass(38);
        cinitclone();
    }

    /**
     * Glyph image loaded by initDefaults from name; null after clearDefaults.
     */
    private Image atlas;

    /**
     * Character set: a character's index in this string selects its row in slots.
     */
    private String cachedData;

    /**
     * Pixels added after each glyph's width when advancing; may be negative.
     */
    private int spacing;

    /**
     * Filled while the slot table is read and exposed through getSpacing.
     */
    private int glyphHeight;

    /**
     * One row of four values per glyph: columns 0 and 1 are source offsets passed to drawPart,
     * column 2 is the width used for advancing and measuring, and column 3 is the height.
     */
    private int[][] slots;

    /**
     * Decoded character set shared by STEP_01 to STEP_15.
     */
    private static String keyMaterial;
    public static DelayedFetchTask STEP_01;
    public static DelayedFetchTask STEP_02;
    public static DelayedFetchTask STEP_03;
    public static DelayedFetchTask STEP_04;
    public static DelayedFetchTask STEP_05;
    public static DelayedFetchTask STEP_06;
    public static DelayedFetchTask STEP_07;
    public static DelayedFetchTask STEP_08;
    public static DelayedFetchTask STEP_09;
    public static DelayedFetchTask STEP_10;
    public static DelayedFetchTask STEP_11;
    public static DelayedFetchTask STEP_12;
    public static DelayedFetchTask STEP_13;
    public static DelayedFetchTask STEP_14;
    public static DelayedFetchTask STEP_15;
    public static DelayedFetchTask STEP_16;
    public static DelayedFetchTask STEP_17;
    public static DelayedFetchTask STEP_18;
    public static DelayedFetchTask STEP_19;
    public static DelayedFetchTask STEP_20;

    private String name;

    /**
     * name must be assigned before initDefaults, which loads the atlas from it.
     */
    private DelayedFetchTask(String characters, String fontName, String resourceName, int charSpacing) {
        try {
            String fontAttributes = characters;

            this.cachedData = fontAttributes;

            this.spacing = charSpacing;

            this.name = fontName;

            Object fontImage = null;

            initDefaults();

            try {
                // The resource starts with a short glyph count, then four shorts per glyph. A
                // missing resource or short read is swallowed here: slots stays null, or keeps
                // null rows after the last one read, while the loaded image is kept.
                DataInputStream mapDataStream = new DataInputStream(getClass().getResourceAsStream(resourceName));

                this.slots = new int[mapDataStream.readShort()][];

                for (int charIndex = 0; charIndex < this.slots.length; ++charIndex) {
                    this.slots[charIndex] = new int[4];
                    this.slots[charIndex][0] = mapDataStream.readShort();
                    this.slots[charIndex][1] = mapDataStream.readShort();
                    this.slots[charIndex][2] = mapDataStream.readShort();
                    this.slots[charIndex][3] = mapDataStream.readShort();
                    this.glyphHeight = this.slots[charIndex][3];
                }

            }
            catch (Exception e) {
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Meets the ClassInit requirement before createAll builds the shared instances.
     */
    public static void cinitclone() {
        ClassInit.require(40);
        createAll();
    }

    /**
     * Создание общих экземпляров
     */
    public static void createAll()
    {
        // keyMaterial is decoded first because the next fifteen constructors share it.
        DelayedFetchTask.keyMaterial = decodeString("");
        STEP_01 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_02 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_03 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_04 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_05 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_06 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_07 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_08 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_09 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_10 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_11 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_12 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_13 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        STEP_14 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), 0);
        // Spacing -1 makes each advance one pixel less than the glyph width, so neighbouring
        // glyphs overlap by a pixel.
        STEP_15 = new DelayedFetchTask(keyMaterial, decodeString(""), decodeString(""), -1);
        // These five instances take their own character sets instead of keyMaterial.
        STEP_16 = new DelayedFetchTask(decodeString(""), decodeString(""), decodeString(""), 0);
        STEP_17 = new DelayedFetchTask(decodeString(""), decodeString(""), decodeString(""), 0);
        STEP_18 = new DelayedFetchTask(decodeString(""), decodeString(""), decodeString(""), 0);
        STEP_19 = new DelayedFetchTask(decodeString(""), decodeString(""), decodeString(""), 0);
        STEP_20 = new DelayedFetchTask(decodeString(""), decodeString(""), decodeString(""), 0);
    }

    /**
     * Метод для вывода текста через набор отдельных символов с указанным выравниванием на экран
     * @param target куда выводить
     * @param string текст для вывода
     * @param x координата
     * @param y координата
     * @param anchor выравнивание (0 - слева, 1 - справа, иначе по центру)
     */
    public final void drawGlyphs(GraphicsObjectSlot target, String string, int x, int y, int anchor)
    {
        // Alignment shifts the start left by the full or half measured width: with anchor 2 and a
        // measured width of 30, x=100 starts at 85.
        int len = string.length();
        if (anchor==1)
        {
            x = x-measure(string);
        }
        else if (anchor!=0)
        {
            x = x-(measure(string)>>1);
        }

        for (int n = 0; n < len; n++)
        {
            // Lookup is by first occurrence in the set; -1 falls back to glyph 0, so unknown
            // characters draw and advance as that glyph.
            int i = this.cachedData.indexOf(string.charAt(n));
            if (i == -1)
            {
                i = 0;
            }
            if (i >= 0)
            {
                target.drawPart(atlas, this.slots[i][0], this.slots[i][1], this.slots[i][2], this.slots[i][3], 0, x, y, 20);
            }
            // The advance matches measure, so right and centre alignment line up with what is
            // drawn.
            x+=(slots[i][2]+spacing);
        }
    }

    /**
     * Вывод текста с тенью: сначала символы из изображения shadow со сдвигом на пиксель вправо и вниз, затем свои
     * @param target куда выводить
     * @param string текст для вывода
     * @param x координата
     * @param y координата
     * @param anchor выравнивание (0 - слева, 1 - справа, иначе по центру)
     * @param shadow шрифт, изображение которого используется для тени
     */
    public final void drawGlyphsShadowed(GraphicsObjectSlot target, String string, int x, int y, int anchor, DelayedFetchTask shadow)
    {
        int len = string.length();
        if (anchor==1)
        {
            x = x-measure(string);
        }
        else if (anchor!=0)
        {
            x = x-(measure(string)>>1);
        }

        for (int n = 0; n < len; n++)
        {
            int i = this.cachedData.indexOf(string.charAt(n));
            if (i == -1)
            {
                i = 0;
            }
            if (i >= 0)
            {
                // Only the image comes from shadow; the rectangles come from this font's slots, so
                // both atlases need the same glyph layout. The two offset copies are drawn first
                // so this font's glyph covers them.
                target.drawPart(shadow.atlas, this.slots[i][0], this.slots[i][1], this.slots[i][2], this.slots[i][3], 0, x + 1, y, 20);
                target.drawPart(shadow.atlas, this.slots[i][0], this.slots[i][1], this.slots[i][2], this.slots[i][3], 0, x, y + 1, 20);
                target.drawPart(atlas, this.slots[i][0], this.slots[i][1], this.slots[i][2], this.slots[i][3], 0, x, y, 20);
            }
            x+=(slots[i][2]+spacing);
        }
    }

    /**
     * Получить ширину текста в пикселях
     * @param string текст
     * @return количество пикселей
     */
    public final int measure(String string)
    {
        // Spacing is added after every glyph, the last one included: widths 5, 6 and 7 with
        // spacing 1 give 21.
        int w=0;
        int len = string.length();
        for (int n = 0; n < len; n++)
        {
            int i = this.cachedData.indexOf(string.charAt(n));
            if (i == -1)
            {
                i = 0;
            }
            w=w+slots[i][2]+spacing;
        }
        return w;
    }

    /**
     * Разбить текст на несколько частей.
     * @param text текст
     * @param width ширина в пикселях
     * @return список строк
     */
    public final ObjectList wrap(String text, int width)
    {
        // Builds the line one character at a time and re-measures it after each addition; an
        // explicit newline ends the line even when it is empty.
        ObjectList result = new ObjectList();
        String cur_line = "";
        for (int n = 0; n < text.length(); n++)
        {
            if (text.charAt(n) == '\n')
            {
                result.addElement(cur_line);
                cur_line="";
            }
            else
            {
                cur_line=cur_line+text.charAt(n);
                if (this.measure(cur_line)>width)
                {
                    // On overflow, looks back for the last space in the line; the text before that
                    // space is emitted and the space itself is dropped.
                    int s_index = cur_line.length()-1;
                    while (s_index>=0)
                    {
                        if (cur_line.charAt(s_index)==' ')
                        {
                            break;
                        }
                        s_index--;
                    }
                    if (s_index<0)
                    {
                        s_index=cur_line.length()-1;
                    }
                    String coped = cur_line.substring(0, s_index);
                    result.addElement(coped);
                    // Rewinds n so the loop's increment resumes just after that space: for "ab cd"
                    // overflowing at 'd' (n=4) with the space at 2, n becomes 2 and the next line
                    // starts at 'c'.
                    n=n-(cur_line.length()-s_index)+1;
                    cur_line="";
                }
                // The tail after the last break is emitted only when it is not blank, so trailing
                // spaces add no extra line.
                if (n==text.length()-1&&!cur_line.trim().equals(""))
                {
                    result.addElement(cur_line);
                }

            }
        }
        return result;
    }

    /**
     * Разбить текст на несколько частей.
     * @param text текст
     * @param width ширина в пикселях
     * @return массив строк
     */
    public final String[] wrapLines(String text, int width)
    {
        // Same lines as wrap, copied into an array in the same order.
        String[] res_ar;
        ObjectList ar = wrap(text, width);
        res_ar = new String[ar.size()];
        for (int n = 0; n < ar.size(); n++)
        {
            res_ar[n] = ar.elementAt(n).toString();
        }
        return res_ar;
    }

    /**
     * Загрузка изображения символов
     */
    public final void initDefaults()
    {
        // Loads the image by name through ImageLoader; the constructor calls this, and calling it
        // again after clearDefaults restores the image.
        this.atlas=ImageLoader.load(this.name);
    }

    /**
     * Очистка
     */
    public final void clearDefaults()
    {
        // Releases the image only; the character set and slots stay, so initDefaults is enough to
        // make the font drawable again.
        this.atlas=null;
    }

    /**
     *  Деинициализация параметров
     */
    public static void clearAll()
    {
        // Same effect as clears: every shared instance and keyMaterial become null until createAll
        // runs again.
        DelayedFetchTask.keyMaterial = null;
        DelayedFetchTask.STEP_01 = null;
        DelayedFetchTask.STEP_02 = null;
        DelayedFetchTask.STEP_03 = null;
        DelayedFetchTask.STEP_04 = null;
        DelayedFetchTask.STEP_05 = null;
        DelayedFetchTask.STEP_06 = null;
        DelayedFetchTask.STEP_07 = null;
        DelayedFetchTask.STEP_08 = null;
        DelayedFetchTask.STEP_09 = null;
        DelayedFetchTask.STEP_10 = null;
        DelayedFetchTask.STEP_11 = null;
        DelayedFetchTask.STEP_12 = null;
        DelayedFetchTask.STEP_13 = null;
        DelayedFetchTask.STEP_14 = null;
        DelayedFetchTask.STEP_15 = null;
        DelayedFetchTask.STEP_16 = null;
        DelayedFetchTask.STEP_17 = null;
        DelayedFetchTask.STEP_18 = null;
        DelayedFetchTask.STEP_19 = null;
        DelayedFetchTask.STEP_20 = null;
    }

    /**
     * Дешифрование строки простым XOR.
     * @param src зашифрованная строка
     * @return расшифрованная строка
     */
    private static String decodeString(String src)
    {
        // XORs each character with 67 plus 13 times its position, so the character at index 2 is
        // XORed with 93. Because XOR is its own inverse, applying the same transform to the output
        // gives back the input.
        char[] arr = src.toCharArray();
        int key = 67;
        for (int n = 0; n < arr.length; n++)
        {
            int ch = arr[n];
            ch = ch ^ (key + n * 13);
            arr[n] = (char) ch;
        }
        return new String(arr);
    }

    /**
     * Высота последнего прочитанного символа
     */
    public final int getSpacing() {
        return this.glyphHeight;
    }
}
