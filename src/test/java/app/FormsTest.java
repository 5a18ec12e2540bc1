/*
 * Tests that run on a headless emulator started once before all tests. The helpers drive each form
 * without a UI event loop: type fills a text item by index, and press reads a private Command
 * field by name through reflection and passes it to commandAction. Most tests save through the
 * form, overwrite the in-memory value, then call Config.load or the class's cinitclone, so each
 * check proves the value came back from storage and not from memory.
 */
package app;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The six settings forms: what OK stores, read back after the options are loaded again, and
 * their handling of bad numbers.
 */
public class FormsTest {

    @BeforeClass
    public static void start() {
        // The headless display and the AppMidlet must exist before any test calls
        // Display.getDisplay(AppMidlet.instance).
        org.microemu.app.Headless.main(new String[0]);
        MainCanvas.running = true;
        new AppMidlet();
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void type(Form form, int item, String text) {
        ((TextField) form.get(item)).setString(text);
    }

    static void press(Form form, String command) throws Exception {
        ((CommandListener) form).commandAction((Command) field(form, command), form);
    }

    @Test
    public void timeWindow() throws Exception {
        SettingsForm2 form = SettingsForm2.getInstance();
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);
        type(form, 1, "22");
        type(form, 2, "15");
        type(form, 3, "23");
        type(form, 4, "5");
        press(form, "level");
        // Clearing startHour before load proves the 22 comes from storage. Items 1 to 4 are start
        // hour, start minute, end hour and end minute.
        Config.startHour = 0;
        Config.load();
        assertEquals(22, Config.startHour);
        assertEquals(15, Config.startMinute);
        assertEquals(5, Config.endMinute);
        assertTrue(Config.windowEnabled);
        // all zero: the defaults come back, with a notice
        for (int i = 1; i <= 4; i++) {
            type(form, i, "0");
        }
        press(form, "level");
        Config.load();
        assertEquals(3, Config.startHour);
        assertEquals(45, Config.endMinute);
        assertSame(Game.dialog, Game.activeDialog);
        // an empty field counts as 0; a bad number keeps the form and changes nothing
        type(form, 1, "");
        type(form, 2, "30");
        Config.startHour = 7;
        press(form, "level");
        Config.load();
        assertEquals(0, Config.startHour);
        assertEquals(30, Config.startMinute);
        Display.getDisplay(AppMidlet.instance).setCurrent(form);
        // "-" fails to parse. The 200 ms sleep gives a display change time to happen before the
        // check that the form is still current.
        type(form, 1, "-");
        press(form, "level");
        Thread.sleep(200);
        assertSame(form, Display.getDisplay(AppMidlet.instance).getCurrent());
    }

