/*
 * Implements a single-line text input field driven by phone key codes. accept() turns each key
 * code into an edit of the text and caret, either by multi-tap cycling through per-key character
 * tables or, once a letter key code has been seen, by inserting characters directly. tick()
 * advances the caret blink and multi-tap timers, and opens a TextBox when the field is tapped.
 * draw() and draw2() paint the text, or its masked copy in mode 2, shifted by scrollX;
 * shiftBuffer() recomputes scrollX after every text or caret change. The key tables are static and
 * filled by initTables() from the static initializer; resetStatics() and clears() empty them
 * again.
 */
package k;

import javax.microedition.lcdui.Command;

import lib.Display;
import lib.TextBox;

/**
 * All instances share the static key tables, caretHeight and the QWERTY flag; each instance keeps
 * its own text, caret, scroll and multi-tap state.
 */
public final class DelayedFetchTask implements TaskBase
{

    static
    {
        Static.regClass(67);
        // Runs initTables() so the key tables are filled before any field handles keys.
        cinitclone();
    }

    public DelayedFetchTask()
    {
        text = "";
        // caretHeight is static, so each new field sets it for every field; initTables() puts it
        // back to 0.
        caretHeight = Fonts.font.getHeight() + 1;
        scheduler = new Scheduler(Queue.timer, this, 1000, null);
        // A stored flag equal to 1 means an earlier field saw a letter key code, so direct
        // character entry is on from the start.
        if(Queue.setupFlag(scramble("")) == 1)
            hasQwertyKeys = true;
    }

    public static void cinitclone()
    {
        Loader.load(47);
        initTables();
    }

    public final void dispatch(int i, Object obj)
    {
        // Only code 1000, the code the scheduler is built with, is handled: it deletes the
        // character before the caret; other codes are ignored.
        switch(i)
        {
        case 1000:
            reset();
            break;
        default:
            break;
        }
    }

    public final void setMode(int i)
    {
        inputMode = i;
    }

    public final void setText(String s)
    {
        // Null is ignored. refresh() runs while multiTapTimer is 0, so in mode 2 no character is
        // left readable.
        if(s != null)
        {
            lastKey = -1984;
            multiTapTimer = 0;
            multiTapIndex = 0;
            text = s;
            displayText = s;
            refresh();
            caret = s.length();
            shiftBuffer();
        }
    }

    public final void draw(Painter painter)
    {
        boolean flag = focused;
        if(inputMode == 2)
            displayText = maskedText;
        else
            displayText = text;
        // An empty value shows the hint in its place.
        if(displayText.equals(""))
            displayText = hint;
        FieldPainter.paintText(painter, flag, x, y, width, 4 + scrollX + x, y + (height - Fonts.font.getHeight()) / 2, displayText);
        painter.setColor(0);
        // blinking caret, kept visible for a while after it was moved
        if(focused && multiTapTimer == 0 && (caretHold > 0 || frame / 5 % 2 == 0))
        {
            painter.setColor(0xaaaaaa);
            // The caret column is 5 + scrollX + x + width of the text before the caret, minus 1;
            // with scrollX 0 and a 30 px prefix it lands at x + 34.
            painter.fillRect((5 + scrollX + x + Fonts.font.stringWidth(displayText.substring(0, caret))) - 1, y + (height - caretHeight) / 2 + 1, 1, caretHeight);
        }
    }

