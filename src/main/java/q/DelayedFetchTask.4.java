/*
 * A single-line text input widget for keypad phones. It holds the text, a cursor index into it and
 * a horizontal scroll offset, and turns key codes into characters either directly (QWERTY) or by
 * multi-tap cycling through per-key character tables. It draws itself with a blinking caret. The
 * timer sends event 1000 to processEvent, which runs tick; tick counts down the multi-tap window,
 * drives the blink and opens a TextBox editor on a pointer tap inside the field. The static tables
 * set by initTables (run from the static initializer) must exist before keyPressed uses them, and
 * resetStatics or clears null them again.
 */
package q;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class DelayedFetchTask implements ObjectSink {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    /**
     * Index into multiTapDelays; initTables sets 2, which selects 20 ticks.
     */
    private static int multiTapSpeed;
    private static int[] multiTapDelays;
    private static int cursorHeight;
    /**
     * Indexed by key - 48, so slots 0 to 9 serve digit keys and slots 10 and 11 serve '*' and '#'
     * after keyPressed remaps them to 58 and 59.
     */
    private static String[] keyChars;
    private static String[] keyCharsAlnum;
    public String label = "";
    public String placeholder = "";
    /**
     * The real content; cursor always ranges from 0 to text.length() and marks the insertion
     * point.
     */
    private String text = "";
    private String maskedText = "";
    private String displayText = "";
    private int cursor = 0;
    private int frameCount = 0;
    private int maxLength = 500;
    private int scrollX = 0;
    /**
     * Sentinel meaning no key is pending, so the next digit press starts a new character instead
     * of cycling the previous one.
     */
    private int lastKey = -1984;
    /**
     * Ticks left in the multi-tap window; while it is above zero a repeat of lastKey replaces the
     * last character and the caret is hidden.
     */
    private int multiTapTimer = 0;
    private int multiTapIndex = 0;
    /**
     * Keeps the caret solid for 10 ticks after a cursor move instead of blinking.
     */
    private int cursorHoldTimer = 10;
    /**
     * 0 uses keyChars, 1 inserts digits directly, 2 masks the text and uses keyCharsAlnum, 3 uses
     * keyCharsAlnum and insertChar accepts only ASCII letters and digits.
     */
    private int inputMode = 0;
    public static boolean qwertyKeyboard;
    /**
     * Cycles 0 to 3 on caseKey: 0 lowercase, 1 uppercase until reverted by keyPressed or tick, 2
     * uppercase, 3 always the last character of the key's table entry.
     */
    private int caseMode = 0;
    private static int caseKey;
    public boolean editorActive;
    public String title = "";
    public Timer timer;

    static {
        Static.regClass(67);
        cinitclone();
    }

    /**
     * cursorHeight comes from the font here, overriding the 0 that initTables stored during static
     * initialization.
     */
    public DelayedFetchTask() {
        text = "";
        cursorHeight = Fonts.main.getHeight() + 1;
        // The timer is built with this object as its sink and the value 1000, which matches the
        // only event processEvent acts on.
        timer = new Timer(Core.scheduler, this, 1000, null);
        // A stored value of 1 restores QWERTY mode; keyPressed writes that value the first time a
        // letter code arrives.
        if (Core.readInt(decode("")) == 1) {
            qwertyKeyboard = true;
        }
    }

    public static void cinitclone() {
        StaticInit.init(47);
        initTables();
    }

    public final void processEvent(int event, Object eventData) {
        switch (event) {
            case 1000:
                tick();
                break;
            default:
                break;
        }
    }

    public final void setInputMode(int mode) {
        inputMode = mode;
    }

    /**
     * Null is ignored. Otherwise any pending multi-tap is dropped and the cursor moves to the end.
     */
    public final void setText(String s) {
        if (s != null) {
            lastKey = -1984;
            multiTapTimer = 0;
            multiTapIndex = 0;
            text = s;
            displayText = s;
            updateMask();
            cursor = s.length();
            updateScroll();
        }
    }

    /**
     * Same drawing as paint but through drawRow and without changing the clip.
     */
    public final void paintInline(Painter g) {
        boolean active = focused;
        if (inputMode == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        if (displayText.equals("")) {
            displayText = placeholder;
        }
        TextFieldRenderer.drawRow(g,
                active,
                x,
                y,
                width,
                4 + scrollX + x,
                y + (height - Fonts.main.getHeight()) / 2,
                displayText);
        g.setColor(0);
        // Caret shows while focused and no multi-tap is pending. After cursorHoldTimer runs out it
        // blinks in 5-tick phases: frameCount 7 gives 7 / 5 = 1, odd, so hidden; frameCount 12
        // gives 2, so shown.
        if (focused && multiTapTimer == 0 && (cursorHoldTimer > 0 || frameCount / 5 % 2 == 0)) {
            g.setColor(11184810);
            g.fillRect(5 + scrollX + x + Fonts.main.stringWidth(displayText.substring(0, cursor)) - 1,
                    y + (height - cursorHeight) / 2 + 1, 1,
                    cursorHeight);
        }
    }

    /**
     * Returns false right after a QWERTY insert, a case change, a cursor move that happened or a
     * key 19 delete. Returns true for keypad digits, unhandled keys, blocked cursor moves and the
     * backspace codes.
     */
    public final boolean keyPressed(int key) {
        // Codes 8, -8 and 204 all go straight to deleteChar at the bottom.
        if (key != 8 && key != -8 && key != 204) {
            // Any code from 65 to 122 switches to QWERTY mode for good and saves that choice.
            if (key >= 65 && key <= 122 && !qwertyKeyboard) {
                qwertyKeyboard = true;
                Core.writeInt(decode(""), 1);
            }
            if (qwertyKeyboard) {
                if (key == 45) {
                    // A second '-' inside the window turns the previous '-' into '_'. With "ab-"
                    // and cursor 3, a repeat gives "ab_" and the cursor stays at 3.
                    if (key == lastKey && multiTapTimer > 0 && cursor > 0 && text.charAt(cursor - 1) == '-') {
                        text = new StringBuffer()
                                .append(text.substring(0, cursor - 1)).append('_').append(text.substring(cursor)).toString();
                        displayText = text;
                        updateMask();
                        updateScroll();
                        lastKey = -1984;
                        return false;
                    }
                    // A first '-' opens the window, then falls through so it is inserted like any
                    // other printable key.
                    lastKey = 45;
                    multiTapTimer = multiTapDelays[multiTapSpeed];
                }
                // In QWERTY mode every code from 32 up is inserted literally; lower codes fall
                // through to the keypad logic.
                if (key >= 32) {
                    insertChar(key);
                    return false;
                }
            }
            if (key == caseKey) {
                caseMode++;
                if (caseMode > 3) {
                    caseMode = 0;
                }
                // A timer of 1 hides the caret until the next tick, and lastKey = caseKey lets
                // tick keep caseMode 1 alive.
                multiTapTimer = 1;
                lastKey = key;
                return false;
            }
            // Maps '*' and '#' onto table slots 10 and 11.
            if (key == 42) {
                key = 58;
            }
            if (key == 35) {
                key = 59;
            }
            if (key >= 48 && key <= 59) {
                // Any mode outside 0 to 3 ignores digit keys.
                if (inputMode != 0 && inputMode != 2 && inputMode != 3) {
                    if (inputMode == 1) {
                        insertChar(key);
                        multiTapTimer = 1;
                    }
                } else {
                    String[] table;
                    if (inputMode != 2 && inputMode != 3) {
                        table = keyChars;
                    } else {
                        table = keyCharsAlnum;
                    }
                    // tick resets lastKey when the window closes, so this branch only runs within
                    // the window. Cycling wraps: an entry of length 4 at index 3 goes to (3 + 1) %
                    // 4 = 0.
                    if (key == lastKey) {
                        // 多次按同一键时循环切换字符
                        multiTapIndex = (multiTapIndex + 1) % table[key - 48].length();
                        char charAt = table[key - 48].charAt(multiTapIndex);
                        char ch;
                        if (caseMode == 0) {
                            ch = Character.toLowerCase(charAt);
                        } else if (caseMode == 1) {
                            ch = Character.toUpperCase(charAt);
                        } else if (caseMode == 2) {
                            ch = Character.toUpperCase(charAt);
                        } else {
                            ch = table[key - 48].charAt(table[key - 48].length() - 1);
                        }
                        // Replaces the character before the cursor; cursor and scroll stay as they
                        // are.
                        String s = new StringBuffer()
                                .append(text.substring(0, cursor - 1)).append(ch).toString();
                        if (cursor < text.length()) {
                            s = new StringBuffer().append(s)
                                    .append(text.substring(cursor, text.length()))
                                    .toString();
                        }
                        text = s;
                        multiTapTimer = multiTapDelays[multiTapSpeed];
                        updateMask();
                    } else if (text.length() < maxLength) {
                        // caseMode 1 falls back to lowercase when a new key arrives while another
                        // key is still pending.
                        if (caseMode == 1 && lastKey != -1984) {
                            caseMode = 0;
                        }
                        multiTapIndex = 0;
                        // A new character always starts at the first entry of its table string.
                        char charAt = table[key - 48].charAt(multiTapIndex);
                        char ch;
                        if (caseMode == 0) {
                            ch = Character.toLowerCase(charAt);
                        } else if (caseMode == 1) {
                            ch = Character.toUpperCase(charAt);
                        } else if (caseMode == 2) {
                            ch = Character.toUpperCase(charAt);
                        } else {
                            ch = table[key - 48].charAt(table[key - 48].length() - 1);
                        }
                        String s = new StringBuffer()
                                .append(text.substring(0, cursor))
                                .append(ch).toString();
                        if (cursor < text.length()) {
                            s = new StringBuffer().append(s)
                                    .append(text.substring(cursor, text.length()))
                                    .toString();
                        }
                        text = s;
                        multiTapTimer = multiTapDelays[multiTapSpeed];
                        cursor++;
                        updateMask();
                        updateScroll();
                    }
                    lastKey = key;
                }
            } else {
                // Any non-digit key ends the multi-tap sequence.
                multiTapIndex = 0;
                lastKey = -1984;
                // Key 14 moves left and key 15 moves right. At either end nothing moves and the
                // method returns true.
                if (key == 14) {
                    if (cursor > 0) {
                        cursor--;
                        updateScroll();
                        cursorHoldTimer = 10;
                        return false;
                    }
                } else if (key == 15) {
                    if (cursor < text.length()) {
                        cursor++;
                        updateScroll();
                        cursorHoldTimer = 10;
                        return false;
                    }
                } else {
                    if (key == 19) {
                        deleteChar();
                        return false;
                    }
                    lastKey = key;
                }
            }
            return true;
        }
        deleteChar();
        return true;
    }

    // 按位异或解码字符串
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The mask grows by 29 per position: 48, 77, 106 for i = 0, 1, 2. XOR with the same
            // mask undoes itself, so this one function both encodes and decodes.
            cs[i] ^= 48 + i * 29;
        }
        return new String(cs);
    }

    /**
     * Removes the character before the cursor; nothing happens at position 0.
     */
    public final void deleteChar() {
        if (cursor > 0 && text.length() > 0) {
            text = new StringBuffer()
                    .append(text.substring(0, cursor - 1))
                    .append(text.substring(cursor, text.length()))
                    .toString();
            cursor--;
            updateScroll();
            updateMask();
        }
    }

    public final void setMaxLength(int length) {
        maxLength = length;
    }

    /**
     * Same effect as clears. initTables must run again before keyPressed can index the tables.
     */
    public static void resetStatics() {
        multiTapSpeed = 0;
        multiTapDelays = null;
        cursorHeight = 0;
        keyChars = null;
        keyCharsAlnum = null;
        qwertyKeyboard = false;
        caseKey = 0;
    }

    /**
     * When the window reaches zero the pending character is final, so updateMask re-masks it in
     * mode 2.
     */
    public final void tick() {
        frameCount++;
        if (multiTapTimer > 0) {
            multiTapTimer--;
            if (multiTapTimer == 0) {
                multiTapIndex = 0;
                // caseMode 1 survives only when the window closes on caseKey itself; after a typed
                // character it reverts to 0.
                if (caseMode == 1 && lastKey != caseKey) {
                    caseMode = 0;
                }
                lastKey = -1984;
                updateMask();
            }
        }
        if (cursorHoldTimer > 0) {
            cursorHoldTimer--;
        }
        if (Screen.pointerTapped) {
            // Inside FormPanel the field's y is in scrolled content space, so the scroller offset
            // is subtracted before hit-testing.
            if (Screen.activeView == FormPanel.instance) {
                if (FormPanel.instance == null) {
                    FormPanel.instance = new FormPanel();
                }
                int offset = FormPanel.instance.scroller.offsetY;
                // A tap outside the field removes focus, and a tap inside opens the editor.
                if (!Screen.isPointerIn(x, y - offset, width, height)) {
                    focused = false;
                    return;
                }
                openEditor();
                return;
            }
            if (Screen.isPointerIn(x, y, width, height)) {
                openEditor();
                return;
            }
            focused = false;
        }
    }

    /**
     * Only mode 2 keeps maskedText. After rebuilding it from text, the character at cursor - 1 is
     * spliced back in while the window is open, so the character just typed stays readable until
     * tick closes the window.
     */
    private void updateMask() {
        if (inputMode == 2) {
            maskedText = "";
            for (int i = 0; i < text.length(); i++) {
                maskedText = new StringBuffer()
                        .append(maskedText)
                        .append("").toString();
            }
            if (multiTapTimer > 0 && cursor > 0) {
                maskedText = new StringBuffer()
                        .append(maskedText.substring(0, cursor - 1))
                        .append(text.charAt(cursor - 1))
                        .append(maskedText.substring(cursor, maskedText.length()))
                        .toString();
            }
        }
    }

    public static boolean isAlphanumeric(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * In modes 2 and 3 only ASCII digits and letters pass; for example '-' (45) is rejected. Every
     * mode respects maxLength.
     */
    private void insertChar(int key) {
        if ((inputMode != 2 && inputMode != 3 || key >= 48 && key <= 57 || key >= 65 && key <= 90 || key >= 97 && key <= 122)
                && text.length() < maxLength) {
            String s = new StringBuffer()
                    .append(text.substring(0, cursor))
                    .append((char) key).toString();
            if (cursor < text.length()) {
                s = new StringBuffer().append(s)
                        .append(text.substring(cursor, text.length()))
                        .toString();
            }
            text = s;
            cursor++;
            updateMask();
            updateScroll();
        }
    }

    public final String getText() {
        return text;
    }

    /**
     * The listener receives both this field and the box, so it can copy the result back. Command
     * types 4 and 3 are the MIDP OK and CANCEL types.
     */
    public final void openEditor() {
        TextBox box = new TextBox(title, "", maxLength, 0);
        ((Displayable) box).addCommand(new Command(Core.okLabel, 4, 0));
        ((Displayable) box).addCommand(new Command(decode(""), 3, 0));
        ((Displayable) box).setCommandListener(new TextBoxListener(this, box));
        // Mode 2 maps to 65536, mode 1 to 2 and the rest to 0. A failure here is only printed, and
        // the current text is still loaded.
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
        Display.getDisplay(AppMidlet.instance).setCurrent(box);
    }

    public final void paint(Painter g) {
        // Full-screen clip lets the frame draw; the inner clip below then cuts off text and caret
        // scrolled past the edges.
        g.setClip(0, 0, Screen.width, Screen.height);
        boolean active = focused;
        if (inputMode == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        if (displayText.equals("")) {
            displayText = placeholder;
        }
        TextFieldRenderer.drawBox(g,
                active,
                x,
                y,
                width,
                height,
                4 + scrollX + x,
                y + (height - Fonts.main.getHeight()) / 2,
                displayText);
        g.setClip(x + 3, y + 1, width - 4, height - 4);
        g.setColor(0);
        if (focused && multiTapTimer == 0 && (cursorHoldTimer > 0 || frameCount / 5 % 2 == 0)) {
            g.setColor(11184810);
            g.fillRect(5 + scrollX + x + Fonts.main.stringWidth(displayText.substring(0, cursor)) - 1,
                    y + (height - cursorHeight) / 2 + 1, 1,
                    cursorHeight);
        }
    }

    public static void initTables() {
        // Delays are in ticks; speed 2 picks 20.
        multiTapSpeed = 2;
        multiTapDelays = new int[]{10, 15, 20};
        cursorHeight = 0;
        keyChars = new String[]{"",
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
        keyCharsAlnum = new String[]{"",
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
        caseKey = 11;
    }

    // 保持光标在可见区域内
    private void updateScroll() {
        if (inputMode == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        // When a scrolled text has become narrower than width - 17, its right end is realigned at
        // width - 10.
        if (scrollX < 0 && Fonts.main.stringWidth(displayText) + scrollX < width - 4 - 13) {
            scrollX = width - 10 - Fonts.main.stringWidth(displayText);
        }
        // Moving left past the edge jumps back 40 pixels of margin. With scrollX -50 and a prefix
        // 30 wide, -20 <= 0 gives -30 + 40 = 10.
        if (scrollX + Fonts.main.stringWidth(displayText.substring(0, cursor)) <= 0) {
            scrollX = -Fonts.main.stringWidth(displayText.substring(0, cursor));
            scrollX += 40;
        } else if (scrollX + Fonts.main.stringWidth(displayText.substring(0, cursor)) >= width - 12) {
            scrollX = width - 10 - Fonts.main.stringWidth(displayText.substring(0, cursor)) - 8;
        }
        // Offsets above zero are clamped, so the text never starts right of its padding; the 10
        // from the last example becomes 0.
        if (scrollX > 0) {
            scrollX = 0;
        }
    }

    public static void clears() {
        multiTapSpeed = 0;
        multiTapDelays = null;
        cursorHeight = 0;
        keyChars = null;
        keyCharsAlnum = null;
        qwertyKeyboard = false;
        caseKey = 0;
    }
}
