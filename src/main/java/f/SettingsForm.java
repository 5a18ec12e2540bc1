/*
 * Edits shared static settings: three on/off flags and four integers. Loading the class reads the
 * flags from Config, and the constructor seeds its controls from the current statics. The OK
 * command copies the controls back into the statics, writes them to Config and saves the store.
 * Every command then returns to the main menu.
 */
package f;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class SettingsForm extends Form implements CommandListener{
    private TextField tallScreen;
    private TextField dirty2;
    private TextField instance;
    private TextField enabled;        
    private Command tags;
  private ChoiceGroup dirty4;   
  public static boolean flagA;
  public static int screenWidth;
  public static int screenHeight;
  public static int extraValue;
  public static int density;
  public static boolean flagB;
  public static boolean flagC;
static { Static.regClass(37); cinitclone(); }  
    public SettingsForm(){
        super(decode(""));
            // Type 2 makes a multiple-selection group, so the three entries toggle on their own
            // and map by index 0 to 2 onto flagA, flagB and flagC.
            dirty4 = new ChoiceGroup(decode(""), 2, new String[]{decode(""), decode(""), decode("")}, null);
            this.append(dirty4); 
        	tallScreen = new TextField(decode(""), String.valueOf(screenHeight),9, 2);
        	this.append(tallScreen);  
        	dirty2 = new TextField(decode(""), String.valueOf(screenWidth), 9, 2);
        	this.append(dirty2);        	
        	instance = new TextField(decode(""), String.valueOf(density), 9, 2);
        	this.append(instance);  
        	enabled = new TextField(decode(""), String.valueOf(extraValue),9, 2);
        	this.append(enabled); 
    	this.append(decode(""));
    	// commandAction tells this OK command (type 4) from the exit command (type 7) by comparing
    	// against this field.
    	this.addCommand(tags=new Command(decode(""),4,0)); 
    	this.addCommand(new Command(decode(""),7,0)); 
        this.setCommandListener(this); 
        dirty4.setSelectedIndex(0, flagA);
        dirty4.setSelectedIndex(1, flagB);
        dirty4.setSelectedIndex(2, flagC);
    }

    public static void cinitclone() {
        // A flag is true only when the stored value is exactly 1, so the -1 written on save reads
        // back as false.
        flagA = Config.getInt(decode("")) == 1;
        flagB = Config.getInt(decode("")) == 1;
        flagC = Config.getInt(decode("")) == 1;
    }

    // Restores a string hidden by a position-dependent XOR.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The key grows by 19 per position, so it is 60 at index 0 and 98 at index 2. XOR with
            // the same key undoes itself.
            cs[i] ^= 60 + i * 19;
        }
        return new String(cs);
    }

        public void commandAction(Command c, Displayable displayable){
            if (c==tags) {
                try {        	
            	// The parses run in order with no rollback. If one field fails, for example an
            	// empty density box, the fields parsed before it keep their new values, while the
            	// flags, Config and the store stay unchanged.
            	screenHeight=Integer.parseInt(tallScreen.getString());
           	screenWidth=Integer.parseInt(dirty2.getString());
	   	density=Integer.parseInt(instance.getString());
	   	extraValue=Integer.parseInt(enabled.getString());
            flagA = dirty4.isSelected(0);
            flagB = dirty4.isSelected(1);
            flagC = dirty4.isSelected(2);
        	Config.setInt(decode(""), flagA?1:-1);
        	Config.setInt(decode(""), flagB?1:-1);
        	Config.setInt(decode(""), flagC?1:-1);
        	// The four integers are stored together as one concatenated string, in field order.
        	Config.setString(decode(""), new StringBuffer().append(screenHeight).append("").append(screenWidth).append("").append(density).append("").append(extraValue).toString());
        	Store.save(decode(""));
          } catch (NumberFormatException ex) {

}
        }
            Display.getDisplay(Main.midlet).setCurrent(MainMenu.getScreen()); 
}
        public void showForm(){
           Display.getDisplay(Main.midlet).setCurrent(this);
    }  
        
                      public static void clears()
        {
            // Resets only the statics. Config is not written, so values saved earlier stay stored.
            flagA=false;
            screenWidth=0;
            screenHeight=0;
            extraValue=0;
            density=0;
            flagB=false;
            flagC=false;
        }     
}
