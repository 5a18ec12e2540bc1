/*
 * Fills a shared static array of thirteen strings when the class loads, each produced by
 * unscramble, and lets clears drop that array.
 */
package app;

public class StringPool
{
  int rows = 3;
  int cols = 3;
  /**
   * With rows and cols both 3, size starts as (3 - 3) * 3 = 0.
   */
  int size = (this.rows - this.cols) * 3;

  public static String[] strings = null;

  static {
    Static.regClass(57);
    cinitclone();
  }

  public static void cinitclone()
  {
    strings = new String[] { unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble("") };
  }

  // XORs each char with a key that grows with its position
  private static String unscramble(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();
    for (int i = 0; i < arrayOfChar.length; i++)
      arrayOfChar[i] = (char)(arrayOfChar[i] ^ 44 + i * 23);
    return new String(arrayOfChar);
  }

  public static void clears() {
    // Strings then stays null until cinitclone runs again, so readers must handle null.
    strings = null;
  }
}
