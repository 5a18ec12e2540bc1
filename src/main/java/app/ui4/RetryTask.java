/*
 * Static helpers for number and duration text, random numbers, reading length-prefixed byte blocks
 * and a few MIDlet UI actions. One Random is shared by randomInt and randomOffset. It is created
 * when the class loads, because the static initializer calls cinitclone and that calls
 * resetRandom. clearIndex and clears set it to null, so resetRandom must run again before more
 * random calls. Each reader takes a four-byte size and then that many bytes, printing any
 * exception and returning null.
 */
package app.ui4;

import java.io.DataInputStream;
import java.util.Random;

public final class RetryTask
{
  /**
   * Shared generator behind randomInt and randomOffset; it is null after clearIndex or clears.
   */
  private static Random index;

  static
  {
    Static.regClass(45);
    cinitclone();
  }

  public static void cinitclone()
  {
    ClassRegistry.register(36);
    resetRandom();
  }

  public static String formatThousands(String n)
  {
    String out = "";
    String neg = "";

    if (n.equals(""))
      return out;

    if (n.charAt(0) == '-') 
    {
      neg = "";
      n = n.substring(1);
    }

    // The expression (n.length() - 1) - i counts positions from the rightmost digit, so the first
    // branch runs at positions 3, 6 and so on; for "1234567" these are the digits 4 and 1.
    for (int i = n.length() - 1; i >= 0; i--)
    {
      if (((n.length() - 1) - i) % 3 == 0 && (n.length() - 1) - i > 0)
      {
        out = String.valueOf(n.charAt(i)) + "" + out;
      }
      else
      {
        out = String.valueOf(n.charAt(i)) + out;
      }
    }
    return out = neg + out;
  }

  public static String formatDuration(int time)
  {
    String text = "";

    int minutes = 0;
    int hours = 0;
    int days = 0;

    // Each unit is carried only when the one below overflows; for example, 3725 gives 62 minutes
    // and 5 seconds, then 1 hour and 2 minutes. Zero or negative input leaves every unit at zero.
    if (time >= 60) 
    {
        minutes = time / 60;  
        time %= 60; 
    }
    
    if (minutes >= 60)   
    {
        hours = minutes / 60;  
        minutes %= 60; 
    }

    if (hours >= 24)
    {
        days = hours / 24;  
        hours %= 24; 
    }

    // Only the two largest nonzero units are written: days with hours, hours with minutes, or else
    // minutes with seconds.
    if (days > 0)
    {
        text += days;
        text+= "";
        text+= hours;
        return text;
    }
    if (hours > 0)
    {
        text += hours;
        text+= "";
        text+= minutes;
        return text;
    }

    if (minutes > 9)
    {
      text += minutes;
    }
    else
    {
      text += "";
      text += minutes;
    }

    text += "";

    if (time > 9) 
    {
        text += time;
    }
    else
    {
      text += "";
      text += time;
    }
    return text;
  }
  
  public static int randomInt(int n)
  {
    // Throws IllegalArgumentException when n is zero or negative.
    return index.nextInt(n);
  }
  
  public static int randomOffset()
  {
    // nextInt(14) yields 0 to 13, so the result lies in -7 to 6 inclusive.
    return -7 + index.nextInt(14);
  }
  
  // Reads a length-prefixed block of bytes; null on error
  public static byte[] readBytes(DataInputStream in)
  {
    try
    {
      // A negative size makes the array allocation throw, which the catch turns into a null
      // result.
      int n = in.readInt(); // size
      byte[] data = new byte[n];
      in.read(data);
      return data;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
  }
  
  public static void resetRandom()
  {
    index = new Random();
  }
  
  public static byte[] readBytes(DataSource source)
  {
    try
    {
      int n = source.open().readInt();
      byte[] data = new byte[n];
      source.open().read(data);
      return data;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
  }
  
  public static String replaceAll(String source, String searchFor, String replaceWith)
  {
    StringBuffer out = new StringBuffer();
    int index; 
    
    // Matches are replaced left to right without overlap; for example, "a.b.c" with "." and "-"
    // becomes "a-b-c".
    while ((index = source.indexOf(searchFor)) != -1)
    {
      out.append(source.substring(0, index) + replaceWith);
      source = source.substring(index + searchFor.length());
    }
    out.append(source);
    return out.toString();
  }
  
  public static String[] split(String source, String searchFor)
  {
    ElementList out = new ElementList();

    int index = source.indexOf(searchFor);

    // The result always has at least one element, and adjacent or trailing separators give empty
    // strings; for example, "a,,b" split on "," gives "a", "" and "b".
    while (index >= 0)
    {
      out.addElement(source.substring(0, index));
      source = source.substring(index + searchFor.length());
      index = source.indexOf(searchFor);
    }
    out.addElement(source);

    String[] output = new String[out.size()];

    if (out.size() > 0) 
    {
      for (int i = 0; i < out.size(); i++) 
      {
          output[i] = ((String)out.elementAt(i));
      }
    }
    return output;
  }
  
  public static void clearIndex()
  {
    index = null;
  }
  
  public static void openUrl(String s)
  {
    try
    {
      MainMidlet.instance.platformRequest(s);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }
    finally
    {
      // The finally block runs whether platformRequest succeeds or throws, so the MIDlet always
      // asks to be destroyed.
      MainMidlet.instance.notifyDestroyed();
    }
  }
  
  // XORs each char with a position-dependent key
  private static String decode(String data)
  {
    char[] buf = data.toCharArray();
    
    for (int i = 0; i < buf.length; i++)
    {
      // Addition binds tighter than XOR, so the key is 0x65 plus ten times the position.
      buf[i] = ((char)(buf[i] ^ 0x65 + i * 10));
    }
    
    return new String(buf);
  }
  
  public static byte[] readData(DataSource source)
  {
    try
    {
      int n = source.open().readInt();
      byte[] data = new byte[n];
      source.open().read(data);
      return data;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
  }
  
  public static void showDialog(String title, short code)
  {
    // The message is the decoded text followed by the decimal value of code.
    Alerts.show(title, decode("") + code, new Popup("", PopupStyle.getDefault(), 88827, null), new Popup("", PopupStyle.getDefault(), 88828, null));
  }

  public static void clears() 
  {
    index = null;
  }
}
