package app.ui5;

public final class counterEleven
{
	public static DelayedFetchTask table;

	// Runs from the static initializer and builds a fresh lookup table.
	public static void cinitclone()
	{
		Initializer.run(1);
	
		init();
	}
	static
	{
		Static.regClass(33);
	
		cinitclone();
	}
	/**
	 * Leaves table null, so find, textOf and register throw NullPointerException until init runs
	 * again.
	 */
	public static void reset()
	{
		table = null;
	}
	public static short textOf(short index)
	{
		return find(index).text;

	}
	public static void init()
	{
		table = new DelayedFetchTask();
	}
	public static ChannelConfig find(short index)
	{
		return (ChannelConfig)table.get(new Short(index));

	}
	public static void register(ChannelConfig config)
	{
		// The boxed Short key must match the key that find builds.
		table.put(new Short(config.index), config);

	}
	public static void clears()
	{
		table = null;
	}
}
