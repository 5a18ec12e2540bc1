package app.ui15;

/**
 * State of configuration held in memory during execution
 */
public final class ConfigState
{
	public byte enabled;

	public byte pageId;

	public int listIndex;
}
