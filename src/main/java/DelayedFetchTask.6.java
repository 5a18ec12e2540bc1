public final class DelayedFetchTask extends GameBase
{
	private static String index;
	static
	{
		Static.regClass(3);
		cinitclone();
	}


	public static void cinitclone()
	{
		StaticRegistry.register(7);
		initStrings();
	}


	protected final TreeNode locate(Tile2 from, int option, int slot, Tile2 to, boolean now)
	{
		if (dirty2.enabled && dirty2.queue.size() > 0)
			select(slot, now);
		return GameBase.nodeAt(from.x, from.y);
	}


	public static void initStrings()
	{
		DelayedFetchTask.index = decode("");
	}


	@Override
	public final void prepare()
	{
		super.prepare();
		mode = Defaults.MODE;
		level = Defaults.LEVEL;
		tileX = Tile2.current().x;
		tileY = Tile2.current().y;
	}


	public final String toString()
	{
		return new StringBuffer().append(DelayedFetchTask.index).append(decode("")).toString();
	}


	// XOR-decodes an embedded string
	private static String decode(String string)
	{
		char[] cs = string.toCharArray();
		for (int i = 0; i < cs.length; i++)
			cs[i] ^= 120 + i * 30;
		return new String(cs);
	}


	public final void update()
	{
		// completion of the current stage in percent
		long percent = Tile2.current().progress * 100L / StageTable.goals[Tile2.current().stage];
		if (GameBase.isBusy())
		{
			if (Tile2.active)
			{
				long delay = 100L * dirty2.retryDelay / 10L;
				dirty2.schedule(delay);
				GameBase.setBusy(true);
				dirty2.schedule(delay);
			}
		}
		else
		{
			if (percent >= Config.finishPercent && dirty2.autoRetry)
			{
				dirty2.timer.restart();
				dirty2.schedule(500L);
			}
			else
			{
				if (mode == Defaults.MODE
					&& (ignoreLevel || level == Defaults.LEVEL))
				{
					setTarget(-1);
					showPath(-1, buildRoute(Tile2.homeX, Tile2.homeY, Tile2.homeLevel, false));
				}
				else
				{
					if (Tile2.active)
						travel(mode, level, tileX, tileY);
				}
			}
		}
	}


	public static void release()
	{
		DelayedFetchTask.index = null;
	}


	public static void clears()
	{
		DelayedFetchTask.index = null;
	}
}
