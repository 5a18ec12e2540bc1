/*
 * Builds a settings form with three two-option choice groups and six numeric fields, filled from
 * the static values in Config and from this class's timeout and hasWideLayout. On the OK command
 * it parses the fields back into those statics. It stores the three flags in Storage as 1 or -1,
 * writes the five ints and the long as one byte record, then shows MainCanvas in full-screen mode.
 * load() reads that record back in the same order it is written.
 */
package q;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class DelayedFetchTask extends Form implements CommandListener {

	/**
	 * Created lazily by getInstance and dropped by clears; while kept, the same form and its typed
	 * values are shown again.
	 */
	private static DelayedFetchTask instance;
	private ChoiceGroup tags;
	private ChoiceGroup enabled;
	private ChoiceGroup dirty4;
	private TextField text;
	private TextField dirty2;
	private TextField portField;
	private TextField timeoutField;
	private TextField retryField;
	private TextField sizeField;
	private Command saveCommand;
	public static boolean hasWideLayout;
	public static long timeout;

	static {
		Static.regClass(50);
		// Sets the defaults when the class is first loaded.
		cinitclone();
	}

	public DelayedFetchTask(){
		super(decodeText(""));

		tags = new ChoiceGroup(decodeText(""),
				Choice.EXCLUSIVE ,new String[]{decodeText(""),decodeText("")}, (Image[]) null);
		append(tags);

		enabled=new ChoiceGroup(decodeText(""),
				Choice.EXCLUSIVE ,new String[]{decodeText(""),decodeText("")}, (Image[]) null);
		append(enabled);

		dirty4=new ChoiceGroup(decodeText(""),
				Choice.EXCLUSIVE ,new String[]{decodeText(""),decodeText("")}, (Image[]) null);
		append(dirty4);

		// -1 means "not set" and leaves the field empty
		text=new TextField(decodeText(""), Config.index!=-1?String.valueOf(Config.index):  "", 5, TextField.NUMERIC);
		append(text);
		dirty2=new TextField(decodeText(""), Config.pageId!=-1?String.valueOf(Config.pageId): "", 5, TextField.NUMERIC);
		append(dirty2);
		portField=new TextField(decodeText(""), Config.listIndex!=-1?String.valueOf(Config.listIndex):  "", 5, TextField.NUMERIC);
		append(portField);
		timeoutField=new TextField(decodeText(""), Config.level!=-1?String.valueOf(Config.level):  "", 5, TextField.NUMERIC);
		append(timeoutField);
		retryField=new TextField(decodeText(""), Config.text!=-1?String.valueOf(Config.text):  "", 5, TextField.NUMERIC);
		append(retryField);
		// Unlike the int fields, this one has no -1 convention and allows up to nine digits for
		// the long value.
		sizeField=new TextField(decodeText(""), String.valueOf(timeout), 9, TextField.NUMERIC);
		append(sizeField);
		append(decodeText(""));

		saveCommand=new Command(decodeText(""),Command.OK,0);
		addCommand(saveCommand);
		addCommand(new Command(decodeText(""),Command.EXIT,0));
		setCommandListener(this);

		// Option 0 stands for true and option 1 for false; commandAction reads them back the same
		// way.
		tags.setSelectedIndex(Config.enabled? 0: 1, true);
		enabled.setSelectedIndex(Config.tallScreen ? 0: 1, true);
		dirty4.setSelectedIndex(hasWideLayout ? 0: 1, true);
	}

	public static void cinitclone(){
		timeout =50;
		// Only a stored value of exactly 1 counts as true; commandAction stores 1 or -1.
		hasWideLayout=Storage.get(decodeText(""))==1;
	}

	// XOR-decodes an obfuscated string literal
	private static String decodeText(String text) {
		char[] cs = text.toCharArray();
		for (int i=0; i<cs.length; i++)
	 		cs[i] ^= i*7+72;
		return new String(cs);
	}

	public static void load() {
		byte[] bs=Storage.read(decodeText(""));
		// With no saved record the current values stay unchanged.
		if (bs!=null) {
			ByteArrayInputStream bis = new ByteArrayInputStream(bs);
			DataInputStream in = new DataInputStream(bis);
			// Any read error is ignored, so values read before the failure stay set.
			try{
				// The read order must match the write order in commandAction, or values land in
				// the wrong settings.
				Config.index=in.readInt();
				Config.pageId=in.readInt();
				Config.listIndex=in.readInt();
				Config.level=in.readInt();
				Config.text=in.readInt();
				timeout=in.readLong();
				bis.close(); in.close();
			}catch(Exception e){}
		}
	}

	public final void commandAction(Command c, Displayable d){
		if (c==saveCommand) {
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			DataOutputStream out=new DataOutputStream(bos);
			try{
				Config.index=parseField(text);
				Config.pageId=parseField(dirty2);
				Config.listIndex=parseField(portField);
				Config.level=parseField(timeoutField);
				Config.text=parseField(retryField);

				// An empty field throws here rather than becoming -1.
				timeout=Long.parseLong(sizeField.getString());
				Config.enabled = tags.getSelectedIndex()==0;
				Config.tallScreen=enabled.getSelectedIndex()==0;
				hasWideLayout=dirty4.getSelectedIndex()==0;

				// The flags go to Storage as separate entries, not into the byte record.
				Storage.put(decodeText(""), Config.enabled?1:-1);
				Storage.put(decodeText(""), Config.tallScreen?1:-1);
				Storage.put(decodeText(""), hasWideLayout?1:-1);

				out.writeInt(Config.index);
				out.writeInt(Config.pageId);
				out.writeInt(Config.listIndex);
				out.writeInt(Config.level);
				out.writeInt(Config.text);
				out.writeLong(timeout);
				Storage.write(decodeText(""),bos.toByteArray());

			}catch(Exception ignored){
				// On a parse error the form stays on screen and nothing is saved, though Config
				// values parsed before the error are already changed.
				return;
			}
		}
		// Both the OK and the Exit command end here.
		Display.getDisplay(App.instance).setCurrent(MainCanvas.instance);
		((Canvas) MainCanvas.instance).setFullScreenMode(true);
	}

	// an empty field is an unset value, -1
	private static int parseField(TextField field) {
		String s = field.getString().trim();
		// For example " 12 " gives 12 and "" gives -1; anything else non-numeric throws
		// NumberFormatException.
		return s.length() == 0 ? -1 : Integer.parseInt(s);
	}

	public static DelayedFetchTask getInstance(){
		if (instance==null)
			instance=new DelayedFetchTask();
		return instance;
	}

	public static void clears() {
		instance=null;
		// This resets timeout to 0, not to the default of 50 that cinitclone sets.
		timeout=0;
		hasWideLayout=false;
	}

}
