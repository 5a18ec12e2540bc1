/*
 * Fills a static table of thirteen strings through a positional XOR decoder when the class is
 * initialised, and lets callers drop the table.
 */
package app.ui7;

public class StringPool{
    static{
    Static.regClass(57);
        cinitclone();
    }
    
    public static String[] strings;
    int sizeA = 3;
    int sizeB = 3;
    int sizeC = (sizeA-sizeB)*3;
    
    public static void cinitclone(){
        strings = new String[13];
        strings[0]=StringPool.decode("");
        strings[1]=StringPool.decode("");
        strings[2]=StringPool.decode("");
        strings[3]=StringPool.decode("");
        strings[4]=StringPool.decode("");
        strings[5]=StringPool.decode("");
        strings[6]=StringPool.decode("");
        strings[7]=StringPool.decode("");
        strings[8]=StringPool.decode("");
        strings[9]=StringPool.decode("");
        strings[10]=StringPool.decode("");
        strings[11]=StringPool.decode("");
        strings[12]=StringPool.decode("");
    }
    
    // XOR each char with a position-dependent key
    private static String decode(String arg){
        char[] chars=arg.toCharArray();
        for(int i=0; i<chars.length; i++){
            // Key is i*23+44, so positions 0, 1 and 2 use 44, 67 and 90; XOR undoes itself.
            chars[i]^=(i*23+44);
        }
        return new String(chars);
    }
    
    public static void clears(){
        // After this, indexing strings throws NullPointerException until cinitclone runs again.
        strings=null;
    }
}
