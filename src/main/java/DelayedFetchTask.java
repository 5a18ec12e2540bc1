/*
 * Bitmap fonts: each instance pairs a character string with a table of glyph rectangles read from
 * a resource stream and an atlas image loaded by path, then draws, measures and word-wraps text
 * with them. The constructor reads the table and loads the atlas, and the static initializer fills
 * twenty shared fonts through cinitclone and initTable. Drawing and measuring map each character
 * to a table row by its position in the character string and advance by that row's width plus a
 * per-font spacing. releaseAll or clears drops every shared font, and releaseAtlas and loadAtlas
 * free and reload one font's image.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {

    /**
     * Character string shared by the first fifteen fonts built in initTable.
     */
    private static String screenHeight;
    public static DelayedFetchTask level;
    public static DelayedFetchTask text;
    public static DelayedFetchTask dirty2;
    public static DelayedFetchTask instance;
    public static DelayedFetchTask tags;
    public static DelayedFetchTask enabled;
    public static DelayedFetchTask slotCount;
    public static DelayedFetchTask dirty3;
    public static DelayedFetchTask keyByte;
    public static DelayedFetchTask dirty4;
    public static DelayedFetchTask enabled2;
    public static DelayedFetchTask indexTable;
    public static DelayedFetchTask labels;
    public static DelayedFetchTask count;
    public static DelayedFetchTask entry15;
    public static DelayedFetchTask entry16;
    public static DelayedFetchTask entry17;
    public static DelayedFetchTask entry18;
    public static DelayedFetchTask entry19;
    public static DelayedFetchTask entry20;
    /**
     * Characters this font can draw; a character's index here selects its row in TreeNode.
     */
    private String CachedData;
    /**
     * One row per glyph holding x, y, width and height of its rectangle in the atlas; column 2 is
     * the advance width.
     */
    private int[][] TreeNode;
    /**
     * Ends up holding column 3 of the last row read, or 0 if no row was read.
     */
    private int pageId;
    /**
     * Extra spacing added after every glyph; a negative value such as -1 packs glyphs closer.
     */
    private int index;
    private Image atlas;
    /**
     * Resource path that loadAtlas passes to ImageLoader.
     */
    private String screenHeightCache;

    private DelayedFetchTask(String s, String s1, String s2, int i) { try {
          CachedData = s;
          index = i;
          screenHeightCache = s1;
          Object obj = null ;
          loadAtlas();
          try {
            // The stream starts with a signed 16-bit row count, followed by four signed 16-bit
            // values per row; an error here is ignored, so TreeNode may stay null or keep unfilled
            // rows.
            DataInputStream dataInputStream = new DataInputStream(getClass().getResourceAsStream(s2));
            TreeNode = new int[dataInputStream.readShort()][];
            for (int i1 = 0; i1 < TreeNode.length; i1++) {
            TreeNode [i1] = new int[4];
            TreeNode [i1][0] = dataInputStream.readShort();
            TreeNode [i1][1] = dataInputStream.readShort();
            TreeNode [i1][2] = dataInputStream.readShort();
            TreeNode [i1][3] = dataInputStream.readShort();
            this.pageId = TreeNode [i1][3];
            }

          } catch (Exception exception) { }

        } catch (Exception exception) { exception .printStackTrace ();
        }
      
   }

    public static void cinitclone() {
      // Runs before initTable, so the fonts are built only after this call.
      Registry.prepare(40);
      initTable();
   }

    public final void drawText(Painter painter, String s, int i, int i1, int i2) { int length = s.length ();
          int n;
          // Alignment from i2: 0 puts the text's left edge at i, 1 puts its right edge at i, and
          // any other value centres it on i, e.g. width 40 at i = 100 starts at 80.
          int i3 = (i2 == 0 ? i : i2 == 1 ? i  - this.measure (s) : i  - (this.measure (s)  >> 1));
          for (int i4 = 0; i4 < length; i4++) {
            // Characters missing from the character string are drawn with glyph 0.
            if ((n = this.CachedData.indexOf (s.charAt (i4) ))  == -1) {
            n  = 0;

            }
            if (n  >= 0) {
            painter.drawImage (this.atlas , TreeNode [n][0], TreeNode [n][1], TreeNode [n][2], TreeNode [n][3], 0, i3, i1, 20);

            }
            // Advances by glyph width plus spacing, the same sum measure uses, so alignment
            // matches what is drawn.
            i3  += TreeNode [n][2]  + this.index ;
            }

      }

    /**
     * Copies splitLines' result into an array, with line order kept.
     */
    public final String[] wrapLines(String s, int i) { ObjectList vector = this.splitLines (s, i);
          String[] astring = new String[vector.size ()];
          for (int i1 = 0; i1 < vector.size (); i1++) {
            astring [i1] = vector.elementAt (i1) .toString ();
            }
           return astring;

      }

    /**
     * All twenty fonts are rebuilt; the first fifteen share one character string and entry15 alone
     * uses spacing -1.
     */
    public static void initTable() { screenHeight  = xorMask ("");
          level  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          text  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          dirty2  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          instance  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          tags  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          enabled  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          slotCount  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          dirty3  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          keyByte  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          dirty4  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          enabled2  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          indexTable  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          labels  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          count  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), 0);
          entry15  = new DelayedFetchTask (screenHeight, xorMask (""), xorMask (""), -1);
          entry16  = new DelayedFetchTask (xorMask (""), xorMask (""), xorMask (""), 0);
          entry17  = new DelayedFetchTask (xorMask (""), xorMask (""), xorMask (""), 0);
          entry18  = new DelayedFetchTask (xorMask (""), xorMask (""), xorMask (""), 0);
          entry19  = new DelayedFetchTask (xorMask (""), xorMask (""), xorMask (""), 0);
          entry20  = new DelayedFetchTask (xorMask (""), xorMask (""), xorMask (""), 0);

      }

    /**
     * Returns the value the constructor left in pageId, not anything computed here.
     */
    public final int getPageId() { return pageId;

      }

    /**
     * Nulls every shared font and the shared character string; they stay null until initTable runs
     * again.
     */
    public static void releaseAll() { screenHeight  = null;
          level  = null;
          text  = null;
          dirty2  = null;
          instance  = null;
          tags  = null;
          enabled  = null;
          slotCount  = null;
          dirty3  = null;
          keyByte  = null;
          dirty4  = null;
          enabled2  = null;
          indexTable  = null;
          labels  = null;
          count  = null;
          entry15  = null;
          entry16  = null;
          entry17  = null;
          entry18  = null;
          entry19  = null;
          entry20  = null;

      }

    /**
     * Does the same as releaseAll.
     */
    public static void clears() { screenHeight  = null;
          level  = null;
          text  = null;
          dirty2  = null;
          instance  = null;
          tags  = null;
          enabled  = null;
          slotCount  = null;
          dirty3  = null;
          keyByte  = null;
          dirty4  = null;
          enabled2  = null;
          indexTable  = null;
          labels  = null;
          count  = null;
          entry15  = null;
          entry16  = null;
          entry17  = null;
          entry18  = null;
          entry19  = null;
          entry20  = null;

      }

    /**
     * Looks up rectangles in this font's TreeNode even for shadow's atlas, so shadow's atlas must
     * use the same glyph layout.
     */
    public final void drawTextWithTask(Painter painter, String s, int i, int i1, int i2, DelayedFetchTask shadow) { int length = s.length ();
          int n;
          int i3 = (i2 == 0 ? i : i2 == 1 ? i  - this.measure (s) : i  - (this.measure (s)  >> 1));
          for (int i4 = 0; i4 < length; i4++) {
            if ((n = this.CachedData.indexOf (s.charAt (i4) ))  == -1) {
            n  = 0;

            }
            if (n  >= 0) {
            // the other font's atlas is drawn offset right and down, then this font on top
            painter.drawImage (shadow .atlas , TreeNode [n][0], TreeNode [n][1], TreeNode [n][2], TreeNode [n][3], 0, i3 + 1, i1, 20);
                        painter.drawImage (shadow .atlas , TreeNode [n][0], TreeNode [n][1], TreeNode [n][2], TreeNode [n][3], 0, i3, i1 + 1, 20);
                        painter.drawImage (this.atlas , TreeNode [n][0], TreeNode [n][1], TreeNode [n][2], TreeNode [n][3], 0, i3, i1, 20);

            }
            i3  += TreeNode [n][2]  + this.index ;
            }

      }

    /**
     * Width includes the spacing after the last glyph too: widths 5 and 6 with spacing 1 give 13
     * for two characters.
     */
    public final int measure(String s) { int i = 0;
           int n;
          for (int i1 = 0; i1 < s.length (); i1++) {
           if ((n = this.CachedData.indexOf (s.charAt (i1) ))  == -1) {
            n  = 0;

          }
            i  = i + TreeNode [n][2]  + this.index ;

      }
          return i;
   }

    /**
     * Starts a new line at each newline and when the running width would pass i, breaking at the
     * last space in the current line.
     */
    public final ObjectList splitLines(String s, int i) { ObjectList vector = new ObjectList ();
          String s1 = "";
          for (int i1 = 0; i1 < s.length (); i1++) {
           if (s.charAt (i1)  == '\n') {
            vector.addElement (s1);
            s1  = "";

          } else {
            s1  = new StringBuffer ().append (s1) .append (s.charAt (i1) ) .toString ();
           if (this.measure (s1)  > i) {
            // Searches backwards for the last space in the overflowing line.
            int i2 = s1.length ()  - 1;
            while (i2 >= 0 && s1.charAt (i2)  != ' ') {
            i2--;

            }
            // With no space to break at, the line is cut before the overflowing character, and
            // that character is read again to begin the next line; a lone character wider than i
            // still gets a line of its own because i2 is at least 1.
            if (i2  < 0) {
            i2  = Math.max (s1.length ()  - 1, 1);
            i1--;

            }
            vector.addElement (s1.substring (0, i2) );
            // Moves i1 back to the space, so the loop's increment resumes just after it and the
            // space itself is dropped.
            i1 = i1 - (s1.length ()  - i2)  + 1;
            s1  = "";

           }
            // Text after the last newline is added only if not blank, so a trailing newline or
            // trailing spaces add no extra line.
            if (i1  == s.length ()  - 1 && !s1.trim () .equals ("")) {
            vector.addElement (s1);

            }
          }

          }
           return vector;

      }

    /**
     * The glyph table stays; call loadAtlas before drawing with this font again.
     */
    public final void releaseAtlas() { atlas  = null;

      }

    public final void loadAtlas() { atlas  = ImageLoader.load (screenHeightCache);

      }

    /**
     * XORs each character with 67 + 13 × its position: 67 at position 0, 80 at 1, 93 at 2.
     */
    private static String xorMask(String s) { char[] ac = s.toCharArray ();

           for (int i = 0; i < ac.length; i++)
           {
               ac[i] ^= 67 + i * 13;
           }

           return new String(ac);

      }
   static {


    // Called in the static initializer before cinitclone, so it runs before any font is built.
    Static.regClass(38);
  cinitclone();
  }




   }
