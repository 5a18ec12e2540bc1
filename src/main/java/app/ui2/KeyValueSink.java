/*
 * Receives string-keyed error reports with a reason, plus a flush signal.
 */
package app.ui2;

public interface KeyValueSink {
    void onError(String key, String reason);

    void flush();
}
