/*
 * Holds shared static reporter state: loading the class registers it and, after a short pause,
 * resets the fields; handle answers two toggle messages itself and passes all others to the
 * command router; reset and clears zero the fields again.
 */
package o;

public class Reporter {

    public static Reporter current;
    // Decodes a string masked with a position-dependent XOR key.
    private static String decode(String s) {
	char a [] = s.toCharArray();
	// Each char is XORed with 0x47 plus 30 times its index, so index 1 uses 0x65, and applying it
	// twice restores the input.
	for (int i = 0; i < a.length; i++) a[i] ^= 0x47 + i * 0x1e;
	return new String(a);
    }
    
    public static boolean active;
    public static int count;
    public static int total;
    public static int level;
    public static boolean pending;
    public static boolean enabled;
    public static boolean text;
    public static boolean marked;
    public static boolean dirty2;
    public static boolean instance;
    public static int tags;
    public static void sleep(long millis) {
	try {
	    Thread.sleep(millis);
	} catch (Exception e) {}
    }
    public static boolean dirty3;
    public static boolean dirty4;

    static {
	Static.regClass(17);
	cinitclone();
    }

    public static void cinitclone() {
	sleep(3L);
	init();
    }

    public static void init() {
	current = new Reporter();
	active = false;
	count = 0;
	total = 0;
	// Unlike reset and clears, init sets level to -1 and leaves tags and dirty4 unchanged.
	level = -1;
	pending = false;
	enabled = false;
	text = false;
	marked = false;
	dirty2 = false;
	instance = false;
	dirty3 = false;
    }
    
    public static void dispatch(int height, int len) {
	// With an empty queue, waits four seconds before passing both values on.
	if (Messenger.queue.size() <= 0) sleep((long) 4000L);
	Controller.getInstance().update(height, len);
    }
    
    public final boolean handle(String msg) {
	if (msg.equals(decode(""))) {
	    Messenger.send((dirty3 ? decode("") : decode("")) + decode(""));
	    // Flipping after sending makes the next matching message use the other prefix.
	    dirty3 = !dirty3;
	    return true;
	} else if (msg.equals("")) {
	    Messenger.send((dirty4 ? decode("") : decode("")) + decode(""));
	    dirty4 = !dirty4;
	    return true;
	}
	// Returns whatever the router decides.
	return CommandRouter.instance.route(msg);
    }
    public static void reset() {
	current = null;
	active = false;
	count = 0;
	total = 0;
	level = 0;
	pending = false;
	enabled = false;
	text = false;
	marked = false;
	dirty2 = false;
	instance = false;
	tags = 0;
	dirty3 = false;
    }
    public static void clears() {
	current = null;
	active = false;
	count = 0;
	total = 0;
	level = 0;
	pending = false;
	enabled = false;
	text = false;
	marked = false;
	dirty2 = false;
	instance = false;
	tags = 0;
	dirty3 = false;
	dirty4 = false;
    }
}
