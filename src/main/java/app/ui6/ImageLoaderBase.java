package app.ui6;

public final class ImageLoaderBase implements Runnable
{
	private keysHeld owner;

	ImageLoaderBase(keysHeld owner)
	{
		this.owner = owner;
	}

	// After 20 seconds, interrupts the owner's thread if its task is done.
	public final void run()
	{
		try
		{
			Thread.sleep(20000L);
		}
		catch(InterruptedException _ex) { }
		try
		{
			if(!owner.index.done)
				return;
			TaskThreads.threadFor(owner.index).interrupt();
		}
		catch(Exception _ex) { }
	}
}
