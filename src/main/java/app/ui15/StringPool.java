/*
 * Fills a static array of thirteen strings when the class loads, passing each through a
 * position-dependent character XOR; clears drops the array.
 */
package app.ui15;

public class StringPool
{
  public static String[] pool;
  int width = 3; int height = 3;
  int size = (this.width - this.height) * 3;
  
  static {
    Static.regClass(57);
    cinitclone();
  }
  
  public static void cinitclone() {
    pool = new String[] { xorChars(""), 
        xorChars(""), 
        xorChars(""), 
        xorChars(""), 
        xorChars(""), 
        xorChars(""), 
        xorChars(""), 
        xorChars(""), 
        xorChars(""), 
        xorChars(""), 
        xorChars(""), 
        xorChars(""), 
        xorChars("") };
  }
  
  /**
   * Each char is XORed with 44 plus 23 times its index, so index 2 uses 90; applying it twice
   * restores the input.
   */
  private static String xorChars(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();
    for (int b = 0; b < arrayOfChar.length; b++) {
      arrayOfChar[b] = (char)(arrayOfChar[b] ^ (44 + b * 23));
    }
    return new String(arrayOfChar);
  }
  
  public static void clears() {
    // Pool stays null until cinitclone runs again.
    pool = null;
  }
}
