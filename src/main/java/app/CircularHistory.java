package app;

import java.util.Vector;

/**
 * Circular history of entries, shared through a single instance.
 */
public final class CircularHistory
{
    /** Static flag, reset by clearAll() and clears(). */
    public static boolean tileWidth;
    /** Static flag, reset by clearAll() and clears(). */
    public static boolean tileHeight;
    /** Static flag, reset by clearAll() and clears(). */
    public static boolean inputField;
    /** Static flag, reset by clearAll() and clears(). */
    public static boolean resetFields;
    /** The single instance of this class. */
    private static CircularHistory instance;

    /**
     * The entries of the history. next(), previous() and current() walk
     * through them.
     */
    public Vector entries = new Vector();

    /** the current index. */
    public int index = 0;

    /** the texts added with addText(), without duplicates. */
    public Vector text = new Vector();

    static
    {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone()
    {
        Bootstrap.init(58);
        clearState();
    }

    public CircularHistory()
    {
        
        // The second constructor argument is 0, 1, 3 and 4 here, while createEntry always passes
        // 2.
        entries.addElement(new MessageLog(Settings.preset0[0], 0));
        
        entries.addElement(new MessageLog(Settings.preset1[0], 1));
        
        entries.addElement(new MessageLog(Settings.preset3[0], 3));
        entries.addElement(new MessageLog(Settings.preset4[0], 4));
        // The line additions below look entries up by text, so they must run after all four
        // entries are added; if two presets share the same first text, findEntry returns only the
        // earlier entry.
        MessageLog asm;

        // adds the preset lines to their entries
        (asm = findEntry(Settings.preset3[0])).addEntry("c8" 
        + Settings.preset3[1]);
        asm.addEntry("c8" 
        + Settings.preset3[2]);
        asm.addEntry("c8" 
        + Settings.preset3[3]);
        findEntry(Settings.preset1[0]).addEntry("c8"
                 + Settings.preset1[1]);
        findEntry(Settings.preset4[0])
                .addEntry("c8" 
                +Settings.preset4[1]);
        findEntry(Settings.preset0[0])
                .addEntry("c8" 
                 + Settings.preset0[1]);
    }

    /**
     * adds a line to the entry for startingText, creating the entry if none
     * exists.
     * 
     * @param startingText text of the entry.
     * @param startingComment first value passed to the entry.
     * @param text second value passed to the entry.
     */
    public final void addLine(String startingText, String startingComment,
        String text)
    {
        MessageLog member = findEntry(startingText);

        // Lookup before creation means addLine never adds a second entry for the same text; only
        // direct createEntry calls can do that.
        if (member == null)
        {
            member = createEntry(startingText);
        }

        member.addEntry(startingComment, text);
    }

    /**
     * adds text to the text list unless it is already there.
     * 
     * @param startingText text to add.
     */
    public final void addText(String startingText)
    {
        for (int i = 0; i < text.size(); i++)
        {
            if (((String) text.elementAt(i)).equals(startingText))
            {
                return;
            }
        }

        text.addElement(startingText);
    }

    /**
     * drops the shared instance; the next getInstance() call creates a new
     * one.
     */
    public static void resetEntry()
    {
        // The next getInstance() builds the preset entries again, with index 0 and an empty text
        // list.
        instance = null;
    }

    /**
     * finds entry for text.
     * 
     * @param startingText the string to find.
     * 
     * @return the entry whose text equals startingText, or null.
     */
    public final MessageLog findEntry(String startingText)
    {
        for (int i = 0; i < entries.size(); i++)
        {
            MessageLog member;

            if ((member = (MessageLog) entries.elementAt(i)).label.equals(startingText))
            {
                return member;
            }
        }
        return null;
    }

    /**
     * sets the index to the last entry.
     */
    public final void moveToLast()
    {
        // On an empty list this sets index to -1.
        index = entries.size() - 1;
    } 

    /**
     * sets the index.
     * 
     * @param i the index.
     */
    public final void setIndex(int i)
    {
        // The value is stored without a range check; current() reads whatever index holds.
        index = i;
    }

    /**
     * returns the current entry.
     * 
     * @return the current entry.
     */
    public final MessageLog current()
    {
        return (MessageLog) entries.elementAt(index);
    }

    /**
     * switches to next entry.
     */
    public final void next()
    {
        index++;

        // Wraps past the last entry back to 0, e.g. with 4 entries index 3 becomes 0. On an empty
        // list index also ends at 0.
        if (index > entries.size() - 1)
        {
            index = 0;
        }
    }

    /**
     * checks to see if a text is in the text list.
     * 
     * @param stringReplacement the text to look for.
     * 
     * @return true if the text is in the list.
     */
    public final boolean contains(String stringReplacement)
    {
        for (int i = 0; i < text.size(); i++)
        {
            if (((String) text.elementAt(i)).equals(stringReplacement))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * gets the sole instance for this class, creating one if necessary.
     * 
     * @return the sole instance for this class.
     */
    public static CircularHistory getInstance()
    {
        return (instance == null) ? (instance = new CircularHistory())
                : instance;
    }

    /**
     * switches to previous entry.
     */
    public final void previous()
    {
        index--;

        // Wraps before the first entry to the last, e.g. with 4 entries index 0 becomes 3. On an
        // empty list index ends at -1.
        if (index < 0)
        {
            index = entries.size() - 1;
        }
    }

    /**
     * removes a text from the text list.
     * 
     * @param textToRemove text to remove.
     */
    public final void remove(String textToRemove)
    {
        for (int i = 0; i < text.size(); i++)
        {
            if (((String) text.elementAt(i)).equals(textToRemove))
            {
                // Removing only the first match is enough while texts enter only through addText,
                // which keeps them unique.
                text.removeElementAt(i);

                return;
            }
        }
    }

    /**
     * creates a new member with startingText.
     * 
     * @param startingText text to add.
     * 
     * @return a new member.
     */
    public final MessageLog createEntry(String startingText)
    {
        MessageLog member = new MessageLog(startingText, 2);
        
        // The default line is only added when Config.noDefaultLine is false, so a new entry may start with
        // no lines.
        if (!Config.noDefaultLine)
        {
            member.addEntry("c2" + Settings.defaultLine);
        }

        // New entries go at the end, so moveToLast right after createEntry points at the new
        // entry.
        entries.addElement(member);

        return member;
    }

    /**
     * points to the member.
     * 
     * @param member member to point to.
     */
    public final void indexOfEntry(MessageLog member)
    {
        index = entries.indexOf(member);
    }

    /**
     * has no effect.
     */
    public static void clearState()
    {
    } 

    /**
     * clears all variables.
     */
    public static void clearAll()
    {
        instance = null;
        tileWidth = false;
        tileHeight = false;
        inputField = false;
        resetFields = false;
    } 

    /**
     * clears all variables.
     */
    public static void clears()
    {
        instance = null;
        tileWidth = false;
        tileHeight = false;
        inputField = false;
        resetFields = false;
    }
}
