/*
 * Runnable that collects ClampedSelectTask items from addTask and forwards them to its
 * DelayedFetchTask. While that task is running, each pass drains the whole queue whenever the task
 * reports ready, then waits 10 ms.
 */
package app.ui14;

public final class cacheState implements Runnable {
    
    private DelayedFetchTask task;
    
    private TaskQueue queue;
    
    public cacheState(DelayedFetchTask task) {
        this.task = task;
        this.queue = new TaskQueue();
    }
    
    public final void clear() {
        this.queue.removeAllElements();
    }
    
    public final void run() {
        try {
            while (this.task.running) {
                // Esvazia a fila sempre que a tarefa estiver pronta
                if (DelayedFetchTask.isReady(this.task)) {
                    // Taking from the front hands each item over once, in the order it was added.
                    while (this.queue.size() > 0) {
                        ClampedSelectTask item = (ClampedSelectTask) this.queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        DelayedFetchTask.dispatch(this.task, item);
                    }
                }
                // An interrupt during this wait leaves the loop and ends the thread.
                Thread.sleep(10);
            }
        } catch (InterruptedException ie) {
        }
    }
    
    public final void addTask(ClampedSelectTask task) {
        this.queue.addElement(task);
    }
}