    @Test
    public void number() throws Exception {
        NumericInputForm form = new NumericInputForm();
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);
        // Nine digits is the most the field allows.
        type(form, 1, "123456789");
        press(form, "okCommand");
        Config.number = 0;
        NumericInputForm.isPositive = false;
        Config.load();
        NumericInputForm.cinitclone();
        assertEquals(123456789L, Config.number);
        assertTrue(NumericInputForm.isPositive);
        assertEquals(123456789L, Long.parseLong(((TextField) new NumericInputForm().get(1)).getString()));
        // not a number: the error alert, nothing stored
        type(form, 1, "");
        press(form, "okCommand");
        Thread.sleep(200);
        assertTrue(Display.getDisplay(AppMidlet.instance).getCurrent() instanceof Alert);
        Config.load();
        assertEquals(123456789L, Config.number);
    }

    @Test
    public void timer() throws Exception {
        TimerSetupForm form = TimerSetupForm.getInstance();
        type(form, 0, "1");
        type(form, 1, "2");
        type(form, 2, "3");
        press(form, "okCommand");
        // Items 0, 1 and 2 are days, hours and minutes: ((1 × 24 + 2) × 60 + 3) min = 1563 min, or
        // 93,780,000 ms. The empty hours field below gives (24 × 60 + 3) min = 1443 min.
        assertEquals(((24L + 2) * 60 + 3) * 60000L, Config.timeoutMillis);
        form.updateTimeFields();
        assertEquals("2", ((TextField) form.get(1)).getString());
        // an empty field counts as 0, the fields after it still count
        type(form, 1, "");
        press(form, "okCommand");
        assertEquals((24L * 60 + 3) * 60000L, Config.timeoutMillis);
    }

    @Test
    public void prefs() throws Exception {
        ConfigForm form = new ConfigForm();
        ((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
        type(form, 1, "40");
        type(form, 2, "10");
        type(form, 3, "5");
        type(form, 4, "2");
        press(form, "saveCommand");
        // clears runs before cinitclone so the options can only come from storage. Selecting
        // choice index 1 must give optionB true and optionA false.
        ConfigForm.clears();
        ConfigForm.cinitclone();
        Config.load();
        assertTrue(ConfigForm.optionB);
        assertFalse(ConfigForm.optionA);
        assertEquals(40, ConfigForm.maxValue);
        assertEquals(2, ConfigForm.stepValue);
        // a bad number: nothing is saved
        type(form, 1, "");
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);
        press(form, "saveCommand");
        ConfigForm.cinitclone();
        assertFalse(ConfigForm.optionA);
    }

    @Test
    public void debugSettings() throws Exception {
        SettingsForm form = SettingsForm.getInstance();
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);
        for (int i = 3; i <= 7; i++) {
            // Items 3 to 7 get their own index as text, so start reading 4 shows item 4 maps to
            // Config.start.
            type(form, i, String.valueOf(i));
        }
        type(form, 8, "40");
        press(form, "saveCommand");
        Config.start = 0;
        SettingsForm.frameDelay = 50;
        Config.load();
        SettingsForm.loadState();
        assertTrue(Config.enabled);
        assertEquals(4, Config.start);
        assertEquals(40L, SettingsForm.frameDelay);
        // an empty field is saved as unset (-1), the rest still saved
        type(form, 3, "");
        type(form, 8, "60");
        press(form, "saveCommand");
        Config.listIndex = 0;
        SettingsForm.loadState();
        assertEquals(-1, Config.listIndex);
        assertEquals(60L, SettingsForm.frameDelay);
    }

    @Test
    public void inputText() throws Exception {
        MainForm form = new MainForm();
        // The surrounding spaces must be trimmed before saving.
        type(form, 0, "  hello  ");
        press(form, "okCommand");
        Config.inputValue = "";
        Config.load();
        assertEquals("hello", Config.inputValue);
        // cancel leaves it
        type(form, 0, "other");
        press(form, "cancelCommand");
        assertEquals("hello", Config.inputValue);
    }

    @Test
    public void theInputScreenSavesItsSevenTextsAndShowsThemAgain() throws Exception {
        MainMenu.getInstance().put(86, null);
        FormScreen form = FormScreen.instance;
        assertSame(form, Game.currentScreen);
        form.handleKey('a');
        form.handleKey('n');
        Game.keys[8] = true;
        form.handleInput();
        form.handleKey('b');
        // a tap on the third text moves the typing there
        Game.pointerDown = true;
        Game.pointerX = Game.centerX;
        Game.pointerY = 151;
        form.handleInput();
        Game.pointerDown = false;
        form.handleKey('c');
        // up from the first text wraps to the last caption, then to the last text
        for (int i = 0; i < 4; i++) {
            Game.keys[2] = true;
            form.handleInput();
        }
        form.handleKey('d');
        form.leftKey.execute();
        assertSame(Game.playScreen, Game.currentScreen);
        // The seven texts are saved under the PROFILE key, each followed by a newline, with the
        // untouched middle texts left empty.
        assertEquals("an\nb\nc\n\n\n\nd\n", Settings.getString("" + Settings.PROFILE));
        MainMenu.getInstance().put(86, null);
        assertSame(form, Game.currentScreen);
        assertEquals("an", ((InputField[]) field(form, "slots"))[0].getText());
    }
}
