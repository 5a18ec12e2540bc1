package app.input;

public interface ObjectSink {

    void put(int key, Object value);

}
