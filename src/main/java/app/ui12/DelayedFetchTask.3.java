/*
 * Bitmap font renderer: each instance loads an atlas image and a binary glyph table, then draws,
 * measures and word-wraps strings by looking up each character's position in its charset string
 * and using that table row. Twenty shared instances live in static fields; the static initializer
 * registers the class, reports load progress and builds them all through initStatics, and
 * clearStatics drops them again. An instance's atlas can be released with clearCache and must be
 * brought back with loadImage before text is drawn again.
 */
package app.ui12;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {

	 public static DelayedFetchTask gcReleaseTask;
	    public static DelayedFetchTask clampedSelectTask;
	    public static DelayedFetchTask listIndex;
	    public static DelayedFetchTask painter;
	    public static DelayedFetchTask bitmapFont;
	    public static DelayedFetchTask stringConstants;
	    public static DelayedFetchTask appMidlet;
	    public static DelayedFetchTask level;
	    public static DelayedFetchTask timeWindowSleeper;
	    public static DelayedFetchTask text;
	    public static DelayedFetchTask dirty2;
	    public static DelayedFetchTask tags;
	    public static DelayedFetchTask enabled;
	    public static DelayedFetchTask slotCount;
	    public static DelayedFetchTask dirty3;
	    public static DelayedFetchTask keyByte;
	    public static DelayedFetchTask dirty4;
		public static DelayedFetchTask enabled2;
		public static DelayedFetchTask timedStore;
		public static DelayedFetchTask sample;

	private Image atlas;
    // one row per glyph: x, y, width, height inside the atlas
    private int[][] table;
    /**
     * Added after every glyph's width in both measure and drawText, so a negative value, as dirty3
     * uses, makes glyphs overlap.
     */
    private int spacing;
    private int height;
    private String imagePath;
    /**
     * A character's index in this string selects its row in table, so the two must list glyphs in
     * the same order.
     */
    private String charset;
    private static String sharedCharset;

    /**
     * Loads the atlas first; if that throws, the outer handler prints the trace and the table is
     * not read. The data resource holds a short glyph count followed by four shorts per glyph,
     * read big-endian by DataInputStream.
     */
    private DelayedFetchTask(String chars, String imagePath, String dataPath,
                        int spacing) {
        try {
            this.charset = chars;
            this.spacing = spacing;
            this.imagePath = imagePath;
            loadImage();
            try {
                DataInputStream din = new DataInputStream(getClass()
                        .getResourceAsStream(dataPath));
                table = new int[din.readShort()][];
                for (int r = 0; r < table.length; r++) {
                    int c = 0;
                    table[r] = new int[4];
                    table[r][c++] = din.readShort();
                    table[r][c++] = din.readShort();
                    table[r][c++] = din.readShort();
                    table[r][c++] = din.readShort();
                    // Overwritten on every row, so the font height is the height of the last glyph
                    // read, or 0 when no row is read.
                    height = table[r][3];

                }
            } catch (Exception e) {
            }        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

	/**
	 * Reports progress 40 to Loader before building every shared instance.
	 */
	public static void cinitclone() {
	    Loader.progress(40);
	    initStatics();
	 }

public final void drawText(Render g,String text,int x, int y, int align){
    
int len=text.length();
int x2;

// Align 0 treats x as the left edge, 1 as the right edge, any other value as the centre: with a
// measured width of 30 and x=100, drawing starts at 100, 70 or 85.
if (align==0) x2=x;
else if(align==1) x2=x-measure(text);
else x2=x-(measure(text)>>1);

for (int i=0;i<len;i++){
int pos=charset.indexOf(text.charAt(i));
// Characters missing from charset are drawn with glyph row 0.
if (pos==-1) pos=0;
if (pos>=0) g.drawGlyph(atlas,table[pos][0], table[pos][1], table[pos][2], table[pos][3],0, x2, y, 20);
// Advances by the same width-plus-spacing sum that measure adds, so right and centre alignment
// line up with what is drawn.
x2+=table[pos][2]+spacing;
}
}

public final String[] splitLines(String text, int width) {
    StringList lines = wrapLines(text, width);
    String[] out = new String[lines.size()];
    for (int i = 0; i < lines.size(); i++) {
        out[i] = lines.elementAt(i).toString();
    }
    return out;
}

/**
 * Draws an outlined string: the second font's atlas is drawn one pixel right and one pixel down,
 * using this font's table coordinates, then this atlas is drawn on top. The offset copies are not
 * counted by measure, and bitmap2's atlas needs the same glyph layout as this one.
 */
public final void drawText(Render g,String text,int x, int y, int align, DelayedFetchTask bitmap2)
{
    int len=text.length();
    int x2;
    if(align==0){
    	x2=x;
    }else if(align==1){
    	x2=x-measure(text);
    }else{
        x2=x-(measure(text)>>1);
    }
    for (int i=0;i<len;i++){
        int ind=charset.indexOf(text.charAt(i));
        if (ind==-1){
            ind=0;
        }
        if(ind>=0){
            // outline glyphs from the second font, then this font on top
            g.drawGlyph(bitmap2.atlas,table[ind][0], table[ind][1], table[ind][2], table[ind][3],0, x2+1, y, 20);
            g.drawGlyph(bitmap2.atlas,table[ind][0], table[ind][1], table[ind][2], table[ind][3],0, x2, y+1, 20);
            g.drawGlyph(atlas,table[ind][0], table[ind][1], table[ind][2], table[ind][3],0, x2, y, 20);
        }
        x2+=table[ind][2]+spacing;
    }
}


/**
 * Sums width plus spacing for each character, including after the last one: widths 5 and 6 with
 * spacing 1 give 13; an empty string gives 0.
 */
public final int measure(String text){
int len=0;
for (int j=0;j<text.length();j++){
int pos=charset.indexOf(text.charAt(j));
if (pos==-1)pos=0;
len+=table[pos][2]+spacing;
}
return len;
}

/**
 * A '\n' always ends the current line, even an empty one. When the growing line exceeds width, it
 * is cut before its last space, or before its last character if it has none.
 */
public final StringList wrapLines(String text, int width) {
	    StringList v = new StringList();
	    String line = "";
	    for (int i = 0; i < text.length(); i++) {
	        if (text.charAt(i) == '\n') {
	            v.addElement(line);
	            line = "";
	        } else {
	            line += text.charAt(i);
	            if (this.measure(line) > width) {
	                int j = line.length() - 1;
	                while (j >= 0 && line.charAt(j) != ' ') {
	                    j--;
	                }
	                if (j < 0) {
	                    j = line.length() - 1;
	                }
	                v.addElement(line.substring(0, j));
	                // Rewinds the index so the loop resumes just after the space: for "ab cd"
	                // overflowing at 'd' (i=4), j=2, i becomes 4-5+2+1=2 and the next pass reads
	                // 'c' at 3.
	                i = (i - line.length()) + j + 1;
	                line = "";
	            }
	            // At the last character the pending line is kept only if it is not all whitespace.
	            if (i == text.length() - 1) {
	                if (!line.trim().equals(""))
	                    v.addElement(line);
	            }
	        }
	    }
	    return v;
	}

/**
 * Drops the atlas reference; drawText needs loadImage called again first.
 */
public final void clearCache(){
atlas=null;
}

public final void loadImage(){
atlas=ImageLoader.load(imagePath);
}

    // each char is XORed with 67 + 13 * its position
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 67 + i * 13;
        }
        return new String(cs);
    }

    public static void clears() {
        clearStatics();
    }

    /**
     * Nulls the shared charset and every shared instance; initStatics must run again before they
     * are used.
     */
    public static void clearStatics() {
        sharedCharset = null;
    	gcReleaseTask=null;
    	 clampedSelectTask=null;
    	listIndex=null;
    	 painter=null;
    	bitmapFont=null;
    	stringConstants=null;
    	appMidlet=null;
    	 level=null;
    	timeWindowSleeper=null;
    	text=null;
    	 dirty2=null;
    	tags=null;
    	enabled=null;
    	 slotCount=null;
    	dirty3=null;
    	keyByte=null;
    	 dirty4=null;
    	enabled2=null;
    	timedStore=null;
    	 sample=null;
    }



	public final int getHeight() {
		return height;
	}

	/**
	 * The first fifteen instances share one charset string; the last five each get their own.
	 * Every call replaces all existing instances with newly loaded ones.
	 */
	public static void initStatics() {
		sharedCharset = decode("");
		gcReleaseTask = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		clampedSelectTask = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		listIndex = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		painter = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		bitmapFont = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		stringConstants = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		appMidlet = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		level = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		timeWindowSleeper = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		text = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		dirty2 = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		tags = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		enabled = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		slotCount = new DelayedFetchTask(sharedCharset, decode(""), decode(""), 0);
		dirty3 = new DelayedFetchTask(sharedCharset, decode(""), decode(""), -1);
		keyByte = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
		dirty4 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
		enabled2 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
		timedStore = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
		sample = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
	}



		static {
			// Registers the class with Static before building the fonts, so the first use of the
			// class loads every atlas and table.
			Static.regClass(38);
			cinitclone();
		}


}