    /**
     * Returns false when the key was consumed as an edit or caret move, and true when the caller
     * may still act on it, including after a deletion.
     */
    public final boolean accept(int i)
    {
        // Codes 8, -8 and 204 skip all of this, delete the character before the caret and return
        // true.
        if(i != 8 && i != -8 && i != 204)
        {
            // The first code in the range 65 to 122 switches this and every later field to direct
            // entry and records that through Queue.storeFlag.
            if(i >= 65 && i <= 122 && !hasQwertyKeys)
            {
                hasQwertyKeys = true;
                Queue.storeFlag(scramble(""), 1);
            }
            if(hasQwertyKeys)
            {
                if(i == 45)
                {
                    // A second '-' while its timer runs turns the '-' just typed into '_';
                    // otherwise the press starts the timer and is inserted as '-' below.
                    if(i == lastKey && multiTapTimer > 0 && caret > 0 && text.charAt(caret - 1) == '-')
                    {
                        text = new StringBuffer().append(text.substring(0, caret - 1)).append('_').append(text.substring(caret)).toString();
                        displayText = text;
                        refresh();
                        shiftBuffer();
                        lastKey = -1984;
                        return false;
                    }
                    lastKey = 45;
                    multiTapTimer = keyDelays[keyDelayIndex];
                }
                // Codes under 32 go on to the keypad handling.
                if(i >= 32)
                {
                    appendChar(i);
                    return false;
                }
            }
            // caseKey steps letterCase 0, 1, 2, 3, 0: lowercase, uppercase for one letter,
            // uppercase, and the last character of the key's table entry.
            if(i == caseKey)
            {
                letterCase++;
                if(letterCase > 3)
                    letterCase = 0;
                multiTapTimer = 1;
                lastKey = i;
                return false;
            }
            // '*' and '#' use the last two entries of the key tables
            if(i == 42)
                i = 58;
            if(i == 35)
                i = 59;
            // Keys 0 to 9 plus the remapped '*' and '#' index the 12-entry tables at i - 48. Mode
            // 1 inserts the code itself; modes 0, 2 and 3 use multi-tap; other modes leave the key
            // unconsumed.
            if(i >= 48 && i <= 59)
            {
                if(inputMode != 0 && inputMode != 2 && inputMode != 3)
                {
                    if(inputMode == 1)
                    {
                        appendChar(i);
                        multiTapTimer = 1;
                    }
                } else
                {
                    String table[];
                    // Modes 2 and 3 use the alphanumeric table, mode 0 the letter table.
                    if(inputMode != 2 && inputMode != 3)
                        table = keyLetters;
                    else
                        table = alnumKeyLetters;
                    // lastKey only matches while the multi-tap timer runs, because expiry resets
                    // it. With a 4-character entry the index runs 0, 1, 2, 3, 0, and the character
                    // before the caret is replaced instead of inserting.
                    if(i == lastKey)
                    {
                        // same key again: cycle the last typed letter
                        multiTapIndex = (multiTapIndex + 1) % table[i - 48].length();
                        char base = table[i - 48].charAt(multiTapIndex);
                        char letter;
                        if(letterCase == 0)
                            letter = Character.toLowerCase(base);
                        else
                        if(letterCase == 1)
                            letter = Character.toUpperCase(base);
                        else
                        if(letterCase == 2)
                            letter = Character.toUpperCase(base);
                        else
                            letter = table[i - 48].charAt(table[i - 48].length() - 1);
                        String s = new StringBuffer().append(text.substring(0, caret - 1)).append(letter).toString();
                        if(caret < text.length())
                            s = new StringBuffer().append(s).append(text.substring(caret, text.length())).toString();
                        text = s;
                        multiTapTimer = keyDelays[keyDelayIndex];
                        refresh();
                    } else
                    if(text.length() < maxLength)
                    {
                        // Case 1 covers one letter: once a letter key has been pressed since, it
                        // reverts to 0 here, or in tick() when the timer expires.
                        if(letterCase == 1 && lastKey != -1984)
                            letterCase = 0;
                        multiTapIndex = 0;
                        char base = table[i - 48].charAt(multiTapIndex);
                        char letter;
                        if(letterCase == 0)
                            letter = Character.toLowerCase(base);
                        else
                        if(letterCase == 1)
                            letter = Character.toUpperCase(base);
                        else
                        if(letterCase == 2)
                            letter = Character.toUpperCase(base);
                        else
                            letter = table[i - 48].charAt(table[i - 48].length() - 1);
                        String s = new StringBuffer().append(text.substring(0, caret)).append(letter).toString();
                        if(caret < text.length())
                            s = new StringBuffer().append(s).append(text.substring(caret, text.length())).toString();
                        text = s;
                        multiTapTimer = keyDelays[keyDelayIndex];
                        caret++;
                        refresh();
                        shiftBuffer();
                    }
                    // Remembering the key lets the next press of it cycle this letter.
                    lastKey = i;
                }
            } else
            {
                // Any other key ends the multi-tap sequence.
                multiTapIndex = 0;
                lastKey = -1984;
                // Codes 14 and 15 move the caret left and right and keep it solid for 10 ticks; at
                // either end the key is not consumed.
                if(i == 14)
                {
                    if(caret > 0)
                    {
                        caret--;
                        shiftBuffer();
                        caretHold = 10;
                        return false;
                    }
                } else
                if(i == 15)
                {
                    if(caret < text.length())
                    {
                        caret++;
                        shiftBuffer();
                        caretHold = 10;
                        return false;
                    }
                } else
                {
                    // Code 19 deletes before the caret; any other code is left to the caller.
                    if(i == 19)
                    {
                        reset();
                        return false;
                    }
                    lastKey = i;
                }
            }
            return true;
        }
        reset();
        return true;
    }

