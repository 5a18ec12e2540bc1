/**
 * Wraps a three-element int array, allocated per instance with zeros.
 */
public final class Vec3 {

    public int[] values = new int[3];
}
