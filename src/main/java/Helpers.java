/*
 * Static string, stream, random and UI helpers. Class initialisation registers the class and then
 * creates the shared Random, so the random helpers work right after load. The two clearing methods
 * null that Random, and the random helpers then throw until initRandom runs again. The stream
 * readers expect an int length prefix followed by that many bytes, and they return null on any
 * failure.
 */
import java.io.DataInputStream;
import java.util.Random;

public final class Helpers
{

/**
 * Runs once at class load; cinitclone must follow regClass so the Random exists before any caller
 * uses it.
 */
static
{
  Static.regClass(45);
  cinitclone();
}

public static void cinitclone()
{
  ClassRegistry.load(36);
  initRandom();
}

/**
 * Empty input returns an empty string; otherwise the digits are rebuilt from the right, and every
 * third position from the end, past the first, takes the group branch.
 */
public static String groupDigits( String s ){
int i;
String num,ret="",sign="";	
if( s.equals("") )
	return ret;
if( s.charAt(0) == '-' ){
	sign = "";
	s= s.substring(1);
}	
for( i = s.length()-1; i >= 0; i-- ){
	num = s.charAt(i)+"";
	
	if( (s.length()-1-i)%3 ==0 ){
		if( s.length()-1-i >0 ){
			num = s.charAt(i)+"" +"";
		}
	}
	ret = num+ret;
	
}
return sign+ret;

}


/**
 * Carries upward in cascade (n into m, m into h, h into d) and emits only the two largest units,
 * e.g. 125 gives m=2, n=5 through the last branch.
 */
public static String formatDuration( int n ){
String ret="";
int m=0;
if( n>60 )
{
	m= (n/60);
	n = n%60;
}
int h=0;
if( m>60 )
{
	h = (m/60);
	m = m%60;
}
int d=0;
if( h > 24 )
{
	d = h/24;
	h = h%24;
}
if( d >0 )
{
	ret = ret + d;
	ret = ret +"";
	ret = ret +h +"";
}
else if( h >0 )
{
	ret  = ret + h;
	ret = ret+"";
	ret = ret+m+"";

}
else
{
	if( m >9 )
		ret = ret + m;
	else
		ret =ret +"" +m;
	ret = ret +"";
	if( n >9 )
		ret = ret + n;
	else
		ret = ret +"" +n;


}
return ret;

}
public static int nextRandom( int i ){
    return ( random.nextInt( i ));
}

/**
 * nextInt(14) yields 0..13, so the result spans -7..6 inclusive.
 */
public static int randomSigned( )
{
	return( -0x7 +  random.nextInt( 0x7 *2));

}



  private static Random random;

/**
 * A negative length makes array creation throw, which the catch turns into a null return.
 */
public static byte[] readByteArray( DataInputStream dis )
{
  byte abyte0[];
  try
  {
    int ilength;
    ilength = dis.readInt();
    abyte0 = new byte[ilength];
    dis.read(abyte0);
  }
  catch(Exception e)
  {
    e.printStackTrace();
    abyte0 = null;
  }
 
  return abyte0;
}

public static void initRandom( )
{
  random = new Random();
}


public static byte[] readByteArray( ResourceReader reader )
  {
    byte abyte0[];
    try
    {
      int i;
      i = reader.stream().readInt();
      abyte0 = new byte[i];
      reader.stream().read(abyte0);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      abyte0 = null;
    }
  
   
    return abyte0;
  }




/**
 * Matches are taken left to right without overlap, since s is cut past each one: ("aaa","aa","b")
 * gives "ba".
 */
public static String replaceAll( String s, String s1, String s2 )
{
  StringBuffer stringbuffer = new StringBuffer();
  for(int i = -1; (i = s.indexOf(s1)) != -1; s = s.substring(i + s1.length()))
  {
    stringbuffer.append(s.substring(0, i) + s2);
  }

  stringbuffer.append(s);
  return stringbuffer.toString();
}


/**
 * The remainder after the last separator is always added, so the result has at least one element
 * and keeps empty pieces: ("a,,b",",") gives a, empty, b.
 */
public static String[] split( String s, String s1 )
  {
    ItemList list = new ItemList();
    for(int i = s.indexOf(s1); i >= 0; i = s.indexOf(s1))
    {
      list.addElement(s.substring(0, i));
      s = s.substring(i + s1.length());
    }

    list.addElement(s);
  
    String as[] = new String[list.size()];
    if(list.size() > 0)
    {
    	int i=0;
      for(i = 0;i< list.size(); i++)
      {
        as[i] = (String)list.elementAt(i);
      }

    }

    return as;
  }

public static void clearRandom()
{
  random = null;
}

  /**
   * notifyDestroyed sits in finally, so the app is asked to exit whether or not the platform
   * request succeeds.
   */
  public static void openUrl( String url )
  {
    try
    {
    		AppMidlet.instance.platformRequest(url);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
    		AppMidlet.instance.notifyDestroyed();
    }
    return;
  }



  private static String decode( String in )
  {
    char acharin[] = in.toCharArray();
    for(int i = 0; i < acharin.length; i++)
    {
      // Each char is XORed with 101 + 10*i, so the same call reverses itself.
      acharin[i] ^= 100 + i * 10 + 1;
    }

    return new String(acharin);
  }
  
public static byte[] readByteArrayFrom( ResourceReader reader )
  {
   byte data[];
  try
    {int len;
      
     
      len = reader.stream().readInt();
      data = new byte[len];
      reader.stream().read(data);
    }
  catch(Exception e)
    {
      e.printStackTrace();
      data = null;
    }
   
    return data;
  }
  
public static void showAlert( String s, short message )
  {
    SoftKey ok = new SoftKey(
    		"",
    		Resources.getLabel(),
  		0x15bbb,
  		null);
    SoftKey cancel = new SoftKey(
    		"",
    		Resources.getLabel(),
  		0x15bbc,
  		null);
    AlertBox.show(s, decode("") + message, ok, cancel);
  }
  
public static void clears()
{
 
  random = null;
 
}
}
