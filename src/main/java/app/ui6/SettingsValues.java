/*
 * Plain holder of three public fields, each starting at zero.
 */
package app.ui6;

public final class SettingsValues {
    public byte flagValue;
    public int tileCount;
    public byte pageId;
}
