/*
 * Holds a string together with short left and right values and a dirty flag.
 */
package p;

public final class TextSpan {
    public TextSpan(String str, short l, short r) {
	text = str;
	left = l;
	right = r;
    }
    public  short left;
    public  short right;
    public  String text;
    /**
     * The constructor leaves this unset, so it starts false.
     */
    public  boolean dirty;
}
