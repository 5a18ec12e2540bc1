package app.ui15;

/**
 * Runnable that repeatedly passes the request's source to the item store.
 */
public final class DelayedFetchTask implements Runnable {
	/**
	 * Creates a new task.
	 * @param itemss The request to process.
	 */
	DelayedFetchTask(FetchRequest itemss) {
		index=itemss;
	}
	
	private final FetchRequest index;
	
	/**
	 * Refreshes the item store until the count is reached, the queue is empty
	 * or the fetch screen is no longer shown.
	 */
	public final void run() {
		// indicate running state
		FetchScreen.running=true;
		
		try {
			for (int i=0; i<index.count && ItemQueue.size()>0; i++) {
				// stop once the fetch screen is no longer the current one
				if (!(Screens.current instanceof FetchScreen))
					break;
				
				ItemStore.getItems().refresh(index.source);
				
				// sleep some ms to allow other theads to pick up some cpu
				Thread.sleep(20);
			}
		} catch (InterruptedException e) { }
		
		// indicate stopped state
		FetchScreen.running=false;
	}
}
