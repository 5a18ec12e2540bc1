/*
 * Builds a settings form with a two-option exclusive choice and four numeric fields of at most
 * three characters, kept as one lazily created instance. Its OK command copies the fields into
 * Settings, or restores fixed defaults when all four are zero, then saves through Storage; every
 * command ends by showing MainScreen's canvas in full-screen mode.
 */
package l;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener{
	private ChoiceGroup text;
	private TextField ClampedSelectTask;
	private TextField StringConstants;
	private TextField DelayedFetchTask;
	private TextField GcReleaseTask;
	private Command TimeoutWatcher;
	private static SettingsForm2 TimeWindowSleeper;

	static{
		Static.regClass(7);
		cinitclone();
	}
	
	public SettingsForm2(){
		super(decodeString(""));
		append(
			text = new ChoiceGroup(
				decodeString(""),
				Choice.EXCLUSIVE,
				new String[] { decodeString(""), decodeString("") },
				null
				)
			);
		append(ClampedSelectTask = new TextField(decodeString(""), "", 3, TextField.NUMERIC));
		append(StringConstants = new TextField(decodeString(""), "", 3, TextField.NUMERIC));
		append(DelayedFetchTask = new TextField(decodeString(""), "", 3, TextField.NUMERIC));
		append(GcReleaseTask = new TextField(decodeString(""), "", 3, TextField.NUMERIC));
		addCommand(TimeoutWatcher = new Command(decodeString(""), Command.OK, 0));
		addCommand(new Command(decodeString(""), Command.EXIT, 0));
		setCommandListener(this);
		// Index 0 stands for Settings.index being true; commandAction reads the choice back the
		// same way.
		text.setSelectedIndex(Settings.index?0:1,true);
	}
	private static String decodeString(String s) {
		char[] c = s.toCharArray();
		// Each char is XORed with 43 + 22*i, so position 0 uses 43 and position 1 uses 65;
		// applying it twice returns the input.
		for (int i = 0; i < c.length; i++) c[i] ^= 43 + i * 22;
		return new String(c);
	}
	
	public static void resetInstance(){
		SettingsForm2.TimeWindowSleeper=null;
	}

	/**
	 * The constructor reads Settings.index, so after resetInstance or clears the next call builds
	 * a form showing the current value.
	 */
	public static SettingsForm2 getInstance(){
		if(TimeWindowSleeper==null)
			TimeWindowSleeper=new SettingsForm2();
		return TimeWindowSleeper;
	}
	
	public final void commandAction(Command command,Displayable displayable){
		if(command==TimeoutWatcher){
			try{
				// all four values zero restores the defaults
				if(Integer.parseInt(ClampedSelectTask.getString())==0
					&&Integer.parseInt(StringConstants.getString())==0
					&&Integer.parseInt(DelayedFetchTask.getString())==0
					&&Integer.parseInt(GcReleaseTask.getString())==0){
					// The default branch leaves Settings.index unchanged.
					Settings.pageId=3;
					Settings.listIndex=0;
					Settings.level=3;
					Settings.text=45;
					Status.setValue(decodeString(""));
				}else{
					// A blank or non-numeric field throws partway, so fields assigned before it
					// keep their new values, later ones stay unchanged, and Storage.save still
					// runs.
					Settings.pageId=Integer.parseInt(ClampedSelectTask.getString());
					Settings.listIndex=Integer.parseInt(StringConstants.getString());
					Settings.level=Integer.parseInt(DelayedFetchTask.getString());
					Settings.text=Integer.parseInt(GcReleaseTask.getString());
					Settings.index=text.getSelectedIndex()==0;
				}
			}catch(NumberFormatException e){
			}
			Storage.save();
		}
		// The exit command also reaches this line, returning without saving.
		Display.getDisplay(App.midlet).setCurrent(MainScreen.canvas);
		((Canvas)MainScreen.canvas).setFullScreenMode(true);
	}

	public static void cinitclone(){
	}

	public static void clears(){
		SettingsForm2.TimeWindowSleeper=null;
	}
}