    /**
     * XORs character i with 48 + 29 * i; applying it twice returns the input.
     */
    private static String scramble(String s)
    {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
            ac[i] ^= 48 + i * 29;

        return new String(ac);
    }

    /**
     * Deletes the character before the caret and does nothing at caret 0. Example: text "abc" with
     * caret 2 becomes "ac" with caret 1.
     */
    public final void reset()
    {
        if(caret > 0 && text.length() > 0)
        {
            text = new StringBuffer().append(text.substring(0, caret - 1)).append(text.substring(caret, text.length())).toString();
            caret--;
            shiftBuffer();
            refresh();
        }
    }

    public final void setIndex(int i)
    {
        // Sets maxLength, which caps insertions and the TextBox size.
        maxLength = i;
    }

    /**
     * Returns the static state to empty; initTables() must run again before keys are handled.
     */
    public static void resetStatics()
    {
        keyDelayIndex = 0;
        keyDelays = null;
        caretHeight = 0;
        keyLetters = null;
        alnumKeyLetters = null;
        hasQwertyKeys = false;
        caseKey = 0;
    }

    /**
     * Each call is one frame: the caret blinks 5 ticks on and 5 off, and the multi-tap and
     * caret-hold counters run down.
     */
    public final void tick()
    {
        frame++;
        if(multiTapTimer > 0)
        {
            multiTapTimer--;
            // Expiry commits the current letter, so the next press of the same key inserts a new
            // one, and in mode 2 refresh() masks it.
            if(multiTapTimer == 0)
            {
                multiTapIndex = 0;
                if(letterCase == 1 && lastKey != caseKey)
                    letterCase = 0;
                lastKey = -1984;
                refresh();
            }
        }
        if(caretHold > 0)
            caretHold--;
        if(MainCanvas.pointerPressed)
        {
            // On the scroll screen the field's y is shifted up by the content's scrollY before the
            // pointer is tested against it.
            if(MainCanvas.currentScreen == ScrollScreen.instance)
            {
                if(ScrollScreen.instance == null)
                    ScrollScreen.instance = new ScrollScreen();
                int i = ScrollScreen.instance.content.scrollY;
                if(!MainCanvas.isPointerIn(x, y - i, width, height))
                {
                    focused = false;
                    return;
                }
                // A press inside the field opens the text box; a press outside removes focus.
                showTextBox();
                return;
            }
            if(MainCanvas.isPointerIn(x, y, width, height))
            {
                showTextBox();
                return;
            }
            focused = false;
        }
    }

    private void refresh()
    {
        // Builds maskedText with one append for each character of text.
        if(inputMode == 2)
        {
            maskedText = "";
            for(int i = 0; i < text.length(); i++)
                maskedText = new StringBuffer().append(maskedText).append("").toString();

            // the letter still being typed stays readable
            if(multiTapTimer > 0 && caret > 0)
                maskedText = new StringBuffer().append(maskedText.substring(0, caret - 1)).append(text.charAt(caret - 1)).append(maskedText.substring(caret, maskedText.length())).toString();
        }
    }

