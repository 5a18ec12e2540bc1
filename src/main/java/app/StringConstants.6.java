/*
 * Holds eight public static string fields that the class initializer fills by calling cinitclone,
 * which runs StringLoader.init and then initEmpty. nullAll and clears set every field back to
 * null, and calling cinitclone or initEmpty again refills them.
 */
package app;

public final class StringConstants
{
    public static String	S0000;
    public static String	S0001;
    public static String	S0002;
    public static String	S0003;
    public static String	S0004;
    public static String	S0005;
    public static String	S0006;
    public static String	S0007;

    static
    {
        // Registration runs before cinitclone, so every field is still null while Static.regClass
        // executes.
        Static.regClass(18);
        cinitclone();
    }

    public static void cinitclone()
    {
        StringLoader.init(48);
        initEmpty();
    }
    
	// XOR-decodes a string with a key that grows with the character position
	private static String decrypt(String enc)
	{
		char[] te = enc.toCharArray();
		// The compound XOR narrows the int key to char, so index 2 uses 117 + 50 = 167, and keys
		// above 65535 keep only their low 16 bits.
		for(int i=0; i<te.length; i++) te[i] ^= 117 + (i*25);
		
		return new String(te);
	}

    public static void initEmpty()
    {
        // Each call allocates new String objects, so references kept from an earlier call are
        // never the same instances.
        S0000 = new String(new char[] { });
        S0001 = new String(new char[] { });
        S0002 = new String(new char[] { });
        S0003 = new String(new char[] { });
        S0004 = new String(new char[] { });
        S0005 = new String(new char[] { });
        S0006 = new String(new char[] { });
        S0007 = decrypt("");
    }
    
    /**
     * Afterwards every field reads null until initEmpty or cinitclone runs again.
     */
    public static void nullAll() {
    	S0000 = null;
    	S0001 = null;
    	S0002 = null;
    	S0003 = null;
    	S0004 = null;
    	S0005 = null;
    	S0006 = null;
    	S0007 = null;
    }
    
    /**
     * Has the same effect as nullAll on all eight fields.
     */
    public static void clears() {
    	S0000 = null;
    	S0001 = null;
    	S0002 = null;
    	S0003 = null;
    	S0004 = null;
    	S0005 = null;
    	S0006 = null;
    	S0007 = null;
    }
}
