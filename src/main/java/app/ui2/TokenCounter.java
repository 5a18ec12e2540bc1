/*
 * plain data holder with two ints, an index, a text block and tags that start empty
 */
package app.ui2;

public final class TokenCounter
{
    public int counterZero, ready;
    public TextBlock text;
    public String tags="";
    public int index;
}