    public static boolean isAlnum(char c)
    {
        // Only ASCII digits and letters count.
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    private void appendChar(int i)
    {
        // Modes 2 and 3 accept only ASCII digits and letters; every mode stops at maxLength. The
        // character goes in at the caret, which then advances.
        if((inputMode != 2 && inputMode != 3 || i >= 48 && i <= 57 || i >= 65 && i <= 90 || i >= 97 && i <= 122) && text.length() < maxLength)
        {
            String s = new StringBuffer().append(text.substring(0, caret)).append((char)i).toString();
            if(caret < text.length())
                s = new StringBuffer().append(s).append(text.substring(caret, text.length())).toString();
            text = s;
            caret++;
            refresh();
            shiftBuffer();
        }
    }

    public final String getText()
    {
        return text;
    }

    public final void showTextBox()
    {
        // The box is filled with text and limited to maxLength; command types 4 and 3 are the
        // lcdui OK and CANCEL types, and the Listener gets the field and the box.
        TextBox textbox = new TextBox(title, "", maxLength, 0);
        textbox.addCommand(new Command(Queue.okLabel, 4, 0));
        textbox.addCommand(new Command(scramble(""), 3, 0));
        textbox.setCommandListener(new Listener(this, textbox));
        try
        {
            // Mode 2 uses constraint 0x10000, mode 1 uses 2, other modes 0; a failure here is only
            // printed and the box is still shown.
            if(inputMode == 2)
                textbox.setConstraints(0x10000);
            else
            if(inputMode == 1)
                textbox.setConstraints(2);
            else
                textbox.setConstraints(0);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        textbox.setString(text);
        textbox.setMaxSize(maxLength);
        Display display = Display.getDisplay(AppMidlet.instance);
        display.setCurrent(textbox);
    }

    public final void draw2(Painter painter)
    {
        // Unlike draw(), paints the full field frame under a full-screen clip, then clips to the
        // inner area before drawing the caret.
        painter.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        boolean flag = focused;
        if(inputMode == 2)
            displayText = maskedText;
        else
            displayText = text;
        if(displayText.equals(""))
            displayText = hint;
        FieldPainter.paintField(painter, flag, x, y, width, height, 4 + scrollX + x, y + (height - Fonts.font.getHeight()) / 2, displayText);
        painter.setClip(x + 3, y + 1, width - 4, height - 4);
        painter.setColor(0);
        if(focused && multiTapTimer == 0 && (caretHold > 0 || frame / 5 % 2 == 0))
        {
            painter.setColor(0xaaaaaa);
            painter.fillRect((5 + scrollX + x + Fonts.font.stringWidth(displayText.substring(0, caret))) - 1, y + (height - caretHeight) / 2 + 1, 1, caretHeight);
        }
    }

    /**
     * keyDelayIndex picks the multi-tap timeout in ticks from keyDelays; each 12-entry table lists
     * the characters for keys 0 to 9, '*' and '#'.
     */
    public static void initTables()
    {
        keyDelayIndex = 2;
        keyDelays = new int[] {
            
        };
        caretHeight = 0;
        keyLetters = (new String[] {
            "", scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), "", 
            ""
        });
        alnumKeyLetters = (new String[] {
            "", "", scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), scramble(""), "", 
            ""
        });
        // Raw code 11 cycles the letter case; accept() compares it before '*' and '#' are
        // remapped.
        caseKey = 11;
    }

    /**
     * Keeps the caret inside the field. Example: width 100 and 95 px before the caret at scrollX 0
     * gives 95 >= 88, so scrollX becomes 100 - 10 - 95 - 8 = -13.
     */
    private void shiftBuffer()
    {
        if(inputMode == 2)
            displayText = maskedText;
        else
            displayText = text;
        // When scrolled left and the text now ends before width - 17, it is pulled back to end at
        // width - 10.
        if(scrollX < 0 && Fonts.font.stringWidth(displayText) + scrollX < width - 4 - 13)
            scrollX = width - 10 - Fonts.font.stringWidth(displayText);
        if(scrollX + Fonts.font.stringWidth(displayText.substring(0, caret)) <= 0)
        {
            // Moving past the left edge puts the caret 40 px in; the clamp below keeps scrollX at
            // 0 or less.
            scrollX = -Fonts.font.stringWidth(displayText.substring(0, caret));
            scrollX += 40;
        } else
        if(scrollX + Fonts.font.stringWidth(displayText.substring(0, caret)) >= width - 12)
            scrollX = width - 10 - Fonts.font.stringWidth(displayText.substring(0, caret)) - 8;
        if(scrollX > 0)
            scrollX = 0;
    }

    public static void clears()
    {
        // Makes the same assignments as resetStatics().
        keyDelayIndex = 0;
        keyDelays = null;
        caretHeight = 0;
        keyLetters = null;
        alnumKeyLetters = null;
        hasQwertyKeys = false;
        caseKey = 0;
    }

    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    private static int keyDelayIndex;
    private static int keyDelays[];
    private static int caretHeight;
    private static String keyLetters[];
    private static String alnumKeyLetters[];
    public String name = "";
    public String hint = "";
    private String text = "";
    private String maskedText = "";
    private String displayText = "";
    /**
     * Index into text from 0 to its length; characters are inserted and deleted just before it.
     */
    private int caret = 0;
    private int frame = 0;
    private int maxLength = 500;
    /**
     * Horizontal text offset in pixels, kept at 0 or below.
     */
    private int scrollX = 0;
    // -1984 marks "no key pressed"
    private int lastKey = -1984;
    /**
     * Ticks left in the current multi-tap window; while above 0 the caret is hidden.
     */
    private int multiTapTimer = 0;
    private int multiTapIndex = 0;
    /**
     * Ticks the caret stays solid after moving; starting at 10 shows it right away.
     */
    private int caretHold = 10;
    /**
     * 0 letters, 1 digits, 2 masked alphanumeric, 3 alphanumeric.
     */
    private int inputMode = 0;
    public static boolean hasQwertyKeys;
    private int letterCase = 0;
    private static int caseKey;
    public boolean submitted;
    public String title = "";
    public Scheduler scheduler;

}
