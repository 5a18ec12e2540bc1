package app;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A repeating timer message: every two seconds it hands its id and payload to its listener.
 */
public final class TimedMessage extends TimerTask {
    public static final Timer shared = new Timer();
    public static final long INTERVAL = 2000L;
    public ObjectSink listener;
    private int id;
    private Object payload;

    public TimedMessage(Timer host, ObjectSink listener, int id, Object payload) {
        this.listener = listener;
        this.id = id;
        this.payload = payload;
        // Scheduling starts at construction: the first run is after 2 s, then every 2 s until
        // cancelled. All instances share one Timer thread, so a slow listener delays the others.
        host.schedule(this, INTERVAL, INTERVAL);
    }

    public void run() {
        listener.put(id, payload);
    }
}
