/*
 * Plain holder of two byte flags and a count, without behavior.
 */
package app.ui10;

public final class SettingsData {

    public byte flagOne;
    public byte flagTwo;
    public int count;
}
