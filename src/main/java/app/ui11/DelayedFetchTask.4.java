/*
 * A single-line text input field that works on keypad and full-keyboard devices. handleKey turns
 * key codes into edits of text at cursor, either by multi-tap cycling through per-key character
 * tables or, once a letter key code has been seen, by inserting characters directly. Each edit
 * then calls updateMasked and updateScroll so the masked copy and the scroll offset follow text
 * and cursor. tick counts down the multi-tap window and cursor hold, and opens a TextBox editor on
 * a pointer press inside the field; render and paint draw the visible text and a blinking cursor.
 * The static tables come from initTables, run by the static initializer, and are cleared by
 * resetStatics or clears.
 */
package app.ui11;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class DelayedFetchTask
        implements TaskBase {

    /**
     * Field bounds in pixels, used both for drawing and for pointer hit tests in tick.
     */
    public int x;

    public int y;

    public int width;

    public int height;

    /**
     * Chooses the active look when drawing and allows the cursor; tick clears it when a press
     * lands outside the field.
     */
    public boolean focused;

    /**
     * Selects the entry of tapTimeouts used; initTables sets 2, giving a 20-tick multi-tap window.
     */
    private static int timeoutIndex;

    private static int[] tapTimeouts;

    private static int cursorHeight;

    /**
     * Character cycles indexed by key - 48 for key codes 48..59, after '*' and '#' are remapped to
     * 58 and 59.
     */
    private static String[] letterKeys;

    /**
     * Same layout as letterKeys, used instead in input modes 2 and 3.
     */
    private static String[] passwordKeys;

    public String caption = "";

    public String placeholder = "";

    private String text = "";

    /**
     * Shown in place of text when inputMode is 2.
     */
    private String maskedText = "";

    private String shownText = "";

    private int cursor = 0;

    /**
     * Counts tick calls; ticks / 5 % 2 makes the cursor show for 5 ticks and hide for 5.
     */
    private int ticks = 0;

    private int maxLength = 500;

    /**
     * Pixel offset added to the text x position; updateScroll keeps it at or below zero.
     */
    private int scrollX = 0;

    // -1984 means no key is pending for multi-tap input
    private int lastKey = -1984;

    /**
     * Ticks left before the pending multi-tap character is committed; while it is above zero the
     * cursor is not drawn and the same key cycles instead of inserting.
     */
    private int tapTimer = 0;

    private int tapIndex = 0;

    /**
     * Ticks for which the cursor stays solid after it moved, so it does not vanish in the hidden
     * half of the blink.
     */
    private int cursorHold = 10;

    /**
     * In modes 0, 2 and 3 digit keys multi-tap, in mode 1 they insert directly, and other values
     * ignore them.
     */
    private int inputMode = 0;

    /**
     * Shared by all instances and stored through AppState, so once a letter key is seen every
     * field uses direct insertion.
     */
    public static boolean qwertyKeyboard;

    /**
     * Cycles 0, 1, 2, 3 on the shift key: lower case, upper case for one character, upper case
     * held, and the last character of the key string.
     */
    private int caseMode = 0;

    private static int shiftKey;

    public boolean dirty;

    public String title = "";

    /**
     * The 1000 passed here is the event code that onEvent answers by deleting a character.
     */
    public FrameTask timer;

    static {
        Static.regClass(67);
        cinitclone();
    }

    public DelayedFetchTask() {
        text = "";
        // Static, so each new field rewrites it for all fields; initTables sets it to 0.
        cursorHeight = Resources.font.getHeight() + 1;
        timer = new FrameTask(AppState.scheduler, this, 1000, null);
        if (AppState.getInt(decode("")) == 1) {
            qwertyKeyboard = true;
        }
    }

    public static void cinitclone() {
        Loader.load(47);
        initTables();
    }

    /**
     * Only event 1000 has an effect; every other event is ignored.
     */
    public final void onEvent(int event, Object data) {
        switch (event) {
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
     * A null source leaves the field unchanged; otherwise any pending multi-tap is dropped and the
     * cursor goes to the end.
     */
    public final void setSource(String s) {
        if (s != null) {
            lastKey = -1984;
            tapTimer = 0;
            tapIndex = 0;
            text = s;
            shownText = s;
            updateMasked();
            cursor = s.length();
            updateScroll();
        }
    }

    public final void render(GameCanvas canvas) {
        boolean active = focused;
        if (inputMode == 2) {
            shownText = maskedText;
        } else {
            shownText = text;
        }
        if (shownText.equals("")) {
            shownText = placeholder;
        }
        TextRenderer.drawText(canvas, active, x, y, width, 4 + scrollX + x,
                y + (height - Resources.font.getHeight()) / 2, shownText);
        canvas.setColor(0);
        // blinking cursor, kept visible for a while after it moved
        if (focused && tapTimer == 0 && (cursorHold > 0 || ticks / 5 % 2 == 0)) {
            canvas.setColor(0xAAAAAA);
            // The cursor sits at the text origin plus the width of the text before it; with x 10,
            // scrollX 0 and a 30-pixel prefix it is drawn at 44.
            canvas.fillRect(5 + scrollX + x + Resources.font.stringWidth(shownText.substring(0, cursor)) - 1,
                    y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    /**
     * Returns false after a direct insert, a shift press, an actual cursor move or key 19;
     * multi-tap digits, unknown keys and keys 8, -8 and 204, which delete before the cursor,
     * return true.
     */
    public final boolean handleKey(int key) {
        if (key != 8 && key != -8 && key != 204) {
            // a letter key code means the device has a full keyboard
            if (key >= 65 && key <= 122 && !qwertyKeyboard) {
                qwertyKeyboard = true;
                AppState.setInt(decode(""), 1);
            }
            if (qwertyKeyboard) {
                // Pressing '-' again inside the tap window turns the previous dash into '_'; a
                // first press arms the timer and falls through to insert '-'.
                if (key == 45) {
                    if (key == lastKey && tapTimer > 0 && cursor > 0 && text.charAt(cursor - 1) == '-') {
                        String s = new StringBuffer().append(text.substring(0, cursor - 1)).append('_').toString();
                        if (cursor < text.length()) {
                            s = new StringBuffer().append(s).append(text.substring(cursor, text.length())).toString();
                        }
                        text = s;
                        shownText = text;
                        updateMasked();
                        updateScroll();
                        lastKey = -1984;
                        return false;
                    }
                    lastKey = 45;
                    tapTimer = tapTimeouts[timeoutIndex];
                }
                // Codes from 32 up are inserted as characters; lower codes fall through to shift,
                // digit and navigation handling.
                if (key >= 32) {
                    insertChar(key);
                    return false;
                }
            }
            if (key == shiftKey) {
                caseMode++;
                if (caseMode > 3) {
                    caseMode = 0;
                }
                // A timer of 1 lets the next tick clear lastKey without dropping caseMode, since
                // lastKey is then the shift key.
                tapTimer = 1;
                lastKey = key;
                return false;
            }
            // Remaps '*' and '#' to slots 10 and 11 of the tables; in mode 1 they therefore insert
            // ':' and ';'.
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
                    String[] keys;
                    if (inputMode != 2 && inputMode != 3) {
                        keys = letterKeys;
                    } else {
                        keys = passwordKeys;
                    }
                    // Replaces the character before the cursor, which the previous press of this
                    // key inserted; with a 4-character key string and tapIndex 3 the next index
                    // wraps to 0.
                    if (key == lastKey) {
                        // same key again: cycle the last typed character
                        tapIndex = (tapIndex + 1) % keys[key - 48].length();
                        char c = keys[key - 48].charAt(tapIndex);
                        char ch;
                        if (caseMode == 0) {
                            ch = Character.toLowerCase(c);
                        } else if (caseMode == 1) {
                            ch = Character.toUpperCase(c);
                        } else if (caseMode == 2) {
                            ch = Character.toUpperCase(c);
                        } else {
                            // This case ignores tapIndex and always takes the key string's last
                            // character.
                            ch = keys[key - 48].charAt(keys[key - 48].length() - 1);
                        }
                        String s = new StringBuffer().append(text.substring(0, cursor - 1)).append(ch).toString();
                        if (cursor < text.length()) {
                            s = new StringBuffer().append(s).append(text.substring(cursor, text.length())).toString();
                        }
                        text = s;
                        tapTimer = tapTimeouts[timeoutIndex];
                        updateMasked();
                    } else if (text.length() < maxLength) {
                        // One-shot upper case falls back to lower when this press follows another
                        // still-pending key.
                        if (caseMode == 1 && lastKey != -1984) {
                            caseMode = 0;
                        }
                        tapIndex = 0;
                        char c = keys[key - 48].charAt(tapIndex);
                        char ch;
                        if (caseMode == 0) {
                            ch = Character.toLowerCase(c);
                        } else if (caseMode == 1) {
                            ch = Character.toUpperCase(c);
                        } else if (caseMode == 2) {
                            ch = Character.toUpperCase(c);
                        } else {
                            ch = keys[key - 48].charAt(keys[key - 48].length() - 1);
                        }
                        String s = new StringBuffer().append(text.substring(0, cursor)).append(ch).toString();
                        if (cursor < text.length()) {
                            s = new StringBuffer().append(s).append(text.substring(cursor, text.length())).toString();
                        }
                        text = s;
                        tapTimer = tapTimeouts[timeoutIndex];
                        cursor++;
                        updateMasked();
                        updateScroll();
                    }
                    lastKey = key;
                }
            } else {
                // Any non-digit key ends the pending multi-tap.
                tapIndex = 0;
                lastKey = -1984;
                // 14 moves left and 15 moves right, restarting cursorHold; a move past either end
                // returns true.
                if (key == 14) {
                    if (cursor > 0) {
                        cursor--;
                        updateScroll();
                        cursorHold = 10;
                        return false;
                    }
                } else if (key == 15) {
                    if (cursor < text.length()) {
                        cursor++;
                        updateScroll();
                        cursorHold = 10;
                        return false;
                    }
                } else {
                    if (key == 19) {
                        backspace();
                        return false;
                    }
                    lastKey = key;
                }
            }
            return true;
        }
        backspace();
        return true;
    }

    /**
     * XORs each character with 48 + 29 * i, so indexes 0, 1 and 2 use 48, 77 and 106; running it
     * twice restores the input.
     */
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 48 + i * 29;
        }
        return new String(cs);
    }

    // deletes the character before the cursor
    public final void backspace() {
        // Clearing lastKey makes the next press of the same key insert a new character instead of
        // cycling the deleted one.
        lastKey = -1984;
        if (cursor > 0 && text.length() > 0) {
            text = new StringBuffer().append(text.substring(0, cursor - 1))
                    .append(text.substring(cursor, text.length())).toString();
            cursor--;
            updateScroll();
            updateMasked();
        }
    }

    /**
     * Only later inserts and the TextBox see the new limit; text already longer is not trimmed.
     */
    public final void setLimit(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * After this, initTables must run again before digit keys are handled, since the tables are
     * null.
     */
    public static void resetStatics() {
        timeoutIndex = 0;
        tapTimeouts = null;
        cursorHeight = 0;
        letterKeys = null;
        passwordKeys = null;
        qwertyKeyboard = false;
        shiftKey = 0;
    }

    public final void tick() {
        ticks++;
        if (tapTimer > 0) {
            tapTimer--;
            // The window ran out: the pending character is committed, one-shot upper case ends
            // unless shift was the last key, and the mask is rebuilt so the character is hidden.
            if (tapTimer == 0) {
                tapIndex = 0;
                if (caseMode == 1 && lastKey != shiftKey) {
                    caseMode = 0;
                }
                lastKey = -1984;
                updateMasked();
            }
        }
        if (cursorHold > 0) {
            cursorHold--;
        }
        if (Device.pointerPressed) {
            if (Device.currentScreen == FormScreen.instance) {
                if (FormScreen.instance == null) {
                    FormScreen.instance = new FormScreen();
                }
                // On the form screen the field's y is in scrolled content, so the scroller offset
                // is subtracted; y 200 with offset 150 is tested at 50.
                int scroll = FormScreen.instance.scroller.offset;
                if (!Device.hitTest(x, y - scroll, width, height)) {
                    focused = false;
                    return;
                }
                openEditor();
                return;
            }
            if (Device.hitTest(x, y, width, height)) {
                openEditor();
                return;
            }
            // A press outside the field removes focus.
            focused = false;
        }
    }

    // rebuilds the password mask; the last typed character stays visible while multi-tap is pending
    private void updateMasked() {
        if (inputMode == 2) {
            maskedText = "";
            for (int i = 0; i < text.length(); i++) {
                maskedText = new StringBuffer().append(maskedText).append("").toString();
            }
            // While multi-tap is pending the character before the cursor is shown unmasked.
            if (tapTimer > 0 && cursor > 0) {
                maskedText = new StringBuffer().append(maskedText.substring(0, cursor - 1))
                        .append(text.charAt(cursor - 1))
                        .append(maskedText.substring(cursor, maskedText.length())).toString();
            }
        }
    }

    /**
     * Only ASCII digits and letters count.
     */
    public static boolean isAlphanumeric(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    private void insertChar(int key) {
        // Modes 2 and 3 accept only ASCII letters and digits; other modes take any code, and all
        // modes stop at maxLength.
        if ((inputMode != 2 && inputMode != 3 || key >= 48 && key <= 57 || key >= 65 && key <= 90 || key >= 97 && key <= 122)
                && text.length() < maxLength) {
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

    // opens the system text editor for this field
    public final void openEditor() {
        TextBox box = new TextBox(title, "", maxLength, 0);
        ((Displayable) box).addCommand(new Command(AppState.okLabel, 4, 0));
        ((Displayable) box).addCommand(new Command(decode(""), 3, 0));
        ((Displayable) box).setCommandListener(new EditorListener(this, box));
        // A failure to set constraints is printed and the box is still shown with the current
        // text.
        try {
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
        Display.getDisplay(MainMidlet.instance).setCurrent(box);
    }

    public final void paint(GameCanvas canvas) {
        // Paint first clips to the whole screen so the frame is drawn, then narrows the clip to
        // the interior so text and cursor stay inside it.
        canvas.setClip(0, 0, Device.screenWidth, Device.screenHeight);
        boolean active = focused;
        if (inputMode == 2) {
            shownText = maskedText;
        } else {
            shownText = text;
        }
        if (shownText.equals("")) {
            shownText = placeholder;
        }
        TextRenderer.drawFramedText(canvas, active, x, y, width, height, 4 + scrollX + x,
                y + (height - Resources.font.getHeight()) / 2, shownText);
        canvas.setClip(x + 3, y + 1, width - 4, height - 4);
        canvas.setColor(0);
        if (focused && tapTimer == 0 && (cursorHold > 0 || ticks / 5 % 2 == 0)) {
            canvas.setColor(0xAAAAAA);
            canvas.fillRect(5 + scrollX + x + Resources.font.stringWidth(shownText.substring(0, cursor)) - 1,
                    y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    public static void initTables() {
        timeoutIndex = 2;
        tapTimeouts = new int[]{10, 15, 20};
        cursorHeight = 0;
        // Slots 0, 10 and 11 hold plain empty strings; the rest are decoded at load.
        letterKeys = new String[]{"",
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                "", ""};
        passwordKeys = new String[]{"",
                "",
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                "", ""};
        shiftKey = 11;
    }

    // keeps the cursor inside the visible part of the field
    private void updateScroll() {
        if (inputMode == 2) {
            shownText = maskedText;
        } else {
            shownText = text;
        }
        // After a deletion the scrolled text may end short of the right edge; with width 100, text
        // width 60 and scrollX -20 this gives 30, later clamped to 0.
        if (scrollX < 0 && Resources.font.stringWidth(shownText) + scrollX < width - 4 - 13) {
            scrollX = width - 10 - Resources.font.stringWidth(shownText);
        }
        // A cursor left of the visible area is brought 40 pixels in; a 200-pixel prefix with
        // scrollX -210 gives -160.
        if (scrollX + Resources.font.stringWidth(shownText.substring(0, cursor)) <= 0) {
            scrollX = -Resources.font.stringWidth(shownText.substring(0, cursor));
            scrollX += 40;
        } else if (scrollX + Resources.font.stringWidth(shownText.substring(0, cursor)) >= width - 12) {
            scrollX = width - 10 - Resources.font.stringWidth(shownText.substring(0, cursor)) - 8;
        }
        // Never positive, so short text stays aligned to the left edge.
        if (scrollX > 0) {
            scrollX = 0;
        }
    }

    /**
     * Does the same as resetStatics.
     */
    public static void clears() {
        timeoutIndex = 0;
        tapTimeouts = null;
        cursorHeight = 0;
        letterKeys = null;
        passwordKeys = null;
        qwertyKeyboard = false;
        shiftKey = 0;
    }
}
