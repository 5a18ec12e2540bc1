package app;

/**
 * A kind of sample.
 */
public final class SampleType {
}
