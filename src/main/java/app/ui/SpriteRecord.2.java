/*
 * Plain data holder that pairs an index with a name and a path.
 */
package app.ui;

public final class SpriteRecord {
    public int index;
    public String name;
    public String path;
}
