/*
 * Form with three numeric fields, each at most 3 characters, for entering Settings.duration.
 * update() writes the field texts from the duration, and the OK command parses them back into
 * milliseconds. Either command then shows ScreenHolder.canvas again in full-screen mode.
 * getLevel() builds one shared instance on first use.
 */
package app.ui15;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimerForm extends Form implements CommandListener {
	private TextField hoursField;
	private TextField minutesField;
	private TextField secondsField;
	private Command okCommand;
	
	static {
		Static.regClass(11);
		cinitclone();
	}
	
	public TimerForm() {
		super(scramble(""));
		
		append(hoursField=new TextField(scramble(""),"",3,TextField.NUMERIC));
		append(minutesField=new TextField(scramble(""),"",3,TextField.NUMERIC));
		append(secondsField=new TextField(scramble(""),"",3,TextField.NUMERIC));

		addCommand(okCommand=new Command(scramble(""),Command.OK,0));
		addCommand(new Command(scramble(""),Command.EXIT,0));
		setCommandListener(this);
	}
	
	public static void cinitclone() {
		Registry.register(41);
		prepare();
	}
	
	public final void update() {
		long minutes=Settings.duration/60000L;
		

		secondsField.setString(""+(minutes%60L));
		minutes/=60L;
		minutesField.setString(""+(minutes%24L));
		minutes/=24L;
		hoursField.setString(""+minutes);
	}
	
	private static TimerForm level;
	
	/**
	 * Builds the form lazily on the first call; reset() or clears() drop it so the next call
	 * builds a new one.
	 */
	public static TimerForm getLevel() {
		if (level==null)
			level=new TimerForm();
		return level;
	}
	
	public final void commandAction(Command c, Displayable d) {
		if (c==okCommand) {
			int hours=0;
			int minutes=0;
			int seconds=0;
			
			// Parsing stops at the first field that fails, leaving it and any later fields at 0
			// while earlier fields keep their parsed values.
			try {
				hours=Integer.parseInt(hoursField.getString());
				minutes=Integer.parseInt(minutesField.getString());
				seconds=Integer.parseInt(secondsField.getString());
			} catch (Exception ex) {
			}
			// Example: fields 0, 1, 0 give ((0*24+1)*60+0)*60*1000 = 3600000.
			Settings.duration=(((hours*24)+minutes)*60L+seconds)*60L*1000L;
		}
		Display.getDisplay(MainMidlet.instance).setCurrent(ScreenHolder.canvas);
		((Canvas)ScreenHolder.canvas).setFullScreenMode(true);
	}
	
	private static String scramble(String text) {
		char[] chars=text.toCharArray();
		for (int i=0; i<chars.length; i++)
			chars[i]^=58+i*19;
		return new String(chars);
	}
	public static void prepare() {
		
	}
	public static void reset() {
		level=null;
	}
	public static void clears() {
		level=null;
	}
}
