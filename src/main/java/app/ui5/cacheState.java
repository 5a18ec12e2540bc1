/*
 * Worker loop that hands queued entries to its ClockList, polling every 10 ms while the clock's
 * running flag stays set.
 */
package app.ui5;

public final class cacheState implements Runnable
{
	private ClockList           clock;
	private EntryQueue queue;

	public cacheState(final ClockList owner)
	{
		clock = owner;
		queue = new EntryQueue();
	}

	public final void clear()
	{
		queue.removeAllElements();
	}

	public final void run()
	{
		try
		{
			while (clock.running)
			{
				// Queued entries wait until the owner allows processing.
				if (ClockList.canProcess(clock))
				{
					while (queue.size() > 0)
					{
						final QueueEntry fc;

						fc = (QueueEntry)queue.elementAt(0);
						queue.removeElementAt(0);
						ClockList.handleEntry(clock,
								fc);
					}
				}

				// An interrupt here ends the worker silently.
				Thread.sleep(10L);
			}
		}
		catch (InterruptedException iex)
		{
		}
	}

	public final void add(QueueEntry fc)
	{
		queue.addElement(fc);
	}

}
