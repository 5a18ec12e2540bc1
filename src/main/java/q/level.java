package q;

public final class level
	implements  Runnable
{

private boolArrayTwo index;

level(boolArrayTwo index)
{
	
	this.index = index;
	
}


public final void run()
{
	// Waits 20 seconds, then interrupts the worker thread if the flag is still set.
	try
	{
		Thread.sleep(20000);
	}
	catch (InterruptedException wonderIgnore)
	{
	}
	try
	{
		if (!this.index.cellFlags) 
		{
			return;
		}
		GcWorker.DelayedInterrupter(index.DelayedFetchTask).interrupt();
		return;
	}
	catch (Exception old)
	{
		return;
	}
	
}



}
