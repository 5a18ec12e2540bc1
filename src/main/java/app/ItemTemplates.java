/*
 * Keeps a static table of ChannelConfig objects keyed by their short code; the static block
 * registers the class, runs Bootstrap.init(1), then creates the table.
 */
package app;

public final class ItemTemplates
{
	public static SyncHashtable table;

	// Runs from the static initializer and builds a fresh lookup table.
	public static void cinitclone()
	{
		Bootstrap.init(1);
	
		init();
	}
	static
	{
		Static.regClass(33);
	
		cinitclone();
	}
	/**
	 * After this or clears, init must run again before find, textOf or register, since all three
	 * dereference table.
	 */
	public static void reset()
	{
		table = null;
	}
	public static short textOf(short index)
	{
		return find(index).minValue;

	}
	public static void init()
	{
		table = new SyncHashtable();
	}
	public static ChannelConfig find(short index)
	{
		// Keys are boxed as Short, as in register, so equal code values find the same entry.
		return (ChannelConfig)table.get(new Short(index));

	}
	public static void register(ChannelConfig config)
	{
		table.put(new Short(config.code), config);

	}
	public static void clears()
	{
		table = null;
	}
}
