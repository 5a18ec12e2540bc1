/*
 * Implements a single-line text input field for a keypad device. It holds the text and a cursor
 * index, draws itself with a blinking cursor, and turns key codes into characters. On a full
 * keyboard, keys are inserted directly; otherwise repeated presses of a digit key cycle through
 * that key's string in tableA or tableB. tick must run each frame to count down the multi-tap
 * timer, blink the cursor and open a full-screen TextBox on a pointer press inside the field.
 * Every edit calls reset2 and trimLabel so the masked copy and the horizontal scroll follow the
 * text, and the static tables are filled by initTables when the class loads.
 */
package app.ui4;

import javax.microedition.lcdui.Command;

import lib.Display;
import lib.TextBox;

public final class DelayedFetchTask implements ObjectSink {

    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    /**
     * Index into tapDelays picking how many ticks a multi-tap character stays pending; initTables
     * sets 2, giving 20 ticks.
     */
    private static int tapDelayIndex;
    private static int[] tapDelays;
    private static int cursorHeight;
    /**
     * Per-key character strings indexed by key code minus 48; codes 42 and 35 are remapped to 58
     * and 59 in accept, which is why each table has 12 slots.
     */
    private static String[] tableA;
    private static String[] tableB;
    public String label = "";
    public String hint = "";
    private String text = "";
    private String maskedText = "";
    private String displayText = "";
    /**
     * Cursor index into text, from 0 up to text.length(); the character before it is the one
     * multi-tap replaces and flush removes.
     */
    private int position = 0;
    private int blinkCounter = 0;
    private int limit = 500;
    /**
     * Horizontal pixel offset of the text, kept at or below 0 by trimLabel.
     */
    private int scrollX = 0;
    /**
     * -1984 means no pending key; a press equal to lastKey while it is set counts as a repeat of
     * the same key.
     */
    private int lastKey = -1984;
    /**
     * Ticks left before a multi-tap character is committed; 0 means nothing is pending, and the
     * cursor is drawn only then.
     */
    private int tapTimer = 0;
    private int tapIndex = 0;
    /**
     * Ticks the cursor stays solid after it moves, before blinking resumes.
     */
    private int cursorHold = 10;
    /**
     * Modes 0, 2 and 3 use multi-tap on the digit keys, 1 inserts digits directly, 2 shows
     * maskedText, and 2 and 3 use tableB and accept only ASCII letters and digits in appendChar.
     */
    private int inputMode = 0;
    public static boolean qwerty;
    /**
     * 0 lower case, 1 upper case reverting to 0 after one character, 2 upper case, 3 the last
     * character of the key's string; caseKey cycles through them.
     */
    private int caseMode = 0;
    private static int caseKey;
    public boolean enabled;
    public String title = "";
    public Ticker ticker;

    public DelayedFetchTask() {
        text = "";
        // cursorHeight is static, so this overrides the 0 set by initTables for every field.
        cursorHeight = Fonts.main.getHeight() + 1;
        ticker = new Ticker(Game.instance, this, 1000, null);
        // A stored setting of 1, written by accept on the first letter key, keeps full-keyboard
        // mode on across runs.
        if (Game.getSetting(scramble("")) == 1)
            qwerty = true;
    }

    public final void dispatch(int arg0, Object arg1) {
        switch (arg0) {
            case 1000:
                flush();
                break;
            default:
                break;
        }
    }

    public final void setMode(int i) {
        inputMode = i;
    }

    /**
     * Null is ignored; otherwise any pending multi-tap is dropped and the cursor is put after the
     * last character.
     */
    public final void setText(String s) {
        if (s != null) {
            lastKey = -1984;
            tapTimer = 0;
            tapIndex = 0;
            text = s;
            displayText = s;
            reset2();
            position = s.length();
            trimLabel();
        }
    }

