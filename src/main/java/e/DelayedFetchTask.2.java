/*
 * Implements a single-line text field for phone-keypad entry. acceptKey edits buffer at cursor pos
 * and handles multi-tap: pressing the same digit key again while hold is still counting down
 * replaces the last character with the next one in that key's string from tableA or tableB. tick
 * counts down hold, which ends a multi-tap cycle, and advances the cursor blink, while paint or
 * paintBox draw the field. Every edit refreshes masked, which mode 2 displays, and scroll, which
 * keeps the cursor visible. The static tables are filled by initStatics from the static
 * initializer, and clearStatics or clears empties them.
 */
package e;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class DelayedFetchTask implements TaskListener {
    /**
     * Bounds used both for drawing and for pointer hit-testing in tick.
     */
    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * While true and no multi-tap key is pending, paint draws the cursor; a tap outside the field
     * clears it.
     */
    public boolean dirty;
    /**
     * Index into table picking how many ticks a multi-tap key stays open; initStatics sets 2,
     * giving 20 ticks.
     */
    private static int tableIndex;
    private static int[] table;
    private static int lineHeight;
    /**
     * Key strings indexed by key minus 48; tableB serves mode 0 and tableA modes 2 and 3.
     */
    private static String[] tableB;
    private static String[] tableA;
    public String text = "";
    public String label = "";
    /**
     * The text actually entered, which all edits rebuild around pos.
     */
    private String buffer = "";
    private String masked = "";
    private String displayText = "";
    /**
     * Cursor index into buffer, kept between 0 and buffer.length().
     */
    private int pos = 0;
    /**
     * Incremented on every tick; the cursor is drawn when ticks / 5 is even, so it shows for 5
     * ticks and hides for 5.
     */
    private int ticks = 0;
    /**
     * Maximum buffer length, set by setCount and also passed to the native box.
     */
    private int limit = 500;
    /**
     * Horizontal pixel offset of the text, at most 0 after updateScroll.
     */
    private int scroll = 0;
    // -1984 marks "no pending key"
    private int lastKey = -1984;
    /**
     * Ticks left in the current multi-tap window; while above 0 the cursor is hidden and mode 2
     * reveals the last character.
     */
    private int hold = 0;
    /**
     * Position within the current key's character string.
     */
    private int phase = 0;
    /**
     * Ticks the cursor stays solid after a cursor move, overriding the blink.
     */
    private int delay = 10;
    /**
     * 1 inserts digits directly, 2 masks the text and uses tableA, 3 uses tableA unmasked, 0 uses
     * tableB.
     */
    private int mode = 0;
    /**
     * Once true, every key code of 32 or more is inserted literally instead of through multi-tap.
     */
    public static boolean tallScreen;
    /**
     * 0 gives lowercase, 1 uppercase for one letter, 2 uppercase until changed, 3 the last
     * character of the key string.
     */
    private int caseMode = 0;
    /**
     * Key code that cycles caseMode; initStatics sets 11.
     */
    private static int caseModeStatic;
    public boolean active;
    public String caption = "";
    public TaskQueue queue;

    static {
        // Runs initStatics at class load, so the tables exist before any instance handles a key.
        Static.regClass(67);
        cinitclone();
    }

    public DelayedFetchTask() {
        buffer = "";
        // lineHeight is static, so each construction overwrites it; it stays 0 from initStatics
        // until an instance exists, giving a zero-height cursor.
        lineHeight = Fonts.font.getHeight() + 1;
        // This object is the queue's listener; events of kind 1000 reach onEvent and delete one
        // character.
        queue = new TaskQueue(Settings.DEFAULT_QUEUE, this, 1000, null);
        // A stored value of 1, written by acceptKey under the same key, restores direct-character
        // mode across runs.
        if (Settings.check(unscramble("")) == 1) {
            tallScreen = true;
        }
    }

    public static void cinitclone() {
        Registry.register(47);
        initStatics();
    }

    /**
     * Only kind 1000 acts, deleting the character before the cursor through step.
     */
    public final void onEvent(int kind, Object p) {
        switch (kind) {
            case 1000:
                step();
                break;
            default:
                break;
        }
    }

    public final void setMode(int i) {
        mode = i;
    }

    /**
     * A null argument is ignored; otherwise any pending multi-tap is dropped and the cursor goes
     * to the end of the new text.
     */
    public final void setText(String s) {
        if (s != null) {
            lastKey = -1984;
            hold = 0;
            phase = 0;
            buffer = s;
            displayText = s;
            updateMask();
            pos = s.length();
            updateScroll();
        }
    }

    public final void paint(Painter g) {
        boolean d = dirty;
        if (mode == 2) {
            displayText = masked;
        } else {
            displayText = buffer;
        }
        // An empty field shows label as a placeholder.
        if (displayText.equals("")) {
            displayText = label;
        }
        // Text starts 4 pixels in and is centred vertically, e.g. height 20 with a 14-pixel font
        // puts it at y + 3.
        FieldRenderer.drawField(g, d, x, y, width, 4 + scroll + x,
                y + (height - Fonts.font.getHeight()) / 2, displayText);
        g.setColor(0);
        // blinking cursor while focused and no multi-tap key is pending
        if (dirty && hold == 0 && (delay > 0 || ticks / 5 % 2 == 0)) {
            g.setColor(11184810);
            // The 1-pixel cursor sits just left of the width of the text before pos, shifted by
            // scroll like the text.
            g.fillRect(5 + scroll + x + Fonts.font.stringWidth(displayText.substring(0, pos)) - 1,
                    y + (height - lineHeight) / 2 + 1, 1, lineHeight);
        }
    }

    /**
     * Returns false when the key was consumed as an edit and true otherwise; keys 8, -8 and 204
     * delete through step.
     */
    public final boolean acceptKey(int key) {
        if (key != 8 && key != -8 && key != 204) {
            // The first letter code from 65 to 122 switches on direct-character mode and persists
            // it.
            if (key >= 65 && key <= 122 && !tallScreen) {
                tallScreen = true;
                Settings.store(unscramble(""), 1);
            }
            if (tallScreen) {
                // Pressing '-' twice within the hold window turns the '-' before the cursor into
                // '_', e.g. "a-" with pos 2 becomes "a_".
                if (key == 45) {
                    if (key == lastKey && hold > 0 && pos > 0 && buffer.charAt(pos - 1) == '-') {
                        buffer = new StringBuffer().append(buffer.substring(0, pos - 1)).append('_').append(buffer.substring(pos)).toString();
                        displayText = buffer;
                        updateMask();
                        updateScroll();
                        lastKey = -1984;
                        return false;
                    }
                    lastKey = 45;
                    // Opens a hold window so a second '-' is recognised, then falls through to
                    // insert this one.
                    hold = table[tableIndex];
                }
                // Codes below 32 go on to the case key, digit and navigation handling.
                if (key >= 32) {
                    append(key);
                    return false;
                }
            }
            // Cycles caseMode 0, 1, 2, 3 and back to 0; hold of 1 lets the next tick end the
            // window without dropping one-shot uppercase, since lastKey is the case key.
            if (key == caseModeStatic) {
                caseMode++;
                if (caseMode > 3) {
                    caseMode = 0;
                }
                hold = 1;
                lastKey = key;
                return false;
            }
            // '*' and '#' become 58 and 59 so they index entries 10 and 11 of the key tables.
            if (key == 42) {
                key = 58;
            }
            if (key == 35) {
                key = 59;
            }
            if (key >= 48 && key <= 59) {
                if (mode != 0 && mode != 2 && mode != 3) {
                    // Mode 1 inserts the key code itself, so '*' and '#' arrive as ':' and ';'.
                    if (mode == 1) {
                        append(key);
                        hold = 1;
                    }
                } else {
                    String[] keys;
                    if (mode != 2 && mode != 3) {
                        keys = tableB;
                    } else {
                        keys = tableA;
                    }
                    // lastKey is reset by tick when hold runs out, so a repeat counts only inside
                    // the window; e.g. a key string "abc" pressed twice replaces 'a' with 'b'.
                    if (key == lastKey) {
                        // same key again: cycle the last typed character
                        phase = (phase + 1) % keys[key - 48].length();
                        char character = keys[key - 48].charAt(phase);
                        char typed;
                        if (caseMode == 0) {
                            typed = Character.toLowerCase(character);
                        } else if (caseMode == 1) {
                            typed = Character.toUpperCase(character);
                        } else if (caseMode == 2) {
                            typed = Character.toUpperCase(character);
                        } else {
                            typed = keys[key - 48].charAt(keys[key - 48].length() - 1);
                        }
                        // Replaces the character before the cursor and leaves pos unchanged.
                        String myString = new StringBuffer().append(buffer.substring(0, pos - 1)).append(typed).toString();
                        if (pos < buffer.length()) {
                            myString = new StringBuffer().append(myString).append(buffer.substring(pos, buffer.length())).toString();
                        }
                        buffer = myString;
                        hold = table[tableIndex];
                        updateMask();
                    } else if (buffer.length() < limit) {
                        // One-shot uppercase is dropped if another key is still pending, so it
                        // applies only to a letter started after the earlier key timed out.
                        if (caseMode == 1 && lastKey != -1984) {
                            caseMode = 0;
                        }
                        phase = 0;
                        char character = keys[key - 48].charAt(phase);
                        char typed;
                        if (caseMode == 0) {
                            typed = Character.toLowerCase(character);
                        } else if (caseMode == 1) {
                            typed = Character.toUpperCase(character);
                        } else if (caseMode == 2) {
                            typed = Character.toUpperCase(character);
                        } else {
                            typed = keys[key - 48].charAt(keys[key - 48].length() - 1);
                        }
                        String myString = new StringBuffer().append(buffer.substring(0, pos)).append(typed).toString();
                        if (pos < buffer.length()) {
                            myString = new StringBuffer().append(myString).append(buffer.substring(pos, buffer.length())).toString();
                        }
                        buffer = myString;
                        hold = table[tableIndex];
                        pos++;
                        updateMask();
                        updateScroll();
                    }
                    lastKey = key;
                }
            } else {
                // Any other key ends the multi-tap cycle; 14 and 15 move the cursor left and right
                // and keep it solid for 10 ticks.
                phase = 0;
                lastKey = -1984;
                if (key == 14) {
                    // At either end the move does nothing and the key is reported unconsumed.
                    if (pos > 0) {
                        pos--;
                        updateScroll();
                        delay = 10;
                        return false;
                    }
                } else if (key == 15) {
                    if (pos < buffer.length()) {
                        pos++;
                        updateScroll();
                        delay = 10;
                        return false;
                    }
                } else {
                    if (key == 19) {
                        openTextBox();
                        return false;
                    }
                    // Recording an unhandled key stops a following digit from being taken as a
                    // repeat.
                    lastKey = key;
                }
            }
            return true;
        }
        step();
        return true;
    }

    /**
     * XORs character t with 48 + 29 * t, e.g. 48 for the first and 77 for the second, so applying
     * it twice returns the input.
     */
    private static String unscramble(String src) {
        char[] scrambled = src.toCharArray();
        for (int t = 0; t < scrambled.length; t++) {
            scrambled[t] ^= 48 + t * 29;
        }
        return new String(scrambled);
    }

    /**
     * Deletes the character before the cursor; does nothing with the cursor at 0.
     */
    public final void step() {
        if (pos > 0 && buffer.length() > 0) {
            buffer = new StringBuffer().append(buffer.substring(0, pos - 1)).append(buffer.substring(pos, buffer.length())).toString();
            pos--;
            updateScroll();
            updateMask();
        }
    }

    public final void setCount(int i) {
        limit = i;
    }

    /**
     * After this, initStatics must run again before keys are handled, because acceptKey
     * dereferences table and the key arrays.
     */
    public static void clearStatics() {
        tableIndex = 0;
        table = null;
        lineHeight = 0;
        tableB = null;
        tableA = null;
        tallScreen = false;
        caseModeStatic = 0;
    }

    public final void tick() {
        ticks++;
        if (hold > 0) {
            hold--;
            // When the window expires the cycle is committed: phase resets, one-shot uppercase
            // ends unless the case key started it, and mode 2 hides the revealed character again.
            if (hold == 0) {
                phase = 0;
                if (caseMode == 1 && lastKey != caseModeStatic) {
                    caseMode = 0;
                }
                lastKey = -1984;
                updateMask();
            }
        }
        if (delay > 0) {
            delay--;
        }
        // On a pointer press, a tap inside the bounds opens the native box and a tap outside
        // clears dirty.
        if (MainCanvas.pointerPressed) {
            if (MainCanvas.currentScreen == Listener.instance) {
                if (Listener.instance == null) {
                    Listener.instance = new Listener();
                }
                int id = Listener.instance.view.index;
                // On the Listener screen the hit test subtracts that screen's view.index from y.
                if (!MainCanvas.isPointerIn(x, y - id, width, height)) {
                    dirty = false;
                    return;
                }
                openTextBox();
                return;
            }
            if (MainCanvas.isPointerIn(x, y, width, height)) {
                openTextBox();
                return;
            }
            dirty = false;
        }
    }

    private void updateMask() {
        // Only mode 2 keeps masked current; other modes display buffer directly.
        if (mode == 2) {
            masked = "";
            for (int i = 0; i < buffer.length(); i++) {
                masked = new StringBuffer().append(masked).append("").toString();
            }
            // reveal the character just typed until the key times out
            if (hold > 0 && pos > 0) {
                masked = new StringBuffer().append(masked.substring(0, pos - 1))
                        .append(buffer.charAt(pos - 1))
                        .append(masked.substring(pos, masked.length()))
                        .toString();
            }
        }
    }

    /**
     * Accepts ASCII digits and letters only, so accented letters return false.
     */
    public static boolean isAlnum(char character) {
        return character >= '0' && character <= '9' || character >= 'A' && character <= 'Z'
                || character >= 'a' && character <= 'z';
    }

    private void append(int key) {
        // Modes 2 and 3 insert only ASCII letters and digits; every mode respects limit and
        // advances the cursor after inserting.
        if ((mode != 2 && mode != 3 || key >= 48 && key <= 57 || key >= 65 && key <= 90 || key >= 97 && key <= 122)
                && buffer.length() < limit) {
            String myString = new StringBuffer().append(buffer.substring(0, pos)).append((char) key).toString();
            if (pos < buffer.length()) {
                myString = new StringBuffer().append(myString).append(buffer.substring(pos, buffer.length())).toString();
            }
            buffer = myString;
            pos++;
            updateMask();
            updateScroll();
        }
    }

    public final String getBuffer() {
        return buffer;
    }

    public final void openTextBox() {
        // The box gets an OK-type and a BACK-type command, and TextBoxListener receives both this
        // field and the box.
        TextBox box = new TextBox(caption, "", limit, 0);
        ((Displayable) box).addCommand(new Command(Settings.okLabel, 4, 0));
        ((Displayable) box).addCommand(new Command(unscramble(""), 3, 0));
        ((Displayable) box).setCommandListener(new TextBoxListener(this, box));
        try {
            // Constraints follow mode; if setting them throws, the trace is printed and the box is
            // still shown with the current buffer.
            if (mode == 2) {
                box.setConstraints(65536);
            } else if (mode == 1) {
                box.setConstraints(2);
            } else {
                box.setConstraints(0);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        box.setString(buffer);
        box.setMaxSize(limit);
        Display.getDisplay(Main.instance).setCurrent(box);
    }

    public final void paintBox(Painter g) {
        // The full-canvas clip lets the frame draw, then the clip shrinks to the interior so text
        // and cursor stay inside the border.
        g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
        boolean d = dirty;
        if (mode == 2) {
            displayText = masked;
        } else {
            displayText = buffer;
        }
        if (displayText.equals("")) {
            displayText = label;
        }
        FieldRenderer.drawBox(g, d, x, y, width, height, 4 + scroll + x,
                y + (height - Fonts.font.getHeight()) / 2, displayText);
        g.setClip(x + 3, y + 1, width - 4, height - 4);
        g.setColor(0);
        if (dirty && hold == 0 && (delay > 0 || ticks / 5 % 2 == 0)) {
            g.setColor(11184810);
            g.fillRect(5 + scroll + x + Fonts.font.stringWidth(displayText.substring(0, pos)) - 1,
                    y + (height - lineHeight) / 2 + 1, 1, lineHeight);
        }
    }

    public static void initStatics() {
        // Hold lengths of 10, 15 and 20 ticks; index 2 picks 20.
        tableIndex = 2;
        table = new int[]{10, 15, 20};
        lineHeight = 0;
        // Twelve entries cover keys '0' to '9' plus the remapped '*' and '#'.
        tableB = new String[]{"",
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                "", ""};
        tableA = new String[]{"",
                "",
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                unscramble(""),
                "", ""};
        caseModeStatic = 11;
    }

    private void updateScroll() {
        // Measures the same text paint shows, so masked width applies in mode 2.
        if (mode == 2) {
            displayText = masked;
        } else {
            displayText = buffer;
        }
        // If the text is scrolled and its end sits more than 17 pixels inside the right edge, it
        // is realigned to end 10 pixels in.
        if (scroll < 0 && Fonts.font.stringWidth(displayText) + scroll < width - 4 - 13) {
            scroll = width - 10 - Fonts.font.stringWidth(displayText);
        }
        // A cursor at or past the left edge jumps to 40 pixels in; one within 12 pixels of the
        // right edge moves to width minus 18, e.g. width 100 and cursor offset 95 give scroll -13
        // and cursor at 82.
        if (scroll + Fonts.font.stringWidth(displayText.substring(0, pos)) <= 0) {
            scroll = -Fonts.font.stringWidth(displayText.substring(0, pos));
            scroll += 40;
        } else if (scroll + Fonts.font.stringWidth(displayText.substring(0, pos)) >= width - 12) {
            scroll = width - 10 - Fonts.font.stringWidth(displayText.substring(0, pos)) - 8;
        }
        // Clamping keeps the start of the text from drifting right of its margin.
        if (scroll > 0) {
            scroll = 0;
        }
    }

    /**
     * Resets the same statics as clearStatics.
     */
    public static void clears() {
        tableIndex = 0;
        table = null;
        lineHeight = 0;
        tableB = null;
        tableA = null;
        tallScreen = false;
        caseModeStatic = 0;
    }
}
