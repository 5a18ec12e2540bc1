/*
 * Draws bitmap-font text by copying glyph rectangles out of an atlas image, and measures and
 * word-wraps strings with the same per-glyph widths. Each instance pairs a character string with a
 * region table: a character's position in that string picks its row of (x, y, w, h). Class
 * initialization builds every public font instance, and each constructor loads an image and reads
 * a region stream. drawText, measureText and wrapText all rely on the atlas and table being
 * loaded. The atlas can be dropped and reloaded later by its label.
 */
package app.ui7;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask
{
	private Image    atlas;
	private int[][]  table;  // 字形区域表(x, y, w, h)
	/**
	 * Holds the fourth value of the last region read, so after loading it equals that final
	 * glyph's height.
	 */
	private int      count;

	private String   charTable;
	/**
	 * Extra horizontal advance added after every glyph; a negative value packs glyphs closer
	 * together.
	 */
	private int      index;
	private String   label;

	private static String sharedCharTable;

	public static DelayedFetchTask _12x12;
	public static DelayedFetchTask _12x12r;
	public static DelayedFetchTask _12x12b;
	public static DelayedFetchTask _12x12bl;
	public static DelayedFetchTask _12x12u;
	public static DelayedFetchTask _12x12ul;
	public static DelayedFetchTask _12x12a;
	public static DelayedFetchTask _8x8;
	public static DelayedFetchTask _8x8b;
	public static DelayedFetchTask _8x8lb;
	public static DelayedFetchTask _8x8r;
	public static DelayedFetchTask _test;
	public static DelayedFetchTask _5x8;
	public static DelayedFetchTask _5x8r;
	public static DelayedFetchTask _5x8b;
	public static DelayedFetchTask _5x8g;
	public static DelayedFetchTask _5x8y;
	public static DelayedFetchTask _8x16;
	public static DelayedFetchTask _8x16b;
	public static DelayedFetchTask _8x16lb;

    static {
        Static.regClass(38);
        cinitclone();
    }

	/**
	 * Loads the atlas first, then reads a short count followed by four shorts per glyph. A failure
	 * in the stream part is swallowed, so the instance is kept with whatever table state was
	 * reached.
	 */
	private DelayedFetchTask(String table, String resource3, String resource2, int index) {
		try {
			this.charTable = table;
			this.index = index;
			this.label = resource3;
			
			loadAtlas();
			try {
				DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream(resource2));
				this.table = new int[stream.readShort()][];
		
				for(int i = 0; i < this.table.length; ++i) {
					this.table[i] = new int[4];
					this.table[i][0] = stream.readShort();
					this.table[i][1] = stream.readShort();
					this.table[i][2] = stream.readShort();
					this.table[i][3] = stream.readShort();
					this.count = this.table[i][3];
				}
			} catch (Exception ignored) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    public static void cinitclone() {
        StaticInit.register(40);
        initTasks();
    }

	/**
	 * Align 0 starts at x, 1 ends at x, and any other value centres on x. For example, a width of
	 * 40 at x=100 starts at 60 for align 1, or at 80 when centred. A character missing from
	 * charTable draws glyph 0, and the atlas must be loaded first.
	 */
	public final void drawText(GraphicsContext g, String text, int x, int y, int align) {
		int length = text.length();
		int drawX;
		if (align == 0) {
			drawX = x;
		} else {
			if (align == 1) {
				align = x - this.measureText(text);
			} else {
				align = x - (this.measureText(text) >> 1);
			}

			drawX = align;
		}

		for(int i = 0; i < length; ++i) {
			int glyph;
			if ((glyph = this.charTable.indexOf(text.charAt(i))) == -1) {
				glyph = 0;
			}

			if (glyph >= 0) {
				g.drawRegion(this.atlas, this.table[glyph][0], this.table[glyph][1], this.table[glyph][2], this.table[glyph][3], 0, drawX, y, 20);
			}

			drawX += this.table[glyph][2] + this.index;
		}

	}

	/**
	 * Each glyph is drawn three times: the shadow atlas one pixel right, then one pixel down, then
	 * this atlas on top. The regions come from this table, so the shadow atlas must share this
	 * font's layout.
	 */
	public final void drawText(GraphicsContext g, String text, int x, int y, int align, DelayedFetchTask shadow) {
		int length = text.length();
		int drawX;
		if (align == 0) {
			drawX = x;
		} else {
			if (align == 1) {
				align = x - this.measureText(text);
			} else {
				align = x - (this.measureText(text) >> 1);
			}

			drawX = align;
		}

		for(int i = 0; i < length; ++i) {
			int glyph;
			if ((glyph = this.charTable.indexOf(text.charAt(i))) == -1) {
				glyph = 0;
			}

			if (glyph >= 0) {
				g.drawRegion(shadow.atlas, this.table[glyph][0], this.table[glyph][1], this.table[glyph][2], this.table[glyph][3], 0, drawX + 1, y, 20);
				g.drawRegion(shadow.atlas, this.table[glyph][0], this.table[glyph][1], this.table[glyph][2], this.table[glyph][3], 0, drawX, y + 1, 20);
				g.drawRegion(this.atlas, this.table[glyph][0], this.table[glyph][1], this.table[glyph][2], this.table[glyph][3], 0, drawX, y, 20);
			}

			drawX += this.table[glyph][2] + this.index;
		}

	}

	/**
	 * Sums width plus spacing for every character, including the spacing after the last one. For
	 * "ab" with widths 5 and 6 and spacing 0, the result is 11. Unknown characters count as glyph
	 * 0.
	 */
	public final int measureText(String text) {
		int width = 0;

		for(int i = 0; i < text.length(); i = i + 1) {
			int glyph;
			if ((glyph = this.charTable.indexOf(text.charAt(i))) == -1) {
				glyph = 0;
			}

			width += this.table[glyph][2] + this.index;
		}

		return width;
	}

	/**
	 * Produces lines no wider than maxWidth, with each newline forcing a break. When no break is
	 * found, the final line is added only once the last index is reached and the line is not
	 * blank.
	 */
	public final ElementList wrapText(String text, int maxWidth) {
		ElementList lines = new ElementList();
		String line = "";

		for(int i = 0; i < text.length(); ++i) {
			if (text.charAt(i) == '\n') {
				lines.addElement(line);
				line = "";
			} else {
				line = line + text.charAt(i);
				if (this.measureText(line) > maxWidth) {
					int cut;
					// break at the last space, or before the last character (which starts the next line) if there is none
					for(cut = line.length() - 1; cut >= 0 && line.charAt(cut) != ' '; --cut) {
					}

					// With no space, the last character is held back for the next line by stepping
					// i back. For a single oversized character, cut is 1, so it gets a line to
					// itself.
					if (cut < 0) {
						cut = Math.max(line.length() - 1, 1);
						--i;
					}

					lines.addElement(line.substring(0, cut));
					// Rewinds i so the loop's increment resumes just after the cut. For "ab cd"
					// overflowing at text index 4, cut is 2, so "ab" is emitted and i becomes 2,
					// then 3, which skips the space.
					i = i - (line.length() - cut) + 1;
					line = "";
				}

				if (i == text.length() - 1 && !line.trim().equals("")) {
					lines.addElement(line);
				}
			}
		}

		return lines;
	}


	/**
	 * Copies the wrapped lines into an array, in the same order wrapText produced them.
	 */
	public final String[] splitLines(String text, int maxWidth) {
		ElementList lines = this.wrapText(text, maxWidth);
		String[] result = new String[lines.size()];

		for(int i = 0; i < lines.size(); ++i) {
			result[i] = lines.elementAt(i).toString();
		}

		return result;
	}

	/**
	 * Clears the shared character string and every font instance, the same fields that clears()
	 * sets to null.
	 */
	public static void resetStatics() {
		sharedCharTable = null;
		_12x12 = null;
		_12x12r = null;
		_12x12b = null;
		_12x12bl = null;
		_12x12u = null;
		_12x12ul = null;
		_12x12a = null;
		_8x8 = null;
		_8x8b = null;
		_8x8lb = null;
		_8x8r = null;
		_test = null;
		_5x8 = null;
		_5x8r = null;
		_5x8b = null;
		_5x8g = null;
		_5x8y = null;
		_8x16 = null;
		_8x16b = null;
		_8x16lb = null;
	}

	public final int getCount() {
		return count;
	}

	/**
	 * After this call, drawing needs loadAtlas() first, because drawText reads the atlas directly.
	 */
	public final void releaseAtlas() {
		atlas = null;
	}

	public final void loadAtlas() {
		this.atlas = Ui.loadImage(label);
	}


	/**
	 * XORs each character with a value that grows with its position (i*13+67), so the output
	 * depends only on the input.
	 */
	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; ++i) {
			chars[i] = (char)(chars[i] ^ (i * 13 + 67));
		}
		return new String(chars);
	}

	public static void clears() {
		sharedCharTable = null;
		_12x12 = null;
		_12x12r = null;
		_12x12b = null;
		_12x12bl = null;
		_12x12u = null;
		_12x12ul = null;
		_12x12a = null;
		_8x8 = null;
		_8x8b = null;
		_8x8lb = null;
		_8x8r = null;
		_test = null;
		_5x8 = null;
		_5x8r = null;
		_5x8b = null;
		_5x8g = null;
		_5x8y = null;
		_8x16 = null;
		_8x16b = null;
		_8x16lb = null;
	}	

	/**
	 * The first fifteen fonts share one character string; the last five each unscramble their own.
	 * _5x8b alone is built with spacing -1.
	 */
	public static void initTasks() {
		sharedCharTable = unscramble("");
		_12x12 = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_12x12r = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_12x12b = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_12x12bl = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_12x12u = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_12x12ul = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_12x12a = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_8x8 = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_8x8b = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_8x8lb = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_8x8r = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_test = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_5x8 = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_5x8r = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), 0);
		_5x8b = new DelayedFetchTask(sharedCharTable, unscramble(""), unscramble(""), -1);
		_5x8g = new DelayedFetchTask(unscramble(""), unscramble(""), unscramble(""), 0);
		_5x8y = new DelayedFetchTask(unscramble(""), unscramble(""), unscramble(""), 0);
		_8x16 = new DelayedFetchTask(unscramble(""), unscramble(""), unscramble(""), 0);
		_8x16b = new DelayedFetchTask(unscramble(""), unscramble(""), unscramble(""), 0);
		_8x16lb = new DelayedFetchTask(unscramble(""), unscramble(""), unscramble(""), 0);
	}
}
