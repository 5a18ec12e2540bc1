/*
 * Holds a profile whose height and maxValue can be moved to new values while area and mode keep
 * the values they had at construction. decode is 1 after the four-argument constructor and 2 after
 * setArea, and stays 0 after the six-argument constructor.
 */
package app.ui13;

public final class DeviceProfile {

    public int kind;
    public AppMidlet midlet;
    public int height;
    public int area;
    public int maxValue;
    public int tag;
    public int mode;
    public int minValue;
    public boolean enabled = false;

    public byte decode;
    public long stamp      = 0;
    public ImageEntry entry;

    // tag and minValue hold a quarter of the change from area and mode
    public final void setArea(int value, int max){
        height   = value;
        maxValue = max;
        // The shift rounds toward negative infinity: area 100 and value 140 give tag 10, while a
        // change of -5 gives -2.
        tag      = (int)((height - area) >> 2);
        minValue = (int)((max - mode) >> 2);
        decode   = 2;
    }

    public DeviceProfile(short _kind, short _stream, int _height, int _max){
        kind     = _kind;
        midlet   = MidletRegistry.getLevel(_stream);
        height   = _height;
        area     = _height;
        maxValue = _max;
        mode     = _max;
        decode   = 1;
    }

    /**
     * height and area both start at _minRadius, tag is a quarter of _minRadius minus _height (60
     * and 20 give 10), and minValue is fixed at 5.
     */
    public DeviceProfile(short _kind, short _stream, int _height, int _max, int _minRadius, int _height2){
        kind     = _kind;
        midlet   = MidletRegistry.getLevel(_stream);
        height   = _minRadius;
        area     = _minRadius;
        maxValue = _height2;
        tag      = (int)((_minRadius - _height) >> 2);
        mode     = _max;
        minValue = 5;
    }
    
}
