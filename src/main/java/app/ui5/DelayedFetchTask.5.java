/*
 * A single-line text input field for a keypad phone UI. Digit keys build text by multi-tap, and a
 * keyboard path types characters directly. Keys arrive through handleKey. tick, called once per
 * frame, ends each pending multi-tap after a delay, counts down the cursor hold and opens a native
 * TextBox when the field is tapped. paint and paintFrame draw the field from display, or from
 * maskedText in mode 2. adjustScroll keeps the cursor in view. Static tables are filled in
 * clearsStatic and wiped by resetStatics or clears.
 */
package app.ui5;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class DelayedFetchTask implements TaskHandle
{
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean enabled;
    /**
     * Index into commitDelays; clearsStatic sets it to 2, so a pending tap lasts 20 ticks.
     */
    private static int delayIndex;
    private static int commitDelays[];
    private static int cursorHeight;
    /**
     * Indexed by key minus 48, so '0'-'9' use entries 0-9 and the remapped '*' and '#' use 10 and
     * 11; restrictedTapChars is the table for modes 2 and 3.
     */
    private static String multiTapChars[];
    private static String restrictedTapChars[];
    public String caption;
    public String hint;
    private String display;
    private String maskedText;
    private String shownText;
    private int cursorPos;
    private int frameCount;
    private int maxLen;
    private int scrollX;
    /**
     * -1984 is the sentinel for "no pending key"; a repeat of lastKey cycles the character instead
     * of inserting a new one.
     */
    private int lastKey;
    /**
     * Ticks left before the pending multi-tap character is committed; while above zero the cursor
     * is hidden and mode 2 shows that character unmasked.
     */
    private int commitTimer;
    private int tapIndex;
    private int cursorHoldTimer;
    /**
     * 0 is full multi-tap, 1 takes digits directly, 2 is masked with the restricted table, and 3
     * uses the restricted table unmasked.
     */
    private int mode;
    public static boolean qwertyDetected;
    /**
     * Cycles 0 to 3 on caseKey: 0 gives lower case, 1 and 2 upper case, and 3 the last character
     * of the key's label string.
     */
    private int caseMode;
    private static int caseKey;
    public boolean modified;
    public String title;
    public Holder holder;

    /**
     * The class is registered and a module loaded before clearsStatic fills the tap tables that
     * handleKey indexes.
     */
    static
    {
        Static.regClass(67);
        cinitclone();
    }

    public DelayedFetchTask()
    {
        caption = "";
        hint = "";
        display = "";
        maskedText = "";
        shownText = "";
        cursorPos = 0;
        frameCount = 0;
        maxLen = 500;
        scrollX = 0;
        lastKey = -1984;
        commitTimer = 0;
        tapIndex = 0;
        cursorHoldTimer = 10;
        mode = 0;
        caseMode = 0;
        title = "";
        // cursorHeight is static, so the most recently built field sets it for every instance.
        cursorHeight = Fonts.normal.getHeight() + 1;
        // The holder is given this object and action code 1000, and onEvent treats code 1000 as a
        // delete.
        holder = new Holder(Config.scheduler, this, 1000, null);
        // Restores the keyboard flag that handleKey saves to Config, so direct typing stays on
        // across sessions.
        if(Config.getInt(decodeText("")) == 1)
            qwertyDetected = true;
    }

    public static void cinitclone()
    {
        Modules.load(47);
        clearsStatic();
    }

    public final void onEvent(int actionCode, Object ref)
    {
        switch(actionCode)
        {
            // Code 1000 removes the character before the cursor.
            case 1000:
                commitBuffer();
                break;
        }
    }

    public final void setMode(int newMode)
    {
        mode = newMode;
    }

    /**
     * Null is ignored; otherwise any pending tap is dropped, the cursor moves to the end, and the
     * masked copy and scroll are rebuilt.
     */
    public final void setText(String text)
    {
        if(text != null)
        {
            lastKey = -1984;
            commitTimer = 0;
            tapIndex = 0;
            display = text;
            shownText = text;
            flush();
            cursorPos = text.length();
            adjustScroll();
        }
    }

    public final void paint(Painter graphics)
    {
        boolean cursorVisible = enabled;
        if(mode == 2)
            shownText = maskedText;
        else
            shownText = display;
        if(shownText.equals(""))
            shownText = hint;
        // In masked mode an empty maskedText falls back to the hint, as does an empty display.
        FieldRenderer.drawField(graphics, cursorVisible, x, y, width, 4 + scrollX + x, y + (height - Fonts.normal.getHeight()) / 2, shownText);
        graphics.setColor(0);
        // blinking cursor, kept steady for a while after cursor moves
        if(enabled && commitTimer == 0 && (cursorHoldTimer > 0 || frameCount / 5 % 2 == 0))
        {
            graphics.setColor(0xaaaaaa);
            graphics.fillRect(5 + scrollX + x + Fonts.normal.stringWidth(shownText.substring(0, cursorPos)) - 1, y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    /**
     * Returns false when the key changed the text, cursor or case, and true for delete keys and
     * keys left unhandled.
     */
    public final boolean handleKey(int key)
    {
        // These codes delete the character before the cursor, the same action as key 19 and event
        // 1000.
        if(key == 8 || key == -8 || key == 204)
        {
            commitBuffer();
            return true;
        }
        // The first key in the ASCII range 65-122 turns on direct typing for good and saves the
        // flag.
        if(key >= 65 && key <= 122 && !qwertyDetected)
        {
            qwertyDetected = true;
            Config.setInt(decodeText(""), 1);
        }
        if(qwertyDetected)
        {
            if(key == 45)
            {
                // a quick second '-' turns the last character into '_'
                if(key == lastKey && commitTimer > 0 && cursorPos > 0 && display.charAt(cursorPos - 1) == '-')
                {
                    display = (new StringBuffer()).append(display.substring(0, cursorPos - 1)).append('_').append(display.substring(cursorPos)).toString();
                    shownText = display;
                    flush();
                    adjustScroll();
                    lastKey = -1984;
                    return false;
                }
                lastKey = 45;
                // Starts the commit window so that a second '-' inside it becomes '_'.
                commitTimer = commitDelays[delayIndex];
            }
            // Keys below 32 fall through to the case, multi-tap and cursor handling below.
            if(key >= 32)
            {
                appendChar(key);
                return false;
            }
        }
        if(key == caseKey)
        {
            caseMode++;
            if(caseMode > 3)
                caseMode = 0;
            commitTimer = 1;
            lastKey = key;
            return false;
        }
        // Maps '*' (42) to 58 and '#' (35) to 59, so they become tap-table entries 10 and 11.
        if(key == 42)
            key = 58;
        if(key == 35)
            key = 59;
        if(key >= 48 && key <= 59)
        {
            // In mode 1 digits go in at once with a one-tick commit; modes outside 0-3 ignore
            // these keys.
            if(mode != 0 && mode != 2 && mode != 3)
            {
                if(mode == 1)
                {
                    appendChar(key);
                    commitTimer = 1;
                }
            } else
            {
                String keyLabels[];
                if(mode != 2 && mode != 3)
                    keyLabels = multiTapChars;
                else
                    keyLabels = restrictedTapChars;
                if(key == lastKey)
                {
                    // repeated press cycles the character under the cursor
                    tapIndex = (tapIndex + 1) % keyLabels[key - 48].length();
                    char tapped = keyLabels[key - 48].charAt(tapIndex);
                    char c;
                    if(caseMode == 0)
                        c = Character.toLowerCase(tapped);
                    else
                    if(caseMode == 1)
                        c = Character.toUpperCase(tapped);
                    else
                    if(caseMode == 2)
                        c = Character.toUpperCase(tapped);
                    else
                        c = keyLabels[key - 48].charAt(keyLabels[key - 48].length() - 1);
                    // Replaces the character just before the cursor, the one the previous press
                    // inserted, so cursorPos is at least 1 here.
                    String s = (new StringBuffer()).append(display.substring(0, cursorPos - 1)).append(c).toString();
                    if(cursorPos < display.length())
                        s = (new StringBuffer()).append(s).append(display.substring(cursorPos, display.length())).toString();
                    display = s;
                    commitTimer = commitDelays[delayIndex];
                    flush();
                } else
                if(display.length() < maxLen)
                {
                    // A one-shot upper case (mode 1) ends when a new key comes while another is
                    // still pending. After caseKey, tick clears lastKey, so the next letter keeps
                    // upper case.
                    if(caseMode == 1 && lastKey != -1984)
                        caseMode = 0;
                    tapIndex = 0;
                    char tapped = keyLabels[key - 48].charAt(tapIndex);
                    char c;
                    if(caseMode == 0)
                        c = Character.toLowerCase(tapped);
                    else
                    if(caseMode == 1)
                        c = Character.toUpperCase(tapped);
                    else
                    if(caseMode == 2)
                        c = Character.toUpperCase(tapped);
                    else
                        c = keyLabels[key - 48].charAt(keyLabels[key - 48].length() - 1);
                    String s = (new StringBuffer()).append(display.substring(0, cursorPos)).append(c).toString();
                    if(cursorPos < display.length())
                        s = (new StringBuffer()).append(s).append(display.substring(cursorPos, display.length())).toString();
                    display = s;
                    commitTimer = commitDelays[delayIndex];
                    cursorPos++;
                    flush();
                    adjustScroll();
                }
                // Set even when maxLen blocks the insert, so a later repeat of this key cycles the
                // character before the cursor.
                lastKey = key;
            }
        } else
        {
            tapIndex = 0;
            lastKey = -1984;
            // 14 and 15 move the cursor left and right and restart its steady period; at either
            // end they return true.
            if(key == 14)
            {
                if(cursorPos > 0)
                {
                    cursorPos--;
                    adjustScroll();
                    cursorHoldTimer = 10;
                    return false;
                }
            } else
            if(key == 15)
            {
                if(cursorPos < display.length())
                {
                    cursorPos++;
                    adjustScroll();
                    cursorHoldTimer = 10;
                    return false;
                }
            } else
            {
                if(key == 19)
                {
                    commitBuffer();
                    return false;
                }
                // Any other key ends the pending tap but is remembered as lastKey.
                lastKey = key;
            }
        }
        return true;
    }

    // strings are stored XOR-masked
    private static String decodeText(String text)
    {
        char chars[] = text.toCharArray();
        for(int index = 0; index < chars.length; index++)
            chars[index] ^= (48 + index * 29);
        return new String(chars);
    }

    /**
     * Works as a backspace despite its name: "abc" with the cursor at 3 becomes "ab" with the
     * cursor at 2; it does nothing at position 0 or on empty text.
     */
    public final void commitBuffer()
    {
        if(cursorPos > 0 && display.length() > 0)
        {
            display = (new StringBuffer()).append(display.substring(0, cursorPos - 1)).append(display.substring(cursorPos, display.length())).toString();
            cursorPos--;
            adjustScroll();
            flush();
        }
    }

    public final void setLength(int length)
    {
        maxLen = length;
    }

    /**
     * Wipes all the static tables; the tap arrays stay null until clearsStatic runs again.
     */
    public static void resetStatics()
    {
        delayIndex = 0;
        commitDelays = null;
        cursorHeight = 0;
        multiTapChars = null;
        restrictedTapChars = null;
        qwertyDetected = false;
        caseKey = 0;
    }

    /**
     * Runs once per frame; frameCount drives the cursor blink, five frames on and five off.
     */
    public final void tick()
    {
        frameCount++;
        if(commitTimer > 0)
        {
            commitTimer--;
            if(commitTimer == 0)
            {
                tapIndex = 0;
                // Ends a one-shot upper case once a character is committed, unless the last key
                // was caseKey itself.
                if(caseMode == 1 && lastKey != caseKey)
                    caseMode = 0;
                lastKey = -1984;
                flush();
            }
        }
        if(cursorHoldTimer > 0)
            cursorHoldTimer--;
        // A tap inside the field opens the native editor, and a tap anywhere else turns the field
        // off.
        if(MainCanvas.pointerTapped)
        {
            if(MainCanvas.activeScreen == ScheduledTask.instance)
            {
                if(ScheduledTask.instance == null)
                    ScheduledTask.instance = new ScheduledTask();
                // On that screen the field scrolls with the view, so the hit box is moved up by
                // scrollY.
                int scroll = ScheduledTask.instance.view.scrollY;
                if(!MainCanvas.hitTest(x, y - scroll, width, height))
                {
                    enabled = false;
                    return;
                }
                openEditor();
                return;
            }
            if(MainCanvas.hitTest(x, y, width, height))
            {
                openEditor();
                return;
            }
            enabled = false;
        }
    }

    // rebuilds the masked password text, revealing the last typed character while it is being committed
    private void flush()
    {
        // Only mode 2 keeps maskedText up to date, with one entry appended per character of
        // display.
        if(mode == 2)
        {
            maskedText = "";
            for(int index = 0; index < display.length(); index++)
                maskedText = (new StringBuffer()).append(maskedText).append("").toString();
            // While a character is pending, the masked character before the cursor is swapped for
            // the real one.
            if(commitTimer > 0 && cursorPos > 0)
                maskedText = (new StringBuffer()).append(maskedText.substring(0, cursorPos - 1)).append(display.charAt(cursorPos - 1)).append(maskedText.substring(cursorPos, maskedText.length())).toString();
        }
    }

    public static boolean isAlphanumeric(char c)
    {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * In modes 2 and 3 only ASCII digits and letters are accepted; other modes accept any code.
     * maxLen caps every insert.
     */
    private void appendChar(int key)
    {
        if((mode != 2 && mode != 3 || key >= 48 && key <= 57 || key >= 65 && key <= 90 || key >= 97 && key <= 122) && display.length() < maxLen)
        {
            String s = (new StringBuffer()).append(display.substring(0, cursorPos)).append((char)key).toString();
            if(cursorPos < display.length())
                s = (new StringBuffer()).append(s).append(display.substring(cursorPos, display.length())).toString();
            display = s;
            cursorPos++;
            flush();
            adjustScroll();
        }
    }

    public final String getText()
    {
        return display;
    }

    /**
     * Opens a native TextBox with an OK command and a CANCEL command, and sets constraints from
     * the mode. A failing setConstraints is printed and the box is shown anyway.
     */
    public final void openEditor()
    {
        TextBox box = new TextBox(title, "", maxLen, 0);
        ((Displayable)box).addCommand(new Command(Config.okLabel, 4, 0));
        ((Displayable)box).addCommand(new Command(decodeText(""), 3, 0));
        ((Displayable)box).setCommandListener(new TextBoxListener(this, box));
        try
        {
            // Mode 2 gets flag 65536 and mode 1 gets flag 2; every other mode gets 0.
            if(mode == 2)
                box.setConstraints(65536);
            else
            if(mode == 1)
                box.setConstraints(2);
            else
                box.setConstraints(0);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        box.setString(display);
        box.setMaxSize(maxLen);
        Display.getDisplay(App.midlet).setCurrent(box);
    }

    /**
     * Same as paint, but it resets the clip to the full screen for the frame and then clips the
     * text and cursor to the field's inside.
     */
    public final void paintFrame(Painter graphics)
    {
        graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        boolean cursorVisible = enabled;
        if(mode == 2)
            shownText = maskedText;
        else
            shownText = display;
        if(shownText.equals(""))
            shownText = hint;
        FieldRenderer.drawField(graphics, cursorVisible, x, y, width, height, 4 + scrollX + x, y + (height - Fonts.normal.getHeight()) / 2, shownText);
        graphics.setClip(x + 3, y + 1, width - 4, height - 4);
        graphics.setColor(0);
        if(enabled && commitTimer == 0 && (cursorHoldTimer > 0 || frameCount / 5 % 2 == 0))
        {
            graphics.setColor(0xaaaaaa);
            graphics.fillRect(5 + scrollX + x + Fonts.normal.stringWidth(shownText.substring(0, cursorPos)) - 1, y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    /**
     * Sets the defaults the handlers rely on: commit delays of 10, 15 or 20 ticks, both 12-entry
     * tap tables, and caseKey 11.
     */
    public static void clearsStatic()
    {
        delayIndex = 2;
        commitDelays = new int[] {10, 15, 20};
        cursorHeight = 0;
        multiTapChars = new String[] {
            "", decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), "", ""
        };
        restrictedTapChars = new String[] {
            "", "", decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), decodeText(""), "", ""
        };
        caseKey = 11;
    }

    // keeps the cursor inside the visible part of the field
    private void adjustScroll()
    {
        if(mode == 2)
            shownText = maskedText;
        else
            shownText = display;
        // If the text is scrolled left and its end now sits more than 13 pixels short of the inner
        // width, it is pulled back so the end lies 10 pixels from the right edge.
        if(scrollX < 0 && Fonts.normal.stringWidth(shownText) + scrollX < width - 4 - 13)
        {
            scrollX = width - 10 - Fonts.normal.stringWidth(shownText);
        }
        // If the cursor is at or left of the field's edge, scrolling puts it 40 pixels in.
        // Example: a 120-pixel prefix gives scrollX = -80.
        if(scrollX + Fonts.normal.stringWidth(shownText.substring(0, cursorPos)) <= 0)
        {
            scrollX = -Fonts.normal.stringWidth(shownText.substring(0, cursorPos));
            scrollX += 40;
        } else
        if(scrollX + Fonts.normal.stringWidth(shownText.substring(0, cursorPos)) >= width - 12)
        {
            // Near the right edge the cursor is placed at width minus 18. Example: width 100 and a
            // 120-pixel prefix give scrollX = -38, so the cursor sits at 82.
            scrollX = width - 10 - Fonts.normal.stringWidth(shownText.substring(0, cursorPos)) - 8;
        }
        // Text never shifts right of its start.
        if(scrollX > 0)
            scrollX = 0;
    }

    /**
     * Does the same as resetStatics.
     */
    public static void clears()
    {
        delayIndex = 0;
        commitDelays = null;
        cursorHeight = 0;
        multiTapChars = null;
        restrictedTapChars = null;
        qwertyDetected = false;
        caseKey = 0;
    }
}
