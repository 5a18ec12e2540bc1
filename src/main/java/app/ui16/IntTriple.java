/*
 * Plain holder of three ints; the two-argument constructor leaves retryCount at its default zero.
 */
package app.ui16;

public final class IntTriple
{
    public int index;
    public int attempts;
    public int retryCount;

    public IntTriple(int a, int b, int c)
    {
        index = a;
        attempts = b;
        retryCount = c;
    }

    public IntTriple(int a, int b)
    {
        index = a;
        attempts = b;
    }
}
