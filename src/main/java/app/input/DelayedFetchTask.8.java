/*
 * A single-line text field that supports phone-keypad multi-tap entry, direct typing on QWERTY
 * keyboards, a password mode and a full-screen TextBox editor. handleKey edits text and the cursor
 * and arms a pending timeout, tick counts that timeout down to end a multi-tap cycle and opens the
 * TextBox when the pointer hits the field, and process or sync draws the text at a horizontal
 * scroll offset with a blinking cursor. Key tables, timeouts and caseKey are static and are filled
 * by init; release and clears null them, so init must run again before any key is handled.
 */
package app.input;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class DelayedFetchTask implements TaskCallback {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    /**
     * Index into timeouts; init sets it to 2, so each pending key lasts timeouts[2] = 20 ticks.
     */
    private static int timeoutIndex;
    private static int[] timeouts;
    /**
     * Static and shared by all fields; each constructor overwrites it with the current font height
     * plus one.
     */
    private static int cursorHeight;
    private static String[] textKeys;
    private static String[] alnumKeys;
    public String label = "";
    public String hint = "";
    private String text = "";
    private String maskedText = "";
    private String displayText = "";
    private int cursor = 0;
    private int ticks = 0;
    private int maxLength = 500;
    private int scrollX = 0;
    /**
     * -1984 marks that no key is pending, so the next digit starts a new character instead of
     * cycling the previous one.
     */
    private int lastKey = -1984;
    /**
     * Ticks left before the pending multi-tap character is committed; while above zero the cursor
     * is hidden and password mode shows that character in clear.
     */
    private int pendingTimeout = 0;
    private int tapIndex = 0;
    /**
     * Ticks during which the cursor stays drawn regardless of blink phase; set to 10 after each
     * cursor move.
     */
    private int cursorHold = 10;
    private int mode = 0; // 0: text, 1: numeric, 2: password, 3: alphanumeric
    public static boolean qwerty;
    /**
     * 0 gives lower case, 1 and 2 upper case, 3 takes the last character of the key's group; 1
     * drops back to 0 after one character.
     */
    private int caseMode = 0;
    private static int caseKey;
    public boolean editing;
    public String title = "";
    public Ticker timer;

    static {
        Static.regClass(67);
        cinitclone();
    }

    public DelayedFetchTask() {
        text = "";
        // cursorHeight is static, so creating a field also resets the cursor height used by every
        // other field.
        cursorHeight = Fonts.current.getHeight() + 1;
        timer = new Ticker(Settings.scheduler, this, 1000, null);
        // The keyboard choice stored by handleKey is read back here, so a QWERTY keyboard seen
        // once stays on for later fields.
        if (Settings.getInt(mask("")) == 1) {
            qwerty = true;
        }
    }

    public static void cinitclone() {
        Resources.require(47);
        init();
    }

    public final void dispatch(int i, Object obj) {
        switch (i) {
            case 1000:
                // Code 1000 deletes one character exactly as a delete key would.
                charDelete();
                break;
            default:
                break;
        }
    }

    public final void setMode(int i) {
        mode = i;
    }

    public final void setText(String s) {
        if (s != null) {
            lastKey = -1984;
            pendingTimeout = 0;
            tapIndex = 0;
            text = s;
            displayText = s;
            updateMasked();
            cursor = s.length();
            // Resets multi-tap state first so the new text is not treated as a character being
            // cycled.
            scroll();
        }
    }

    public final void process(Painter painter) {
        boolean flag = focused;
        if (mode == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        if (displayText.equals("")) {
            displayText = hint;
        }
        // Text starts at 4 + scrollX + x; since scrollX is never positive, long text shifts left
        // to keep the cursor in view.
        FieldRenderer.draw(painter, flag, x, y, width, 4 + scrollX + x,
                y + (height - Fonts.current.getHeight()) / 2, displayText);
        painter.setColor(0);
        // blinking cursor, kept visible while a key is pending or right after moving
        if (focused && pendingTimeout == 0 && (cursorHold > 0 || ticks / 5 % 2 == 0)) {
            painter.setColor(0xaaaaaa);
            // The one-pixel cursor sits at the end of the prefix before the cursor; for x = 10,
            // scrollX = 0 and a 30-pixel prefix it lands at x = 44.
            painter.fill(5 + scrollX + x + Fonts.current.stringWidth(displayText.substring(0, cursor)) - 1,
                    y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    /**
     * Returns false after a QWERTY character, a case change or a cursor move, and true for
     * deletes, keypad digits and keys it does not handle.
     */
    public final boolean handleKey(int i) {
        // 8, -8 and 204 delete the character before the cursor
        if (i != 8 && i != -8 && i != 204) {
            // Any key code in 65..122 switches to QWERTY handling and stores that choice in
            // Settings.
            if (i >= 65 && i <= 122 && !qwerty) {
                qwerty = true;
                Settings.setInt(mask(""), 1);
            }
            if (qwerty) {
                if (i == 45) {
                    // A second '-' before the timeout runs out replaces the '-' just typed with
                    // '_' rather than adding another character.
                    if (i == lastKey && pendingTimeout > 0 && cursor > 0 && text.charAt(cursor - 1) == '-') {
                        String s = new StringBuffer().append(text.substring(0, cursor - 1)).append('_').toString();
                        if (cursor < text.length()) {
                            s = new StringBuffer().append(s).append(text.substring(cursor, text.length())).toString();
                        }
                        text = s;
                        displayText = text;
                        updateMasked();
                        scroll();
                        lastKey = -1984;
                        return false;
                    }
                    lastKey = 45;
                    pendingTimeout = timeouts[timeoutIndex];
                }
                // In QWERTY mode every printable code is inserted directly; codes below 32 fall
                // through to the keypad handling below.
                if (i >= 32) {
                    charAppend(i);
                    return false;
                }
            }
            if (i == caseKey) {
                caseMode++;
                if (caseMode > 3) {
                    caseMode = 0;
                }
                // One tick of pending timeout lets tick see caseKey as the last key, so a one-shot
                // capital is not cancelled before it is typed.
                pendingTimeout = 1;
                lastKey = i;
                return false;
            }
            // '*' and '#' use the last two key groups
            if (i == 42) {
                i = 58;
            }
            if (i == 35) {
                i = 59;
            }
            // Codes 48..59 index the key groups as i - 48, so '*' uses group 10 and '#' group 11.
            if (i >= 48 && i <= 59) {
                if (mode != 0 && mode != 2 && mode != 3) {
                    if (mode == 1) {
                        charAppend(i);
                        pendingTimeout = 1;
                    }
                } else {
                    String[] keys;
                    if (mode != 2 && mode != 3) {
                        keys = textKeys;
                    } else {
                        keys = alnumKeys;
                    }
                    // Example: pressing the '2' key twice before the timeout inserts character 0
                    // of group 2, then replaces it with character 1; a third press with a group of
                    // length 3 wraps tapIndex to 0.
                    if (i == lastKey) {
                        // same key again: cycle to the next character of its group
                        tapIndex = (tapIndex + 1) % keys[i - 48].length();
                        char c = keys[i - 48].charAt(tapIndex);
                        char ch;
                        if (caseMode == 0) {
                            ch = Character.toLowerCase(c);
                        } else if (caseMode == 1) {
                            ch = Character.toUpperCase(c);
                        } else if (caseMode == 2) {
                            ch = Character.toUpperCase(c);
                        } else {
                            ch = keys[i - 48].charAt(keys[i - 48].length() - 1);
                        }
                        // Replaces the character just before the cursor instead of inserting, so
                        // the cursor does not move while cycling.
                        String s = new StringBuffer().append(text.substring(0, cursor - 1)).append(ch).toString();
                        if (cursor < text.length()) {
                            s = new StringBuffer().append(s).append(text.substring(cursor, text.length())).toString();
                        }
                        text = s;
                        pendingTimeout = timeouts[timeoutIndex];
                        updateMasked();
                    } else if (text.length() < maxLength) {
                        // A different key pressed while one-shot upper case is still pending ends
                        // it, so only one capital is produced.
                        if (caseMode == 1 && lastKey != -1984) {
                            caseMode = 0;
                        }
                        tapIndex = 0;
                        char c = keys[i - 48].charAt(tapIndex);
                        char ch;
                        if (caseMode == 0) {
                            ch = Character.toLowerCase(c);
                        } else if (caseMode == 1) {
                            ch = Character.toUpperCase(c);
                        } else if (caseMode == 2) {
                            ch = Character.toUpperCase(c);
                        } else {
                            ch = keys[i - 48].charAt(keys[i - 48].length() - 1);
                        }
                        String s = new StringBuffer().append(text.substring(0, cursor)).append(ch).toString();
                        if (cursor < text.length()) {
                            s = new StringBuffer().append(s).append(text.substring(cursor, text.length())).toString();
                        }
                        text = s;
                        pendingTimeout = timeouts[timeoutIndex];
                        cursor++;
                        updateMasked();
                        scroll();
                    }
                    lastKey = i;
                }
            } else {
                // Any other key ends the multi-tap cycle; 14 and 15 move the cursor left and right
                // and 19 opens the full-screen editor.
                tapIndex = 0;
                lastKey = -1984;
                if (i == 14) {
                    if (cursor > 0) {
                        cursor--;
                        scroll();
                        cursorHold = 10;
                        return false;
                    }
                } else if (i == 15) {
                    if (cursor < text.length()) {
                        cursor++;
                        scroll();
                        cursorHold = 10;
                        return false;
                    }
                } else {
                    if (i == 19) {
                        openTextBox();
                        return false;
                    }
                    lastKey = i;
                }
            }
            return true;
        }
        charDelete();
        return true;
    }

    /**
     * XORs character i with 48 + 29 * i, e.g. index 2 with 106; applying it twice returns the
     * input.
     */
    private static String mask(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 48 + i * 29;
        }
        return new String(chars);
    }

    public final void charDelete() {
        lastKey = -1984;
        // Removes the character before the cursor; nothing happens at position 0 or on empty text.
        if (cursor > 0 && text.length() > 0) {
            text = new StringBuffer().append(text.substring(0, cursor - 1))
                    .append(text.substring(cursor, text.length())).toString();
            cursor--;
            scroll();
            updateMasked();
        }
    }

    public final void setLimit(int i) {
        maxLength = i;
    }

    /**
     * Clears the static tables; handleKey needs init to run again before keypad or QWERTY '-'
     * input works.
     */
    public static void release() {
        timeoutIndex = 0;
        timeouts = null;
        cursorHeight = 0;
        textKeys = null;
        alnumKeys = null;
        qwerty = false;
        caseKey = 0;
    }

    public final void tick() {
        ticks++;
        if (pendingTimeout > 0) {
            pendingTimeout--;
            // When the timeout expires the pending character is committed: the cycle resets and
            // password mode masks it again.
            if (pendingTimeout == 0) {
                tapIndex = 0;
                // One-shot upper case ends once a character has been committed, but not when the
                // last key was caseKey itself.
                if (caseMode == 1 && lastKey != caseKey) {
                    caseMode = 0;
                }
                lastKey = -1984;
                updateMasked();
            }
        }
        if (cursorHold > 0) {
            cursorHold--;
        }
        if (Screen.pointerEnabled) {
            // When the active pane is the popup, the hit test subtracts the popup list's scroll so
            // the field's on-screen position is checked.
            if (Screen.activePane == Popup.current) {
                if (Popup.current == null) {
                    Popup.current = new Popup();
                }
                int offset = Popup.current.list.scrollY;
                if (!Screen.hitTest(x, y - offset, width, height)) {
                    focused = false;
                    return;
                }
                openTextBox();
                return;
            }
            // A hit on the field opens the TextBox; a tick without a hit takes focus away.
            if (Screen.hitTest(x, y, width, height)) {
                openTextBox();
                return;
            }
            focused = false;
        }
    }

    private void updateMasked() {
        if (mode == 2) {
            maskedText = "";
            for (int i = 0; i < text.length(); i++) {
                maskedText = new StringBuffer().append(maskedText).append("").toString();
            }
            // show the character still being typed
            if (pendingTimeout > 0 && cursor > 0) {
                maskedText = new StringBuffer().append(maskedText.substring(0, cursor - 1))
                        .append(text.charAt(cursor - 1))
                        .append(maskedText.substring(cursor, maskedText.length())).toString();
            }
        }
    }

    public static boolean isAlphanumeric(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    private void charAppend(int i) {
        // Password and alphanumeric modes accept only ASCII digits and letters; every mode stops
        // at maxLength.
        if ((mode != 2 && mode != 3 || i >= 48 && i <= 57 || i >= 65 && i <= 90 || i >= 97 && i <= 122)
                && text.length() < maxLength) {
            String s = new StringBuffer().append(text.substring(0, cursor)).append((char) i).toString();
            if (cursor < text.length()) {
                s = new StringBuffer().append(s).append(text.substring(cursor, text.length())).toString();
            }
            text = s;
            cursor++;
            updateMasked();
            scroll();
        }
    }

    public final String getBody() {
        return text;
    }

    public final void openTextBox() {
        // The box is seeded with the current text and limited to maxLength, and TextBoxListener
        // receives both commands.
        TextBox box = new TextBox(title, "", maxLength, 0);
        ((Displayable) box).addCommand(new Command(Settings.okLabel, 4, 0));
        ((Displayable) box).addCommand(new Command(mask(""), 3, 0));
        ((Displayable) box).setCommandListener(new TextBoxListener(this, box));
        // A failure to set the constraint value is printed and the box is still shown with the
        // current text.
        try {
            if (mode == 2) {
                box.setConstraints(0x10000);
            } else if (mode == 1) {
                box.setConstraints(2);
            } else {
                box.setConstraints(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        box.setString(text);
        box.setMaxSize(maxLength);
        Display.getDisplay(App.midlet).setCurrent(box);
    }

    public final void sync(Painter painter) {
        // Unlike process, sync resets the clip to the full screen, draws a box with the field's
        // height, then clips to the interior before drawing the cursor.
        painter.setClip(0, 0, Screen.width, Screen.height);
        boolean flag = focused;
        if (mode == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        if (displayText.equals("")) {
            displayText = hint;
        }
        FieldRenderer.drawBox(painter, flag, x, y, width, height, 4 + scrollX + x,
                y + (height - Fonts.current.getHeight()) / 2, displayText);
        painter.setClip(x + 3, y + 1, width - 4, height - 4);
        painter.setColor(0);
        if (focused && pendingTimeout == 0 && (cursorHold > 0 || ticks / 5 % 2 == 0)) {
            painter.setColor(0xaaaaaa);
            painter.fill(5 + scrollX + x + Fonts.current.stringWidth(displayText.substring(0, cursor)) - 1,
                    y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    public static void init() {
        timeoutIndex = 2;
        // Entry i of textKeys or alnumKeys is the character group for key code 48 + i, with '*'
        // and '#' mapped to the last two.
        timeouts = new int[]{10, 15, 20};
        cursorHeight = 0;
        textKeys = new String[]{"",
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                "", ""};
        alnumKeys = new String[]{"",
                "",
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                mask(""),
                "", ""};
        // Key code 11 cycles caseMode through 0..3.
        caseKey = 11;
    }

    // keeps the cursor inside the visible part of the field
    private void scroll() {
        if (mode == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        // When text gets shorter and its end would sit over 17 pixels left of the field's right
        // edge, the text is pulled right so its end sits 10 pixels from it.
        if (scrollX < 0 && Fonts.current.stringWidth(displayText) + scrollX < width - 4 - 13) {
            scrollX = width - 10 - Fonts.current.stringWidth(displayText);
        }
        // Example with width 100: a 120-pixel prefix at scrollX 0 reaches 88, so scrollX becomes
        // 82 - 120 = -38; a cursor left of the field jumps back 40 pixels of context.
        if (scrollX + Fonts.current.stringWidth(displayText.substring(0, cursor)) <= 0) {
            scrollX = -Fonts.current.stringWidth(displayText.substring(0, cursor));
            scrollX += 40;
        } else if (scrollX + Fonts.current.stringWidth(displayText.substring(0, cursor)) >= width - 12) {
            scrollX = width - 10 - Fonts.current.stringWidth(displayText.substring(0, cursor)) - 8;
        }
        // scrollX never goes positive, so short text always starts at the field's left padding.
        if (scrollX > 0) {
            scrollX = 0;
        }
    }

    /**
     * Resets the same statics as release.
     */
    public static void clears() {
        timeoutIndex = 0;
        timeouts = null;
        cursorHeight = 0;
        textKeys = null;
        alnumKeys = null;
        qwerty = false;
        caseKey = 0;
    }
}
