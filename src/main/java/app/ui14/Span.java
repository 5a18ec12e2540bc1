/*
 * Span records a position as an index and page id, and tests whether that position falls inside
 * the window held in DelayedFetchTask's static fields. A shared static context can veto the
 * result.
 */
package app.ui14;

public final class Span
{
	public static SpanContext instance;
	public int index;
	public int pageId;
	public int level;
	public int count;
	public byte state;

	static
	{
		Static.regClass(25);
		cinitclone();
	}

	public Span(int index, int pageId)
	{
		this.count = 0;
		this.state = 0;
		this.index = index;
		this.pageId = pageId;
	}

	public static void cinitclone()
	{
		InitHooks.run(33);
		initStatics();
	}

	public static void initStatics()
	{
	}

	public static void reset()
	{
		// Leaves no context, so isInRange no longer applies the state check.
		instance = null;
	}

	public static void clears()
	{
		instance = null;
	}

	// Checks that this span lies within the current fetch window and the context is not in state 8.
	public final boolean isInRange()
	{
		// Both index bounds are inclusive: with index 10 and count 5, indices 10 to 15 pass.
		if (this.index < DelayedFetchTask.index)
		{
			return false;
		}
		else if (this.index > (DelayedFetchTask.index + DelayedFetchTask.count))
		{
			return false;
		}
		else if (this.pageId < DelayedFetchTask.pageId)
		{
			return false;
		}
		else if (this.pageId > (DelayedFetchTask.pageId + DelayedFetchTask.pageCount + 30))
		{
			return false;
		}
		else
		{
			// With no context set, a span inside both bounds is in range.
			return instance == null || instance.state != 8;
		}
	}
}
