/*
 * Keeps shared static status fields, passes numeric reports on to the game object, and handles two
 * toggle commands while delegating every other command to the command handler. The static block
 * registers the class with Static and calls initStatics, which waits 3 ms and then runs init to
 * create the shared instance. The methods init, reset and clears each overwrite the shared fields,
 * and reset and clears also drop the instance.
 */
package app;

public class Reporter {

    // Reporter instance
    public static Reporter instance;

    // state flags
    public static boolean ready;
    public static int repCount;
    public static int repCount2;
    public static int repLast;
    public static boolean repFlag;
    public static boolean flag2;
    public static boolean flag3;
    public static boolean flag4;
    public static boolean flag5;
    public static boolean flag6;
    public static int mode;
    public static boolean flag7;
    public static boolean flag8;

    static {
        Static.regClass(17);
        initStatics();
    }

    public static void initStatics() {
        pause(3L);

        init();
    }

    /**
     * Waits briefly while the message queue is empty, then forwards both values.
     */
    public static void report(final int first, final int second) {

        // Only one 4 s sleep happens, and only when the queue is empty on entry; an interrupt ends
        // it early without stopping the forward.
        if (MessageQueue.queue.size() <= 0) {
            try {
                Thread.sleep(4000);
            } catch (final InterruptedException ex) {
            }
        }

        // The second value is boxed into an Integer before being passed to put along with the
        // first.
        Game.getInstance().put(first, new Integer(second));

    }

    // Reverses the position-dependent XOR applied to embedded strings
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Position i uses the key 71 + 30*i, so the first three chars are XORed with 71, 101
            // and 131; running decode again restores the input.
            cs[i] ^= 71 + i * 30;
        }
        return new String(cs);
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
        }
    }

    /**
     * Set class flags
     */
    public static void init() {
        instance = new Reporter();
        ready = false;
        repCount = 0;
        repCount2 = 0;
        // repLast starts at -1 here but is set to 0 by reset and clears; init leaves mode and
        // flag8 as they are.
        repLast = -1;
        repFlag = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;
        flag6 = false;
        flag7 = false;
    }

    /**
     * Toggles a flag for the two known commands, otherwise passes the command on
     */
    
    public final boolean log(final String command) {
        // flag7 selects which of two decoded prefixes is sent before it flips, so repeated matches
        // alternate; the second branch does the same with flag8 against a literal. A null command
        // throws NullPointerException.
        if (command.equals(decode(""))) {
        	MessageQueue.send(new StringBuffer().append(flag7 ? decode("") : decode("")).append(decode("")).toString());
            flag7 = !flag7;
            return true;
        } else if (command.equals("")) {
        	MessageQueue.send(new StringBuffer().append(flag8 ? decode("") : decode("")).append(decode("")).toString());
            flag8 = !flag8;
            return true;
        } else {
        return CommandHandler.instance.handle(command);
        }
    }
    
    
    /**
     * Reset class flags
     */
    public static void reset() {
    	// Leaves flag8 untouched, the only field that clears resets and this method does not.
    	instance = null;
        repCount = 0;
        repCount2 = 0;
        repLast = 0;
        repFlag = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;
        flag6 = false; 
        mode = 0;
        flag7 = false;
        ready = false;
    }

    /**
     * Reset class flags
     */
    public static void clears(){
        instance = null;
        ready = false;
        repCount = 0;
        repCount2 = 0;
        repLast = 0;
        repFlag = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;
        flag6 = false;
        mode = 0;
        flag7 = false;
        flag8 = false;
    }

}
