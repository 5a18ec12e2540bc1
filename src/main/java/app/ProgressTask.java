/*
 * Runs a hunting task that stays where it was reset: reset stores the current map, zone and
 * position, and each tick either waits while the game is busy, stops the runner once the level's
 * experience reaches the configured percent, fights and loots on the stored map, or travels back
 * to it. The label is set once by the static block and cleared by release or clears.
 */
package app;

public final class ProgressTask extends GameBase
{
	private static String label;
	static
	{
		Static.regClass(3);
		cinitclone();
	}


	public static void cinitclone()
	{
		Bootstrap.init(7);
		initStrings();
	}


	/**
	 * Selects the slot only while the runner is enabled with tasks queued; the point returned is
	 * always the from character's own position.
	 */
	protected final TargetPoint locate(Player from, int option, int slot, Player to, boolean now)
	{
		if (TaskRunner.enabled && TaskRunner.queue.size() > 0)
			select(slot, now);
		return GameBase.pointAt(from.x, from.y);
	}


	public static void initStrings()
	{
		ProgressTask.label = decode("");
	}


	@Override
	public final void reset()
	{
		super.reset();
		targetMap = World.mapId;
		targetZone = World.zoneId;
		targetX = Player.current().x;
		targetY = Player.current().y;
	}


	public final String toString()
	{
		return new StringBuffer().append(ProgressTask.label).append(decode("")).toString();
	}


	// XOR-decodes an embedded string
	private static String decode(String string)
	{
		char[] cs = string.toCharArray();
		for (int i = 0; i < cs.length; i++)
			cs[i] ^= 120 + i * 30;
		return new String(cs);
	}


	public final void tick()
	{
		// completion of the current stage in percent
		long percent = Player.current().exp * 100L / PlayScreen.expTable[Player.current().level];
		// While busy and on the map, two equal waits of 100 × delayFactor / 10 ms surround
		// setBusy(true); with delayFactor 10 each wait is 100 ms.
		if (GameBase.isBusy())
		{
			if (Player.active)
			{
				long delay = 100L * TaskRunner.delayFactor / 10L;
				TaskRunner.sleep(delay);
				GameBase.setBusy(true);
				TaskRunner.sleep(delay);
			}
		}
		else
		{
			if (percent >= Config.finishPercent && TaskRunner.autoStop)
			{
				TaskRunner.stop();
				TaskRunner.sleep(500L);
			}
			else
			{
				// anyZone lets any zone of the stored map count as arrived.
				if (targetMap == World.mapId
					&& (anyZone || targetZone == World.zoneId))
				{
					pickUpNearest(-1);
					attackNearest(-1, attackModeFor(Player.routeFlag, Player.routeX, Player.routeY, false));
				}
				else
				{
					if (Player.active)
						travel(targetMap, targetZone, targetX, targetY);
				}
			}
		}
	}


	public static void release()
	{
		ProgressTask.label = null;
	}


	public static void clears()
	{
		ProgressTask.label = null;
	}
}
