/*
 * Runs one step of an automated routine on each poll() call, using the player's count relative to
 * slot capacity to decide whether the task continues or finishes. While continuing, it walks the
 * player to the task's map, zone and position, sending nearby entries at most every 300 ms. At
 * higher levels it uses the spare zone and chats each minute instead. The static lastNotifyTime is
 * shared by every instance and cleared by reset() or clears().
 */
package app.ui6;

public final class EventPoller extends GameBase
{
	private static long lastNotifyTime;

	private long lastCheckTime;
	private boolean ready = false;

	static
	{
		Static.regClass(9);
		cinitclone();
	}

	public static void cinitclone()
	{
		Resources.load(54);
		init();
	}

	public final void poll()
	{
		
		if (World.isRestricted(World.currentMap))
		{
			Handler.getInstance().flush();
			return;
		}
		
		// percentage of the current value against the capacity of the player's slot
		long drainRate = (Player.current().count > 0L ? Player.current().count : Player.current().total)
				* 100L / Registry.capacities[Player.current().slot];
		
		// For example, a count of 30 and capacity 200 give 15, which passes. When count is zero or
		// below, the total is used instead and this branch is always taken.
		if (Player.current().count > 0L && Math.abs(drainRate) <= 15L
				|| Player.current().count <= 0L && Math.abs(drainRate) >= 0L)
		{
			// The ready flag is set only below. Level 11 reaches that code and sets ready, which
			// then keeps a player at level 8 out of this phase until the level falls to 6 or
			// lower.
			if (Player.current().level <= 10 && !ready)
			{
				if (GameBase.isDone())
				{
					GameBase.setFinished(true);
					return;
				}
				
				if (World.currentMap == Task.mapId && World.currentZone == Task.zoneId)
				{
					if (Player.current().x == Task.posX && Player.current().y == Task.posY)
					{
						if (System.currentTimeMillis() - lastNotifyTime >= 300L)
						{
							Message droppedList = new Message();
							for (int i = 0; i < Registry.entries.size(); i++)
							{
								Player drop;
								// Entries must have positive weight and lie within 50 units on
								// both axes. Because size is checked before adding, the list can
								// reach limit + 1 entries.
								if ((drop = (Player) Registry.entries.elementAt(i)).weight > 0
										&& Math.abs(Player.current().x - drop.x) <= 50
										&& Math.abs(Player.current().y - drop.y) <= 50
										&& droppedList.size() <= GameBase.options.limit)
								{
									droppedList.addElement(drop);
									
									if (drop.weight > 0
											&& Math.abs(Player.current().x - drop.x) <= 50
											&& Math.abs(Player.current().y - drop.y) <= 50)
									{
										Messenger.instance().send(new Message(), droppedList, 2);
										lastNotifyTime = System.currentTimeMillis();
									}
								}
							}
						}
						Task.sleep(100L);
						return;
					}
					
					Messenger.instance().setState(3);
					Player.moveTo(Task.posX, Task.posY);
					Task.sleep(500L);
					return;
				}
				
				handle(Task.mapId, Task.zoneId, -1, -1);
				return;
			}
			
			if (Player.current().level <= 6) {
				ready = false;
			} else {
				ready = true;
			}
			if (GameBase.isDone())
			{
				GameBase.setFinished(true);
				return;
			}
			
			if (World.currentMap != Task.mapId || World.currentZone != Task.spareZoneId)
			{
				handle(Task.mapId, Task.spareZoneId, -1, -1);
				return;
			}
			
			if (Player.current().x != Task.posX || Player.current().y != Task.posY)
			{
				Messenger.instance().setState(3);
				Player.moveTo(Task.posX, Task.posY);
				Task.sleep(500L);
				return;
			}
			
			// The chat is sent at most once per 60000 ms and returns, so it replaces a step.
			if (System.currentTimeMillis() - lastCheckTime >= 60000L)
			{
				Messenger.instance().chat(decode(""));
				lastCheckTime = System.currentTimeMillis();
				return;
			}
		}
		else
		{
			Messenger.instance().setState(0);
			Registry.announce(decode(""));
			Task.finish();
		}
	}
	
	public static void init()
	{
	}

	public final String toString()
	{
		return new StringBuffer().append(Labels.name).append(decode("")).toString();
	}
	
	public final void setLevel(int level)
	{
		super.prepare();
		// Home is the task map with the spare zone, matching the later phase.
		homeMap = Task.mapId;
		homeZone = Task.spareZoneId;
		homeRestricted = World.isRestricted(Task.mapId);
	}
	
	public static void reset()
	{
		lastNotifyTime = 0;
	}

	// XOR-decodes a string with a key that grows with the character position
	private static String decode(String s)
	{
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++)
		{
			// The key grows by 15 per index, so index 0 uses 95 and index 2 uses 125.
			cs[i] ^= 95 + i * 15;
		}
		return new String(cs);
	}
	
	public static void clears()
	{
		 lastNotifyTime = 0;
	}
}