    public final void render(GraphicsContext il) {
        boolean flag = focused;
        if (inputMode == 2)
            displayText = maskedText;
        else
            displayText = text;
        if (displayText.equals(""))
            displayText = hint;
        // The 4-pixel inset matches the cursor's x of 5 + scrollX + x + prefix width - 1; for x
        // 10, scrollX 0 and a prefix 30 pixels wide the cursor is drawn at 44.
        int textX = 4 + scrollX + x;
        int textY = y + (height - Fonts.main.getHeight()) / 2;
        Widgets.drawFieldLine(il, flag, x, y, width, textX, textY, displayText);
        il.setColor(0);
        // cursor is hidden while a multi-tap character is pending and blinks otherwise
        if (focused && tapTimer == 0 && (cursorHold > 0 || (blinkCounter / 5) % 2 == 0)) {
            il.setColor(0xaaaaaa);
            il.fillRect(5 + scrollX + x + Fonts.main.stringWidth(displayText.substring(0, position)) - 1,
                    y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    /**
     * Returns false after most handled edits and cursor moves, and true for the delete codes, a
     * full text and keys it does not use.
     */
    public final boolean accept(int keyCode) {
        // These codes delete the character before the cursor.
        if (keyCode == 8 || keyCode == -8 || keyCode == 204) {
            flush();
            return true;
        }
        // a letter key code means the device has a full keyboard
        if (keyCode >= 65 && keyCode <= 122 && !qwerty) {
            qwerty = true;
            Game.putSetting(scramble(""), 1);
        }
        if (qwerty) {
            // A second '-' inside the multi-tap window turns the '-' just typed into '_'; a first
            // '-' starts the window and then falls through to be inserted below.
            if (keyCode == 45) {
                if (keyCode == lastKey && tapTimer > 0 && position > 0 && text.charAt(position - 1) == '-') {
                    text = (new StringBuffer()).append(text.substring(0, position - 1)).append('_').append(text.substring(position)).toString();
                    displayText = text;
                    reset2();
                    trimLabel();
                    lastKey = -1984;
                    return false;
                }
                lastKey = 45;
                tapTimer = tapDelays[tapDelayIndex];
            }
            // Codes below 32 skip direct insertion and go on to the case key and cursor keys.
            if (keyCode >= 32) {
                appendChar(keyCode);
                return false;
            }
        }
        if (keyCode == caseKey) {
            caseMode++;
            if (caseMode > 3)
                caseMode = 0;
            tapTimer = 1;
            lastKey = keyCode;
            return false;
        }
        // '*' and '#' become 58 and 59 so that subtracting 48 maps them to table slots 10 and 11.
        if (keyCode == 42)
            keyCode = 58;
        if (keyCode == 35)
            keyCode = 59;
        if (keyCode >= 48 && keyCode <= 59) {
            if (inputMode != 0 && inputMode != 2 && inputMode != 3) {
                if (inputMode == 1) {
                    appendChar(keyCode);
                    // A one-tick timer hides the cursor for a frame after the digit.
                    tapTimer = 1;
                }
            } else {
                String[] as;
                if (inputMode != 2 && inputMode != 3)
                    as = tableA;
                else
                    as = tableB;
                // The previous press of this key already inserted a character, so position is at
                // least 1 and that character is replaced in place without moving the cursor.
                if (keyCode == lastKey) {
                    // repeated key press cycles the character before the cursor
                    tapIndex = (tapIndex + 1) % as[keyCode - 48].length();
                    char c = as[keyCode - 48].charAt(tapIndex);
                    char c1;
                    if (caseMode == 0)
                        c1 = Character.toLowerCase(c);
                    else if (caseMode == 1)
                        c1 = Character.toUpperCase(c);
                    else if (caseMode == 2)
                        c1 = Character.toUpperCase(c);
                    else
                        c1 = as[keyCode - 48].charAt(as[keyCode - 48].length() - 1);
                    String s1 = (new StringBuffer()).append(text.substring(0, position - 1)).append(c1).toString();
                    if (position < text.length()) {
                        s1 = (new StringBuffer()).append(s1).append(text.substring(position, text.length())).toString();
                    }
                    text = s1;
                    tapTimer = tapDelays[tapDelayIndex];
                    reset2();
                } else if (text.length() < limit) {
                    if (caseMode == 1 && lastKey != -1984)
                        caseMode = 0;
                    tapIndex = 0;
                    char c2 = as[keyCode - 48].charAt(tapIndex);
                    char c3;
                    if (caseMode == 0)
                        c3 = Character.toLowerCase(c2);
                    else if (caseMode == 1)
                        c3 = Character.toUpperCase(c2);
                    else if (caseMode == 2)
                        c3 = Character.toUpperCase(c2);
                    else
                        c3 = as[keyCode - 48].charAt(as[keyCode - 48].length() - 1);
                    String s3 = (new StringBuffer()).append(text.substring(0, position)).append(c3).toString();
                    if (position < text.length()) {
                        s3 = (new StringBuffer()).append(s3).append(text.substring(position, text.length())).toString();
                    }
                    text = s3;
                    tapTimer = tapDelays[tapDelayIndex];
                    position++;
                    reset2();
                    trimLabel();
                } else {
                    // the text is full and nothing was typed, so the next press is no repeat
                    lastKey = -1984;
                    return true;
                }
                // Stored so the next press of the same key within the timer cycles instead of
                // inserting.
                lastKey = keyCode;
            }
        } else {
            // Any other key ends the multi-tap sequence; 14 and 15 move the cursor left and right,
            // 19 deletes.
            tapIndex = 0;
            lastKey = -1984;
            if (keyCode == 14) {
                if (position > 0) {
                    position--;
                    trimLabel();
                    cursorHold = 10;
                    return false;
                }
            } else if (keyCode == 15) {
                if (position < text.length()) {
                    position++;
                    trimLabel();
                    cursorHold = 10;
                    return false;
                }
            } else {
                if (keyCode == 19) {
                    flush();
                    return false;
                }
                lastKey = keyCode;
            }
        }
        return true;
    }

    /**
     * XORs each char with 48 + 29 * i, so index 0 uses 48, index 1 uses 77 and index 2 uses 106;
     * applying it twice gives back the input.
     */
    private static String scramble(String string) {
        char[] array = string.toCharArray();
        for (int i = 0; i < array.length; i++) {
            array[i] ^= 48 + i * 29;
        }
        return new String(array);
    }

    /**
     * Removes the character before the cursor and moves the cursor back; "abc" with position 2
     * becomes "ac" with position 1, and position 0 changes nothing.
     */
    public final void flush() {
        lastKey = -1984;
        if (position > 0 && text.length() > 0) {
            String s = text.substring(0, position - 1);
            String s1 = text.substring(position, text.length());
            text = (new StringBuffer()).append(s).append(s1).toString();
            position--;
            trimLabel();
            reset2();
        }
    }

    /**
     * Sets the maximum text length used by accept, appendChar and showInput.
     */
    public final void setListIndex(int i) {
        limit = i;
    }

    /**
     * After this, initTables must run again before multi-tap input, as tapDelays and both tables
     * are null.
     */
    public static void clearAll() {
        tapDelayIndex = 0;
        tapDelays = null;
        cursorHeight = 0;
        tableA = null;
        tableB = null;
        qwerty = false;
        caseKey = 0;
    }

    public final void tick() {
        blinkCounter++;
        if (tapTimer > 0) {
            tapTimer--;
            // Timer ran out: the pending character is committed, so the next press of the same key
            // inserts a new character.
            if (tapTimer == 0) {
                tapIndex = 0;
                if (caseMode == 1 && lastKey != caseKey)
                    caseMode = 0;
                lastKey = -1984;
                reset2();
            }
        }
        if (cursorHold > 0)
            cursorHold--;
        // a pointer press inside the field opens the text box, outside it removes the focus
        if (Screen.pointerPressed) {
            if (Screen.current == FormScreen.instance) {
                if (FormScreen.instance == null)
                    FormScreen.instance = new FormScreen();
                // On the form screen the field's y is in scrolled content coordinates, so the
                // scroller offset is subtracted before the hit test.
                int scrollOffset = FormScreen.instance.scroller.offset;
                if (!Screen.isPointerIn(x, y - scrollOffset, width, height)) {
                    focused = false;
                    return;
                }
                showInput();
                return;
            }
            if (Screen.isPointerIn(x, y, width, height)) {
                showInput();
                return;
            }
            focused = false;
        }
    }

    /**
     * Rebuilds maskedText from text, only in mode 2; other modes use text directly.
     */
    private void reset2() {
        if (inputMode == 2) {
            maskedText = "";
            for (int i = 0; i < text.length(); i++) {
                maskedText = new StringBuffer().append(maskedText).append("").toString();
            }
            // the character just typed stays visible until the multi-tap timer runs out
            if (tapTimer > 0 && position > 0)
                maskedText = (new StringBuffer()).append(maskedText.substring(0, position - 1))
                        .append(text.charAt(position - 1))
                        .append(maskedText.substring(position, maskedText.length())).toString();
        }
    }

    /**
     * ASCII letters and digits only; other alphabets return false.
     */
    public static boolean isAlnum(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    private void appendChar(int i) {
        // Inserts at the cursor and advances it; when the text already has limit characters the
        // key is ignored.
        if ((inputMode != 2 && inputMode != 3 || i >= 48 && i <= 57 || i >= 65 && i <= 90 || i >= 97 && i <= 122) && text.length() < limit) {
            String s1 = (new StringBuffer()).append(text.substring(0, position)).append((char) i).toString();
            if (position < text.length()) {
                String s2 = text.substring(position, text.length());
                s1 = (new StringBuffer()).append(s1).append(s2).toString();
            }
            text = s1;
            position++;
            reset2();
            trimLabel();
        }
    }

    public final String getText() {
        return text;
    }

    public final void showInput() {
        // The box is prefilled with the current text and capped at limit; its two commands use the
        // standard OK (4) and CANCEL (3) types, and TextBoxListener gets both the field and the
        // box.
        TextBox textbox = new TextBox(title, "", limit, 0);
        Command command = new Command(Game.okLabel, 4, 0);
        textbox.addCommand(command);
        Command command1 = new Command(scramble(""), 3, 0);
        textbox.addCommand(command1);
        TextBoxListener listener = new TextBoxListener(this, textbox);
        textbox.setCommandListener(listener);
        // A failing setConstraints is printed and the box is still shown.
        try {
            if (inputMode == 2)
                textbox.setConstraints(65536);
            else if (inputMode == 1)
                textbox.setConstraints(2);
            else
                textbox.setConstraints(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textbox.setString(text);
        textbox.setMaxSize(limit);
        Display.getDisplay(AppMidlet.instance).setCurrent(textbox);
    }

    /**
     * Unlike render, clips to the field's interior after drawing the box, so scrolled text is cut
     * at the field edges.
     */
    public final void draw(GraphicsContext il) {
        il.setClip(0, 0, Screen.width, Screen.height);
        boolean flag = focused;
        if (inputMode == 2)
            displayText = maskedText;
        else
            displayText = text;
        if (displayText.equals(""))
            displayText = hint;
        int textX = 4 + scrollX + x;
        int textY = y + (height - Fonts.main.getHeight()) / 2;
        Widgets.drawFieldBox(il, flag, x, y, width, height, textX, textY, displayText);
        il.setClip(x + 3, y + 1, width - 4, height - 4);
        il.setColor(0);
        if (focused && tapTimer == 0 && (cursorHold > 0 || (blinkCounter / 5) % 2 == 0)) {
            il.setColor(0xaaaaaa);
            il.fillRect(5 + scrollX + x + Fonts.main.stringWidth(displayText.substring(0, position)) - 1,
                    y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    public static void initTables() {
        tapDelayIndex = 2;
        // Tick counts for the multi-tap window; tapDelayIndex 2 selects 20.
        tapDelays = new int[] {10, 15, 20};
        cursorHeight = 0;
        tableA = new String[] {
                "", scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), "", ""
        };
        tableB = new String[] {
                "", "", scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), "", ""
        };
        // Key code 11 cycles caseMode in accept.
        caseKey = 11;
    }

    // keeps the cursor inside the visible part of the field by adjusting the horizontal scroll
    private void trimLabel() {
        if (inputMode == 2)
            displayText = maskedText;
        else
            displayText = text;
        // When the text is scrolled left but its end is more than 17 pixels inside the right edge,
        // it is pulled back so the end sits 10 pixels from it; width 100, text 150 wide and
        // scrollX -80 give 70 < 83, so scrollX becomes -60.
        if (scrollX < 0 && Fonts.main.stringWidth(displayText) + scrollX < width - 4 - 13) {
            scrollX = width - 10 - Fonts.main.stringWidth(displayText);
        }
        // Cursor at or past the left edge: scroll so it lands 40 pixels in; a prefix 120 wide with
        // scrollX -130 gives -80.
        if (scrollX + Fonts.main.stringWidth(displayText.substring(0, position)) <= 0) {
            scrollX = -Fonts.main.stringWidth(displayText.substring(0, position));
            scrollX += 40;
        } else if (scrollX + Fonts.main.stringWidth(displayText.substring(0, position)) >= width - 12) {
            scrollX = width - 10 - Fonts.main.stringWidth(displayText.substring(0, position)) - 8;
        }
        // Never positive, so short text always starts at the left inset.
        if (scrollX > 0)
            scrollX = 0;
    }

    /**
     * Resets the same static fields to the same values as clearAll.
     */
    public static void clears() {
        tapDelayIndex = 0;
        tapDelays = null;
        cursorHeight = 0;
        tableA = null;
        tableB = null;
        qwerty = false;
        caseKey = 0;
    }

    static {
        // Runs on class load, so the tables exist before any field is constructed.
        Static.regClass(67);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(47);
        initTables();
    }
}
