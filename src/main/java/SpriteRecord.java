/**
 * Record holding an index and two text values.
 */
public final class SpriteRecord {

    /**
     * There is no constructor, so label and pageName start null until assigned.
     */
    public String label;

    public int index;

    public String pageName;

}
