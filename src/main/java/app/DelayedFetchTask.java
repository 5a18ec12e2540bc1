package app;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap font drawn from an image atlas.
 * Glyph rectangles are read from a resource; resource strings are stored
 * XOR-encoded and decoded with {@link #decode(String)}.
 * Align parameter: 0 = left, 1 = right, anything else = center.
 */
public final class DelayedFetchTask {
	private Image atlas;
	private String label;
	private int index;
	private int pageId;
	private String name;

	public static DelayedFetchTask entry1;
	public static DelayedFetchTask entry2;
	public static DelayedFetchTask entry3;
	public static DelayedFetchTask entry4;
	public static DelayedFetchTask entry5;
	public static DelayedFetchTask entry6;
	public static DelayedFetchTask entry7;
	public static DelayedFetchTask entry8;
	public static DelayedFetchTask entry9;
	public static DelayedFetchTask entry10;
	public static DelayedFetchTask entry11;
	public static DelayedFetchTask entry12;
	public static DelayedFetchTask entry13;
	public static DelayedFetchTask entry14;
	public static DelayedFetchTask entry15;
	public static DelayedFetchTask entry16;
	public static DelayedFetchTask entry17;
	public static DelayedFetchTask entry18;
	public static DelayedFetchTask entry19;
	public static DelayedFetchTask entry20;
	
	private static String charset;
	// format: {x, y, width, height} of each glyph in the atlas
	private int[][] entries;

	static {
		Static.regClass(38);
		cinitclone();
	}

	/**
	 * Loads the atlas image and the glyph table.
	 * @param label characters covered by this font, in glyph order
	 * @param name image resource of the glyph atlas
	 * @param charConfig resource holding the glyph rectangles
	 * @param ch value returned by {@link #getIndex()}
	 */
	private DelayedFetchTask(final String label,
                             final String name,
                             final String charConfig,
                             final int ch) {
		try {
			this.label = label;
			this.index = ch;
			this.name = name;
			final DataInputStream din;
			this.loadAtlas();
			try {
				din = new DataInputStream(this.getClass()
						.getResourceAsStream(charConfig));
				this.entries = new int[din.readShort()][];
				for (int i = 0; i < this.entries.length; i++) {
					this.entries[i] = new int[4];
					this.entries[i][0] = din.readShort();
					this.entries[i][1] = din.readShort();
					this.entries[i][2] = din.readShort();
					this.entries[i][3] = din.readShort();
					final int t_sep = this.entries[i][3];
					this.pageId = t_sep;
				}
			} catch (final Exception e1) {
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static void cinitclone() {
		Registry.register(40);
		initEntries();
	}

	public final void drawGlyphs(final Painter g,
			final String textLine, final int xPos,
			final int yPos, final int align) {
		final int lineLength = textLine.length();
		int i = 0;
		int x1;
		if (align == 0) {
			x1 = xPos;
		} else if (align == 1) {
			x1 = xPos - this.measureWidth(textLine);
		} else { // CENTER
			x1 = xPos - (this.measureWidth(textLine) >> 1);
		}
		while (i < lineLength) {
			int index = this.label.indexOf(textLine.charAt(i));
			if (index == -1) {
				index = 0;
			}
			if (!(index < 0)) {

				g.drawRegion(this.atlas,
						this.entries[index][0],
						this.entries[index][1],
						this.entries[index][2],
						this.entries[index][3],
						Sprite.TRANS_NONE, x1, yPos,
						Graphics.LEFT | Graphics.TOP);

			}
			x1 += this.entries[index][2]
					+ this.pageId;
			i++;
		}
	}

	/**
	 * Draw function with text shadow. Shadow is drawn 1px to the right
	 * and 1px down, for better readability.
	 * @param g
     * graphic context
	 * @param textLine
     * text to draw
	 * @param xPos
     * x position on screen
	 * @param yPos
     * y position on screen
	 * @param align
     * align style (left/right/center)
	 * @param shadow
     * font whose atlas is used for the shadow
	 */
	public final void drawShadowed(final Painter g,
			final String textLine, final int xPos,
			final int yPos, final int align,
			final DelayedFetchTask shadow) {
		final int lineLength = textLine.length();
		int i = 0;
		int x1;
		if (align == 0) {
			x1 = xPos;
		} else if (align == 1) {
			x1 = xPos - this.measureWidth(textLine);
		} else { // CENTER
			x1 = xPos - (this.measureWidth(textLine) >> 1);
		}
		while (i < lineLength) {
			int index = this.label.indexOf(textLine.charAt(i));
			if (index == -1) {
				index = 0;
			}
			if (!(index < 0)) {
				g.drawRegion(shadow.atlas,
						this.entries[index][0],
						this.entries[index][1],
						this.entries[index][2],
						this.entries[index][3],
						Sprite.TRANS_NONE, x1 + 1, yPos,
						Graphics.LEFT | Graphics.TOP);
				g.drawRegion(shadow.atlas,
						this.entries[index][0],
						this.entries[index][1],
						this.entries[index][2],
						this.entries[index][3],
						Sprite.TRANS_NONE, x1, yPos + 1,
						Graphics.LEFT | Graphics.TOP);
				g.drawRegion(this.atlas,
						this.entries[index][0],
						this.entries[index][1],
						this.entries[index][2],
						this.entries[index][3],
						Sprite.TRANS_NONE, x1, yPos,
						Graphics.LEFT | Graphics.TOP);
			}
			x1 += this.entries[index][2]
					+ this.pageId;
			i++;
		}
	}

	/**
	 * Calculate text length in pixels
	 * @param textLine text line
	 * @return text width in pixels
	 */
	public final int measureWidth(final String textLine) {
		int textWidth = 0;
		for (int count = 0; count < textLine.length(); count++) {
			int index = this.label.indexOf(textLine.charAt(count));
			if (index == -1) {
				index = 0;
			}
			textWidth += this.entries[index][2]
					+ this.pageId;
		}
		return textWidth;
	}

	/**
	 * Wrap text into lines no wider than the given width.
	 * @param text
     * string to wrap
	 * @param width
     * width in pixels
	 * @return wrapped text
	 */
	public final LineList splitLines(final String text,
			final int width) {
		final LineList result = new LineList();
		String curLine = "";
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n') {
				result.addElement(curLine);
				curLine = "";
				continue;
			}
			curLine = new StringBuffer().append(curLine)
					.append(text.charAt(i)).toString();
			if (this.measureWidth(curLine) > width) {
				int n = curLine.length() - 1;
				while (n >= 0 && curLine.charAt(n) != ' ') {
					n--;
				}
				if (n < 0) {
					n = curLine.length() - 1;
				}
				result.addElement(curLine.substring(0,
						n));
				i = i
						- (curLine.length() - n)
						+ 1;
				curLine = "";
			}
			if (i == text.length() - 1
					&& !curLine.trim().equals("")) {
				result.addElement(curLine);
			}
		}
		return result;
	}

	/**
	 * Wrap text into lines no wider than the given width.
	 * @param text
     * string to wrap
	 * @param width
     * width in pixels
	 * @return wrapped text
	 */
	public final String[] wrapLines(final String text,
			final int width) {
		final LineList v = this.splitLines(text, width);
		final String[] s = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			s[i] = v.elementAt(i).toString();
		}
		return s;
	}

	public static void initEntries() {
		charset = decode("");
		entry1 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry2 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry3 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry4 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry5 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry6 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry7 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry8 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry9 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry10 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry11 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry12 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry13 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry14 = new DelayedFetchTask(charset, decode(""), decode(""), 0);
		entry15 = new DelayedFetchTask(charset, decode(""), decode(""), -1);
		entry16 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
		entry17 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
		entry18 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
		entry19 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
		entry20 = new DelayedFetchTask(decode(""), decode(""), decode(""), 0);
	}

	public final int getIndex() {
		return this.index;
	}

	public static void clearEntries() {
		charset = null;
		
		entry1 = null;
		entry2 = null;
		entry3 = null;
		entry4 = null;
		entry5 = null;
		entry6 = null;
		entry7 = null;
		entry8 = null;
		entry9 = null;
		entry10 = null;
		entry11 = null;
		entry12 = null;
		entry13 = null;
		entry14 = null;
		entry15 = null;
		entry16 = null;
		entry17 = null;
		entry18 = null;
		entry19 = null;
		entry20 = null;
	}

	public final void clearAtlas() {
		this.atlas = null;
	}

	public final void loadAtlas() {
		this.atlas = ImageLoader.loadImage(this.name);
	}

	/**
	 * XOR string with predefined salt.
	 * @param s {@link java.lang.String String} to decode
	 * @return decoded string
	 */
	private static String decode(final String s) {
		final char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			c[i] ^= 67 + i * 13;
		}
		return new String(c);
	}

	public static void clears() {
		charset = null;
		
		entry1 = null;
		entry2 = null;
		entry3 = null;
		entry4 = null;
		entry5 = null;
		entry6 = null;
		entry7 = null;
		entry8 = null;
		entry9 = null;
		entry10 = null;
		entry11 = null;
		entry12 = null;
		entry13 = null;
		entry14 = null;
		entry15 = null;
		entry16 = null;
		entry17 = null;
		entry18 = null;
		entry19 = null;
		entry20 = null;
	}
}
