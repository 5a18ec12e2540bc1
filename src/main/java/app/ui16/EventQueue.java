/*
 * Polls a queue every 10 ms and hands its items, oldest first, to the controller while the
 * controller runs; add enqueues items and stop only empties the queue.
 */
package app.ui16;

public final class EventQueue implements Runnable
{
  private ItemList queue;
  private Controller worker;


  public EventQueue(Controller owner)
  {
    worker = owner;
    queue = new ItemList();
  }

  public final void stop()
  {
    queue.removeAllElements();
  }

  public final void run()
  {
    try
    {
      while (worker.running)
      {
        // drain pending items only while the controller accepts them
        if (Controller.canProcess(worker))
          while (queue.size() > 0)
          {
            // canProcess is checked once per pass, so once it is true the whole queue drains
            // before the next sleep.
            QueueItem item = (QueueItem)queue.elementAt(0);
            queue.removeElementAt(0);
            Controller.process(worker, item);
          }
        Thread.sleep(10L);
      }
    }
    catch (InterruptedException e)
    {
    }
  }

  public final void add(QueueItem item)
  {
    queue.addElement(item);
  }

}
