/*
 * Shows a settings screen where three checkboxes mirror the static flags and four numeric fields
 * mirror the static integer values. The flags are loaded when the class initializes, and the
 * constructor copies the current statics into its items, so set the statics before building a
 * form. On the OK command the fields are parsed, the statics are updated and written back through
 * cp, and Storage.save is called. Either command then switches the display to the form from
 * countertb.
 */
package r;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class ConfigForm extends Form implements CommandListener
{
	public static boolean flagA;
	public static int valueB;
	public static int valueA;
	public static int valueD;
	public static int valueC;
	public static boolean flagB;
	public static boolean flagC;
	private TextField fieldA;
	private TextField fieldB;
	private TextField fieldC;
	private TextField fieldD;
	private Command saveCommand;
	private ChoiceGroup options;

	/**
	 * Class loading runs cinitclone, so the flags hold their stored state before any form is
	 * built.
	 */
	static
	{
		Static.regClass(37);
		cinitclone();
	}

	public ConfigForm()
	{
		super(signature(""));
		
		options = new ChoiceGroup(signature(""), Choice.MULTIPLE, new String[] {
				signature(""), signature(""), signature("") }, null);
		append(options);
		
		// Each field takes at most 9 characters, so even 999999999 stays below the int limit of
		// 2147483647 when parsed.
		fieldA = new TextField(signature(""), String.valueOf(valueA), 9, TextField.NUMERIC);
		append(fieldA);

		fieldB = new TextField(signature(""), String.valueOf(valueB), 9, TextField.NUMERIC);
		append(fieldB);

		fieldC = new TextField(signature(""), String.valueOf(valueC), 9, TextField.NUMERIC);
		append(fieldC);

		fieldD = new TextField(signature(""), String.valueOf(valueD), 9, TextField.NUMERIC);
		append(fieldD);
			
		append(signature(""));
		
		saveCommand = new Command(signature(""), Command.OK, 0);
		addCommand(saveCommand);
		
		addCommand(new Command(signature(""), Command.EXIT, 0));
		
		setCommandListener(this);
		
		// Indexes 0, 1 and 2 must map to flagA, flagB and flagC here and in commandAction.
		options.setSelectedIndex(0, flagA);
		options.setSelectedIndex(1, flagB);
		options.setSelectedIndex(2, flagC);	
	}

	public static void cinitclone()
	{
		// A stored 1 sets the flag; any other result leaves it false.
		flagA = cp.getpropbool(signature("")) == 1;
		flagB = cp.getpropbool(signature("")) == 1;
		flagC = cp.getpropbool(signature("")) == 1;
	}

	// Decodes an obfuscated string literal.
	private static String signature(String s)
	{
		// XORs character i with 60 + 19*i, giving key 60 at index 0 and key 79 at index 1, so
		// applying it twice returns the input.
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++)
		{
			cs[i] ^= 60 + i * 19;
		}
		return new String(cs);
	}
	
	public void commandAction(Command com, Displayable dis)
	{
		// Any other command, such as exit, skips saving but still navigates away below.
		if (com == saveCommand)
		{
			try
			{
				valueA = Integer.parseInt(fieldA.getString());
				valueB = Integer.parseInt(fieldB.getString());
				valueC = Integer.parseInt(fieldC.getString());
				valueD = Integer.parseInt(fieldD.getString());

				flagA = this.options.isSelected(0);
				flagB = this.options.isSelected(1);
				flagC = this.options.isSelected(2);

				// Flags are written as 1 or -1, which matches the == 1 test in cinitclone.
				cp.setBooleanProp(signature(""), flagA ? 1 : -1);
				cp.setBooleanProp(signature(""), flagB ? 1 : -1);
				cp.setBooleanProp(signature(""), flagC ? 1 : -1);

				// The four values are joined as decimal text with no separator, so 1, 23, 4 and 5
				// give 12345.
				cp.setProperty(signature(""), valueA + "" + valueB + "" + valueC + "" + valueD);

				Storage.save(signature(""));				
			}
			catch (NumberFormatException e)
			{
				// on non-numeric input the properties are not stored
			}
		}
		
		// Runs for both commands and also after a parse failure.
		Display.getDisplay(uimidlet.instance).setCurrent(countertb.createTbForm());
	}
	
	public void show()
	{
		Display.getDisplay(uimidlet.instance).setCurrent(this);	
	}

	/**
	 * Resets every setting to false or zero.
	 */
	public static void clears()
	{
		flagA = false;
		valueB = 0;
		valueA = 0;
		valueD = 0;
		valueC = 0;
		flagB = false;
		flagC = false;
	}	
}
