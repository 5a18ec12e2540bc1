/*
 * A single-line text field for a keypad phone screen. It keeps text, a cursor and a horizontal
 * scroll offset, and turns key codes into edits: directly once a full keyboard has been seen,
 * otherwise by multi-tap cycling through per-key letter tables. handleKey, backspace and
 * insertChar change text and cursor, then call updateMasked and updateScroll so the masked copy
 * and the scroll follow. tick must run once per frame: it counts down the tap and caret timers,
 * ends a pending multi-tap character, and on a pointer press either drops focus or hands editing
 * to a native TextBox through openTextBox. draw and paint render the field and caret from this
 * shared state; the static tables come from setUpTables, run by the static initializer, and are
 * emptied by resetStatics or clears.
 */
package app.ui2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class DelayedFetchTask implements TaskListener {

    /**
     * Field bounds in pixels, used both for drawing and for the pointer hit tests in tick.
     */
    public int x;

    public int y;

    public int width;

    public int height;

    /**
     * The caret is drawn only while this is true; tick clears it when a press lands outside the
     * field.
     */
    public boolean focused;

    /**
     * Picks the entry of tapDelays used as the multi-tap window; setUpTables sets 2, which gives
     * 20 ticks.
     */
    private static int tapDelayIndex;

    private static int[] tapDelays;

    /**
     * Height of the caret bar; each constructor sets it to the font height plus one.
     */
    private static int caretHeight;

    /**
     * Indexed by key minus 48, so entries 0 to 11 cover the digit keys and also '*' and '#' after
     * handleKey remaps them to 58 and 59.
     */
    private static String[] keyLetters;

    private static String[] altKeyLetters;

    public String title = "";

    public String placeholder = "";

    private String text = "";

    private String masked = "";

    /**
     * String last laid out: the masked copy in mode 2, otherwise the text, with placeholder used
     * when that is empty. The caret position and scroll are measured on it.
     */
    private String shown = "";

    /**
     * Insertion point, from 0 to text.length(); multi-tap replaces the character just before it.
     */
    private int cursor = 0;

    /**
     * Tick counter; the caret blinks on frame / 5 % 2, so it shows for 5 ticks and hides for 5.
     */
    private int frame = 0;

    private int maxLength = 500;

    /**
     * Horizontal text offset in pixels, added to x when drawing; updateScroll never leaves it
     * above 0.
     */
    private int scroll = 0;

    /**
     * -1984 means no key is pending. A repeat of this key while tapTimer runs cycles the last
     * character instead of inserting a new one.
     */
    private int lastKey = -1984;

    /**
     * Ticks left in the multi-tap window. While it is above 0 the caret is hidden and updateMasked
     * leaves the last typed character readable.
     */
    private int tapTimer = 0;

    private int tapIndex = 0;

    private int caretTimer = 10;

    /**
     * 1 inserts digits literally; 2 and 3 use altKeyLetters and accept only ASCII letters and
     * digits; 2 also draws the masked copy; 0 uses keyLetters.
     */
    private int inputMode = 0;

    /**
     * Set on the first key code in 65..122 and stored through Config, so later instances start in
     * keyboard mode.
     */
    public static boolean hasKeyboard;

    // 0 lower, 1 upper for the next letter, 2 upper, 3 last character of the key
    private int caseMode = 0;

    /**
     * Key code that steps caseMode; setUpTables sets it to 11.
     */
    private static int caseKey;

    public boolean dirty;

    public String hint = "";

    /**
     * Built with this object as listener and code 1000, the only code dispatch acts on, where it
     * calls backspace.
     */
    public GcReleaseTask repeatTask;

    static {
        Static.regClass(67);
        // Builds the tables when the class loads, before any constructor or handleKey reads them.
        cinitclone();
    }

    public DelayedFetchTask() {
        text = "";
        // Overrides the 0 that setUpTables stores, so the value depends on the current font.
        caretHeight = Fonts.font.height() + 1;
        repeatTask = new GcReleaseTask(Config.scheduler, this, 1000, null);
        // Restores the keyboard flag that handleKey stores the first time a letter key arrives.
        if (Config.getInt(xorDecode("")) == 1) {
            hasKeyboard = true;
        }
    }

    public static void cinitclone() {
        ObjectSink.setLimit(47);
        setUpTables();
    }

    /**
     * Code 1000 deletes one character; every other code is ignored.
     */
    public final void dispatch(int code, Object data) {
        switch (code) {
            case 1000:
                backspace();
                break;
            default:
                break;
        }
    }

    public final void setInputMode(int mode) {
        inputMode = mode;
    }

    /**
     * A null value is ignored. The multi-tap state is cleared so the next key cannot overwrite the
     * last new character, and the cursor moves to the end.
     */
    public final void setText(String value) {
        if (value != null) {
            lastKey = -1984;
            tapTimer = 0;
            tapIndex = 0;
            text = value;
            shown = value;
            updateMasked();
            cursor = value.length();
            updateScroll();
        }
    }

    public final void draw(Painter g) {
        boolean hasFocus = focused;
        if (inputMode == 2) {
            shown = masked;
        } else {
            shown = text;
        }
        if (shown.equals("")) {
            shown = placeholder;
        }
        // The text is centred vertically, and its x is shifted by scroll so long text slides left.
        Frames.drawField(g, hasFocus, x, y, width, 4 + scroll + x,
                y + (height - Fonts.font.height()) / 2, shown);
        g.setColor(0);
        // The caret stays solid for the 10 ticks after a cursor move (caretTimer), then blinks; it
        // is hidden while a multi-tap character is pending.
        if (focused && tapTimer == 0 && (caretTimer > 0 || frame / 5 % 2 == 0)) {
            g.setColor(11184810);
            g.fillRect(5 + scroll + x + Fonts.font.stringWidth(shown.substring(0, cursor)) - 1,
                    y + (height - caretHeight) / 2 + 1, 1, caretHeight);
        }
    }

    /**
     * Returns false when the key was used as an edit or cursor move, true otherwise. Keys 8, -8
     * and 204 always delete one character and return true.
     */
    public final boolean handleKey(int key) {
        if (key != 8 && key != -8 && key != 204) {
            if (key >= 65 && key <= 122 && !hasKeyboard) {
                hasKeyboard = true;
                Config.setInt(xorDecode(""), 1);
            }
            if (hasKeyboard) {
                if (key == 45) {
                    // a second '-' within the tap delay turns into '_'
                    if (key == lastKey && tapTimer > 0 && cursor > 0 && text.charAt(cursor - 1) == '-') {
                        text = new StringBuffer().append(text.substring(0, cursor - 1)).append('_').append(text.substring(cursor)).toString();
                        shown = text;
                        updateMasked();
                        updateScroll();
                        lastKey = -1984;
                        return false;
                    }
                    lastKey = 45;
                    tapTimer = tapDelays[tapDelayIndex];
                }
                // With a keyboard, every printable code is inserted as it is; codes below 32 fall
                // through to the keypad handling.
                if (key >= 32) {
                    insertChar(key);
                    return false;
                }
            }
            // caseMode steps 0, 1, 2, 3 and back to 0. tapTimer 1 ends the window on the next
            // tick, and lastKey = caseKey stops tick from dropping mode 1 then.
            if (key == caseKey) {
                caseMode++;
                if (caseMode > 3) {
                    caseMode = 0;
                }
                tapTimer = 1;
                lastKey = key;
                return false;
            }
            // '*' and '#' become 58 and 59, so they index entries 10 and 11 of the letter tables;
            // in mode 1 they are inserted as ':' and ';'.
            if (key == 42) {
                key = 58;
            }
            if (key == 35) {
                key = 59;
            }
            if (key >= 48 && key <= 59) {
                if (inputMode != 0 && inputMode != 2 && inputMode != 3) {
                    if (inputMode == 1) {
                        insertChar(key);
                        tapTimer = 1;
                    }
                } else {
                    String[] letters;
                    if (inputMode != 2 && inputMode != 3) {
                        letters = keyLetters;
                    } else {
                        letters = altKeyLetters;
                    }
                    if (key == lastKey) {
                        // same key again: cycle the character before the cursor
                        tapIndex = (tapIndex + 1) % letters[key - 48].length();
                        char ch = letters[key - 48].charAt(tapIndex);
                        char c;
                        if (caseMode == 0) {
                            c = Character.toLowerCase(ch);
                        } else if (caseMode == 1) {
                            c = Character.toUpperCase(ch);
                        } else if (caseMode == 2) {
                            c = Character.toUpperCase(ch);
                        } else {
                            // Mode 3 takes the key string's last character as stored, with no case
                            // change.
                            c = letters[key - 48].charAt(letters[key - 48].length() - 1);
                        }
                        String s = new StringBuffer().append(text.substring(0, cursor - 1)).append(c).toString();
                        if (cursor < text.length()) {
                            s = new StringBuffer().append(s).append(text.substring(cursor, text.length())).toString();
                        }
                        text = s;
                        tapTimer = tapDelays[tapDelayIndex];
                        updateMasked();
                    } else if (text.length() < maxLength) {
                        // Mode 1 covers a single letter: it is dropped here when another key is
                        // still pending, and in tick when that letter's window ends.
                        if (caseMode == 1 && lastKey != -1984) {
                            caseMode = 0;
                        }
                        tapIndex = 0;
                        char ch = letters[key - 48].charAt(tapIndex);
                        char c;
                        if (caseMode == 0) {
                            c = Character.toLowerCase(ch);
                        } else if (caseMode == 1) {
                            c = Character.toUpperCase(ch);
                        } else if (caseMode == 2) {
                            c = Character.toUpperCase(ch);
                        } else {
                            c = letters[key - 48].charAt(letters[key - 48].length() - 1);
                        }
                        String s = new StringBuffer().append(text.substring(0, cursor)).append(c).toString();
                        if (cursor < text.length()) {
                            s = new StringBuffer().append(s).append(text.substring(cursor, text.length())).toString();
                        }
                        text = s;
                        tapTimer = tapDelays[tapDelayIndex];
                        cursor++;
                        updateMasked();
                        updateScroll();
                    }
                    // Recorded even when maxLength blocked the insert, so a repeat press still
                    // counts as a cycle.
                    lastKey = key;
                }
            } else {
                // Any other key cancels multi-tap. 14 and 15 move the cursor left and right and
                // keep the caret solid for 10 ticks; 19 deletes.
                tapIndex = 0;
                lastKey = -1984;
                if (key == 14) {
                    if (cursor > 0) {
                        cursor--;
                        updateScroll();
                        caretTimer = 10;
                        return false;
                    }
                } else if (key == 15) {
                    if (cursor < text.length()) {
                        cursor++;
                        updateScroll();
                        caretTimer = 10;
                        return false;
                    }
                } else {
                    if (key == 19) {
                        backspace();
                        return false;
                    }
                    // Unhandled codes are kept in lastKey and returned as true for the caller.
                    lastKey = key;
                }
            }
            return true;
        }
        backspace();
        return true;
    }

    /**
     * XORs character i with 48 + 29 * i (48, 77, 106, ...); running it twice returns the input.
     */
    private static String xorDecode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 48 + i * 29;
        }
        return new String(cs);
    }

    /**
     * Removes the character before the cursor, or does nothing at position 0. Clearing lastKey
     * makes the next digit start a new character.
     */
    public final void backspace() {
        lastKey = -1984;
        if (cursor > 0 && text.length() > 0) {
            text = new StringBuffer().append(text.substring(0, cursor - 1))
                    .append(text.substring(cursor, text.length())).toString();
            cursor--;
            updateScroll();
            updateMasked();
        }
    }

    public final void setMaxLength(int value) {
        maxLength = value;
    }

    /**
     * Empties every static table and flag; clears does the same.
     */
    public static void resetStatics() {
        tapDelayIndex = 0;
        tapDelays = null;
        caretHeight = 0;
        keyLetters = null;
        altKeyLetters = null;
        hasKeyboard = false;
        caseKey = 0;
    }

    /**
     * The multi-tap and caret timers count in calls to this method.
     */
    public final void tick() {
        frame++;
        if (tapTimer > 0) {
            tapTimer--;
            // When the window ends, the pending character is final and is masked again in password
            // mode.
            if (tapTimer == 0) {
                tapIndex = 0;
                if (caseMode == 1 && lastKey != caseKey) {
                    caseMode = 0;
                }
                lastKey = -1984;
                updateMasked();
            }
        }
        if (caretTimer > 0) {
            caretTimer--;
        }
        // On the form screen the field moves with the form's content, so the hit test subtracts
        // scrollY from y. A press inside opens the native editor, a press outside removes focus.
        if (MainCanvas.pointerPressed) {
            if (MainCanvas.current == FormScreen.instance) {
                if (FormScreen.instance == null) {
                    FormScreen.instance = new FormScreen();
                }
                int offset = FormScreen.instance.content.scrollY;
                if (!MainCanvas.pointerIn(x, y - offset, width, height)) {
                    focused = false;
                    return;
                }
                openTextBox();
                return;
            }
            if (MainCanvas.pointerIn(x, y, width, height)) {
                openTextBox();
                return;
            }
            focused = false;
        }
    }

    private void updateMasked() {
        // Only mode 2 keeps a masked copy; in other modes masked is left unchanged.
        if (inputMode == 2) {
            masked = "";
            for (int i = 0; i < text.length(); i++) {
                masked = new StringBuffer().append(masked).append("").toString();
            }
            // the character just typed stays visible until the tap delay runs out
            if (tapTimer > 0 && cursor > 0) {
                // Shows the character just typed at the cursor position until tapTimer runs out.
                masked = new StringBuffer().append(masked.substring(0, cursor - 1))
                        .append(text.charAt(cursor - 1))
                        .append(masked.substring(cursor, masked.length())).toString();
            }
        }
    }

    /**
     * ASCII ranges only; accented and other letters return false.
     */
    public static boolean isAlphanumeric(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * Modes 2 and 3 accept only ASCII digits and letters, other modes accept any code, and nothing
     * is added once the text reaches maxLength.
     */
    private void insertChar(int key) {
        if ((inputMode != 2 && inputMode != 3 || key >= 48 && key <= 57 || key >= 65 && key <= 90
                || key >= 97 && key <= 122) && text.length() < maxLength) {
            String s = new StringBuffer().append(text.substring(0, cursor)).append((char) key).toString();
            if (cursor < text.length()) {
                s = new StringBuffer().append(s).append(text.substring(cursor, text.length())).toString();
            }
            text = s;
            cursor++;
            updateMasked();
            updateScroll();
        }
    }

    public final String getText() {
        return text;
    }

    /**
     * Opens the platform editor titled with hint, with command types 4 and 3 (OK and CANCEL in
     * MIDP), and passes this field and the box to TextBoxCommands.
     */
    public final void openTextBox() {
        TextBox box;
        ((Displayable) (box = new TextBox(hint, "", maxLength, 0)))
                .addCommand(new Command(Config.okLabel, 4, 0));
        ((Displayable) box).addCommand(new Command(xorDecode(""), 3, 0));
        ((Displayable) box).setCommandListener(new TextBoxCommands(this, box));
        try {
            // 65536, 2 and 0 match MIDP's PASSWORD, NUMERIC and ANY constraints. If setting one
            // throws, the trace is printed and the box still opens.
            if (inputMode == 2) {
                box.setConstraints(65536);
            } else if (inputMode == 1) {
                box.setConstraints(2);
            } else {
                box.setConstraints(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        box.setString(text);
        box.setMaxSize(maxLength);
        Display.getDisplay(AppMidlet.instance).setCurrent(box);
    }

    /**
     * Same state as draw, but clipped first to the screen and then to the field interior so text
     * and caret stay inside the frame.
     */
    public final void paint(Painter g) {
        g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
        boolean hasFocus = focused;
        if (inputMode == 2) {
            shown = masked;
        } else {
            shown = text;
        }
        if (shown.equals("")) {
            shown = placeholder;
        }
        Frames.drawFieldBox(g, hasFocus, x, y, width, height, 4 + scroll + x,
                y + (height - Fonts.font.height()) / 2, shown);
        g.setClip(x + 3, y + 1, width - 4, height - 4);
        g.setColor(0);
        if (focused && tapTimer == 0 && (caretTimer > 0 || frame / 5 % 2 == 0)) {
            g.setColor(11184810);
            g.fillRect(5 + scroll + x + Fonts.font.stringWidth(shown.substring(0, cursor)) - 1,
                    y + (height - caretHeight) / 2 + 1, 1, caretHeight);
        }
    }

    public static void setUpTables() {
        tapDelayIndex = 2;
        // Multi-tap windows of 10, 15 or 20 ticks.
        tapDelays = new int[]{10, 15, 20};
        caretHeight = 0;
        keyLetters = new String[]{"",
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                "", ""};
        altKeyLetters = new String[]{"",
                "",
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                xorDecode(""),
                "", ""};
        caseKey = 11;
    }

    // keeps the character before the cursor inside the visible area
    private void updateScroll() {
        if (inputMode == 2) {
            shown = masked;
        } else {
            shown = text;
        }
        // When the whole string plus the offset fits inside width - 17, the offset is reset so the
        // string's end sits at width - 10.
        if (scroll < 0 && Fonts.font.stringWidth(shown) + scroll < width - 4 - 13) {
            scroll = width - 10 - Fonts.font.stringWidth(shown);
        }
        // A caret left of the edge jumps to 40 px in. A caret past width - 12 is placed at width -
        // 18: width 100, caret text 120 px, scroll 0 gives -38, so the caret sits at 82.
        if (scroll + Fonts.font.stringWidth(shown.substring(0, cursor)) <= 0) {
            scroll = -Fonts.font.stringWidth(shown.substring(0, cursor));
            scroll += 40;
        } else if (scroll + Fonts.font.stringWidth(shown.substring(0, cursor)) >= width - 12) {
            scroll = width - 10 - Fonts.font.stringWidth(shown.substring(0, cursor)) - 8;
        }
        // Keeps short text starting at the left edge.
        if (scroll > 0) {
            scroll = 0;
        }
    }

    /**
     * Same reset as resetStatics.
     */
    public static void clears() {
        tapDelayIndex = 0;
        tapDelays = null;
        caretHeight = 0;
        keyLetters = null;
        altKeyLetters = null;
        hasKeyboard = false;
        caseKey = 0;
    }
}
