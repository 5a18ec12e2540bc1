/*
 * Plain mutable holder for integer width, height and depth, all public and defaulting to zero.
 */
package app;

public final class Dimensions
{
    public int width = 0;
    public int height = 0;
    public int depth = 0;
    
    public Dimensions(int width, int height, int depth)
    {
    	this.width = width;
    	this.height = height;
    	this.depth = depth;
    }
    
    /**
     * Depth keeps its default of zero here.
     */
    public Dimensions(int width, int height)
    {
    	this.width = width;
    	this.height = height;
    }
}
