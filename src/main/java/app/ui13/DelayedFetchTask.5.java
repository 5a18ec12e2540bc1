/*
 * Groups a text, an index and a GcReleaseTask as public fields; the short constructor fills in
 * defaults for the task and index.
 */
package app.ui13;

public final class DelayedFetchTask {
    public int index;
    public String text;
    GcReleaseTask task;

    public DelayedFetchTask(){
    }

    public DelayedFetchTask(String _text,GcReleaseTask _task,int _index){
        task     = _task;
        text     = _text;
        index    = _index;
    }

    /**
     * Only the text is given here, so the task falls back to the shared counterZero task and the
     * index is set to 20.
     */
    public DelayedFetchTask(String _text){
        task     = GcReleaseTask.counterZero;
        text     = _text;
        index    = 20;
    }
    
}
