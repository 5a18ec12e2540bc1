/*
 * Shows a form with one text field, prefilled from SearchForm.query, plus OK and Cancel commands,
 * and handles its own commands. OK stores the trimmed text in SearchForm.query, runs
 * SearchForm.search() and returns to MainScreen.instance; Cancel only returns. The widgets sit in
 * static fields that each constructor call replaces and that reset or clears set to null.
 */
package q;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class MainForm
	extends Form implements CommandListener
{


private static TextField DelayedFetchTask;

	private static Command GcReleaseTask;
	
	private static Command dirty;

static
{
	Static.regClass(52);
	cinitclone();
}

public MainForm()
{
	super
	(
		decode
		(
			""
		)
	);
	// The field accepts at most 100 characters of any input type.
	DelayedFetchTask = 
		new TextField
		(
			decode
			(
				""
			)
		,	SearchForm.query
		,	100
		,	TextField.ANY
		);
	
	GcReleaseTask = 
		new Command
		(
			decode
			(
				""
			)
		,	Command.OK
		,	1
		);
	
	dirty = 
		new Command
		(
			decode
			(
				""
			)
		,	Command.CANCEL
		,	1
		);
	
	append
	(
		DelayedFetchTask
	);
	
	addCommand
	(
		GcReleaseTask
	);
	
	addCommand
	(
		dirty
	);
	
	// Without this registration commandAction would never be called.
	setCommandListener(this);
}

public static void cinitclone()
{
	Setup.init(20);
	initStatics();
}

public static void reset()
{
	DelayedFetchTask = null;
	GcReleaseTask = null;
	dirty = null;
}

public final void commandAction(Command c, Displayable s)
{
	if (c == dirty)
	{
		Display.getDisplay
		(
			App.midlet
		)
		.setCurrent
		(
			MainScreen.instance
		);
		
	}
	if (c == GcReleaseTask)
	{
		// The static field is null after reset or clears, so an OK arriving then shows an alert
		// and stops.
		if (DelayedFetchTask == null)
		{
			Alerts.show
			(
				decode
				(
					""
				)
			);
			return;
		}
		// Trimming turns "  cat " into "cat" before the search runs.
		SearchForm.query
		=
		DelayedFetchTask.getString()
		.trim();
		SearchForm.search();
		
		Display.getDisplay
		(
			App.midlet
		)
		.setCurrent
		(
			MainScreen.instance
		);
	}
}

// Reverses the XOR with 65 + 24 * position applied to each character.
private static String decode(String s)
{
	char[] cs = s.toCharArray();
	for (int i = 0; i < cs.length; i++)
	{
		cs[i] ^= 65 + i * 24;
	}
	return new String(cs);
}

public static void initStatics()
{
}

public static void clears()
{
	DelayedFetchTask = null;
	GcReleaseTask = null;
	dirty = null;
}
}
