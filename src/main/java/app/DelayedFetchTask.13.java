package app;

public final class DelayedFetchTask extends GameBase
{
	
	static 
	{
		Static.regClass(6);
		cinitclone();
	}
	
	public final void execute()
	{
		if (GameBase.isReady())
		{
			GameBase.setReady(true);
			return;
		}

		// Track the page being loaded and request it again once it has stalled for 30 seconds
		if (PulseRenderer.pageCache instanceof LoadingPage)
		{				
			if (	PendingItem.current().start != listIndex
				  ||PendingItem.current().end != indexTable	)
			{
				timestamp = System.currentTimeMillis();
				listIndex = PendingItem.current().start;
				indexTable = PendingItem.current().end;
			}
									
			if (System.currentTimeMillis() - timestamp >= 	30000 && false == GameBase.isReady()	)				
			{
				select(-1,-1);
				
				Clock.sleep(500);
				PendingItem.reloadPage(listIndex,indexTable);
				timestamp = System.currentTimeMillis();
			}
		}
		
		
		if (	pageId == Screens.activeId
			&& (	Screens.isLoaded(pageId)
				||	pageIndex == Screens.activeIndex	))
		{
			PendingItem pageRendered =  PendingItem.current();	
			PendingItem queuePage = null;						
			if ( LoadingPage.queue.size()>0 )
				queuePage =  ((QueueEntry)LoadingPage.queue.firstElement()).page;
				
			// Switch to the first queued page that differs from the rendered one, then return to the rendered page
			if (	true == pageGet &&	LoadingPage.queue.size()>0 &&  pageRendered.info.level == 6)
			{			
				for (int i=0;i<pageRendered.items.size();i++)
				{
					PageItem v = (PageItem)pageRendered.items.elementAt(i);	
					if ( v != null && v.handle.state == 4 )
					{
						if ( v.isDone() )
							break;
							
						for (int j=0;j<LoadingPage.queue.size();j++)
						{		
							QueueEntry entry = (QueueEntry)LoadingPage.queue.elementAt(j); 
							if (   entry.pageKey != pageRendered.key
								&& entry.page != null 
								&& entry.page.weight <= 0
								)
							{
								int start =  pageRendered.start;
								int end =  pageRendered.end;
		
								PendingItem target = entry.page;
								PendingItem.requestPage(target.start, target.end);
								RequestManager.getInstance().cancel(entry.pageKey);
								
								v.timestamp = System.currentTimeMillis();
								v.ready = true;
								
								pageRendered.setState(LoadingPage.handlers[v.handle.id],0);	
								
								Clock.sleep(1000);							
								PendingItem.requestPage(start,end);	
								return;
							}
						}
						break;
					}														
				}
			}
			
			// Load the first queued page for a pending item outside ids 67..72, then return to the rendered page
			if	(    	
					true == pageGet &&
				    running &&
					LoadingPage.queue.size()>0 &&		
					(((QueueEntry)LoadingPage.queue.firstElement()).pageKey != PendingItem.current().key) &&	
					queuePage !=null	&&	pageRendered.info.level == 6 					
				)				 
			{					
				for (int i=0;i<pageRendered.items.size();i++)
				{
					PageItem v = (PageItem)pageRendered.items.elementAt(i);
					
					if ( v!= null && v.isDone() == false  && (   v.handle.state == 2 ))
					{
						if (	(v.handle.id>=67 && v.handle.id<=72) )
							continue;
						
						System.currentTimeMillis();
						for (int izz=0;izz<queuePage.entries.size();izz++)
						{
							queuePage.entries.elementAt(izz);
						}
						
						int start =  pageRendered.start;
						int end =  pageRendered.end;
						
						PendingItem.requestPage(queuePage.start, queuePage.end);
						Clock.sleep(200);									
						PendingItem.requestPage(queuePage.start, queuePage.end);
						
						RequestManager.getInstance().request(v.handle.id);
						RequestManager.getInstance().commit();
						
						v.timestamp = System.currentTimeMillis();
						v.ready = true;
						
						pageRendered.setState(LoadingPage.handlers[v.handle.id],0);
						
						Clock.sleep(1000);
						PendingItem.requestPage(start,end);
						return;
					}
				}
				return;
			}
		}			
		else
			show(pageId,pageIndex,-1,-1);
	}
	
	
	
	
	public final void setup(final int id,final int index,final boolean pgget,final boolean paintStart)
	{
		super.clearState();
		pageId = id;
		pageIndex = index;
		pageListed = Screens.isLoaded(id);
		this.pageGet = pgget;
		this.paintStart = paintStart;
		running = true;
	}
	
	private boolean pageGet = false;	
	private boolean paintStart = false;	
	private static int listIndex = 0;
	private static int indexTable = 0;
	private long timestamp;
	private static String decodeText(final String t)
	{
		final char[] q= t.toCharArray();
		for (int e=0;e<q.length;e++)
			q[e] =(char) (59+e*27 ^ q[e]);
		
		return new String( q);
	}	
	public final String toString()
	{					
		if (pageGet && paintStart)					
			return decodeText("");
		else if (paintStart)
			return decodeText("");
		else 
			return decodeText("");
	}
	
	static public  void  cinitclone(){}
	 static public  void  clears()
	 {
	  listIndex = 0;
	  indexTable = 0; 
	 }
}
