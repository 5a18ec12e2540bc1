/*
 * A mutable record that pairs an IndexEntry with a list of ChildEntry values held in a
 * GcReleaseTask, plus integer, flag and time fields. It offers predicates over kind and over the
 * index type, lookups among the children, age and date formatting of time, and copying. copyTree
 * builds the copy that adjustWeights then modifies, so the original's children are never changed
 * by a level shift. The index-type predicates and widthForDepth read index, so they throw if index
 * is null, while every child helper first checks children for null.
 */
package app.ui7;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask
{
    public int level;
    public int kind;
    public IndexEntry index;
    /**
     * Holds ChildEntry elements and may be null; each helper that walks it checks for null first.
     */
    public GcReleaseTask children;
    public int listIndex;
    public long time; // В миллисекундах.
    public boolean text;
    public int mode;
    public int dirty2;
    public TreeNode enabled2;
    public int count;
    public Image indexTable;
    public int slotCount;
    public int instance;
    public int enabled;
    public int dirty3;
    public int dirty4;
    public boolean keyByte;

    public final boolean isTerminal()
    {
        return kind == 5
            || kind == 3
            || kind == 4
            || kind == 39;
    }

    /**
     * Scans in list order and returns the stored index of the first non-null child whose listIndex
     * id is 85, or -1 when the list is null or holds no such child.
     */
    public final int findChildIndex(int pos)
    {
        if (children != null)
        {
            for (int i = 0; i < children.size(); i++)
            {
                ChildEntry child;
                if ((child = (ChildEntry) children.elementAt(i)) != null
                    && child.listIndex.id == 85)
                {
                    return child.index;
                }
            }
        }
        return -1;
    }

    /**
     * Compares level with the depth bucket, e.g. depth 25 maps to 8, so this is true only when
     * level is 8.
     */
    public final boolean hasSameLevel()
    {
        return widthForDepth() == level;
    }

    /**
     * Buckets are 1 to 19 giving 4, 20 to 39 giving 8, 40 to 49 giving 12, and 50 to 59 giving 14;
     * depth 0, negative depths and depths of 60 or more all fall through to 16.
     */
    public final int widthForDepth()
    {
        if (index.depth > 0
            && index.depth < 20)
        {
            return 4;
        }
        else if (index.depth >= 20
            && index.depth < 40)
        {
            return 8;
        }
        else if (index.depth >= 40
            && index.depth < 50)
        {
            return 12;
        }
        else if (index.depth >= 50
            && index.depth < 60)
        {
            return 14;
        }

        return 16;
    }
    
    /**
     * Clears time whenever the index type lies outside 29 to 33, whatever its current value; types
     * 29 to 33 keep their time.
     */
    public final void resetTimeIfZero()
    {
        if (!isType29to33()) time = 0;
    }
    
    public final boolean isType29to33()
    {
        return 29 <= index.type
            && index.type <= 33;
    }

    public final boolean isSpecialType()
    {
        return index.type == 3
            || index.type == 5
            || index.type == 7
            || index.type == 9;
    }

    public final boolean isRange0To15()
    {
        return index.type >= 0
            && index.type <= 15;
    }

    /**
     * Covers the even types 0 to 8, while isSpecialType covers the odd types 3 to 9 and isType1
     * covers type 1 alone.
     */
    public final boolean isSmallType()
    {
        return index.type == 0
            || index.type == 2
            || index.type == 4
            || index.type == 6
            || index.type == 8;
    }

    public final boolean isType1()
    {
        return index.type == 1;
    }

    /**
     * Gives the copy fresh ChildEntry objects but shares the IndexEntry and each child's
     * listIndex; count, indexTable, enabled2, ready, ticks, timestamp and dirty are not copied and
     * keep their defaults.
     */
    public final DelayedFetchTask copyTree()
    {
        DelayedFetchTask newTasks;
        (newTasks  = new DelayedFetchTask()).index = index;

        if (children != null)
        {
            newTasks.children = new GcReleaseTask();
            for (int i = 0; i < children.size(); i++)
            {
                ChildEntry newTask;
                (newTask = new ChildEntry()).listIndex = ((ChildEntry) children.elementAt(i)).listIndex;
                newTask.index = ((ChildEntry) children.elementAt(i)).index;
                newTasks.children.addElement(newTask);
            }
        }

        newTasks.dirty2 = dirty2;
        newTasks.dirty3 = dirty3;
        newTasks.listIndex = listIndex;
        newTasks.time = time;
        newTasks.text = text;
        newTasks.mode = mode;
        newTasks.level = level;
        newTasks.instance = instance;
        newTasks.enabled = enabled;
        newTasks.slotCount = slotCount;
        newTasks.dirty4 = dirty4;
        newTasks.kind = kind;
        newTasks.keyByte = keyByte;

        return newTasks;
    }

    // Снимает XOR-маску со строки.
    private static String decode(String input)
    {
        char[] arr = input.toCharArray();
        for (int i = 0; i < arr.length; i++)
        {
            
            // The mask grows by 11 per position, e.g. position 2 uses 136, and running the method
            // twice restores the input because XOR undoes itself.
            arr[i] = (char) (arr[i] 
                ^ ((114 + i * 11)));
        }

        return new String(arr);
    }

    /**
     * Matches the argument against each child's listIndex id, not against the child's stored
     * index; null entries are skipped.
     */
    public final boolean hasChildWithIndex(int index)
    {
        if (children != null)
        {
            for (int i = 0; i < children.size(); i++)
            {
                ChildEntry child;
                if ((child = (ChildEntry) children.elementAt(i)) != null
                    && child.listIndex.id == index)
                    return true;
            }
        }

        return false;
    }
    
    /**
     * True for kinds 2, 6, 8, 16 to 29 and 34.
     */
    public final boolean isOperator()
    {
        return kind == 20
            || kind == 21
            || kind == 22
            || kind == 23
            || kind == 24
            || kind == 25
            || kind == 26
            || kind == 27
            || kind == 28
            || kind == 29
            || kind == 16
            || kind == 17
            || kind == 18
            || kind == 19
            || kind == 2
            || kind == 6
            || kind == 8
            || kind == 34;
    }

    public final boolean isType7or9()
    {
        return kind == 7
            || kind == 9;
    }

    public final boolean isType15()
    {
        return kind == 15;
    }

    /**
     * Treats time as a duration in milliseconds, converts it to seconds and names the largest
     * fitting unit, with 30-day months and 7-day weeks, truncating by integer division; e.g.
     * 90,000,000 ms is 90,000 s, which is at least 86,400, giving "1 " plus the days label. A
     * positive time under 60 seconds yields an empty string.
     */
    public final String formatAge()
    {
        if (time <= 0) return TextRes.noTimeLabel;
        if (time / 1000 >= 2592000)
        {
            return time / 1000 / 2592000 + " " + TextRes.monthsLabel;
        }
        else if (time / 1000 >= 604800)
        {
            return time / 1000 / 604800 + " " + TextRes.weeksLabel;
        }
        else if (time / 1000 >= 86400)
        {
            return time / 1000 / 86400 + " " + TextRes.daysLabel;
        }
        else if (time / 1000 >= 3600)
        {
            return time / 1000 / 3600 + " " + TextRes.hoursLabel;
        }
        else if (time / 1000 >= 60)
        {
            return time / 1000 / 60 + " " + TextRes.minutesLabel;
        }

        return "";
    }

    /**
     * Reads time as an absolute instant in epoch milliseconds and builds the text from day, month,
     * year, hour and minute in that order.
     */
    public final String formatElapsed()
    {
        if (time <= 0) return TextRes.noTimeLabel;

        Calendar cal;
        (cal = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(decode("")));
        cal.setTime(new Date(time));

        int hour;
        int minute;
        int day;
        int month;
        int year;

        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, so one is added to get 1 for the first month.
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);

        return new StringBuffer().append(day).append("").append(month).append("").append(year).append(" ").append(hour).append("").append(minute).append("").toString();
    }

    public final boolean isType32()
    {
        return kind == 32;
    }

    public final boolean isType14()
    {
        return kind == 14;
    }

    public final boolean isType34()
    {
        return index.type == 34;
    }

    /**
     * Works on a copy marked text, moves its level to adjustment and shifts each child's index by
     * a per-id step times the level difference. Ids 6 and 7 step 15, ids 8, 9 and 19 step 10, ids
     * 10 to 15, 17, 18 and 20 step 5, ids 21 to 26 step 150, id 16 steps 3, and other ids stay
     * put. E.g. level 2 and adjustment 5 give a difference of 3, so an id-21 child gains 450 and
     * an id-16 child gains 9; a lower adjustment subtracts instead.
     */
    public final DelayedFetchTask adjustWeights(int adjustment)
    {
        DelayedFetchTask clonedTask;
        (clonedTask = copyTree())
            .text = true;

        int difference;

        // With a zero difference the copy already has the requested level, so it is returned with
        // its children untouched.
        if ((difference = adjustment - clonedTask.level) == 0) return clonedTask;

        clonedTask.level = adjustment;

        if (clonedTask.children != null) {
            for (int i = 0; i < clonedTask.children.size(); i++) {
                ChildEntry child = (ChildEntry) clonedTask.children.elementAt(i);
                
                if (child.listIndex.id == 6 || child.listIndex.id == 7) {
                    child.index += 15 * difference;
                }
                else if (child.listIndex.id == 8
                    || child.listIndex.id == 9
                    || child.listIndex.id == 19
                ) {
                    child.index += 10 * difference;
                }
                else if (child.listIndex.id == 10
                    || child.listIndex.id == 11
                    || child.listIndex.id == 12
                    || child.listIndex.id == 13
                    || child.listIndex.id == 14
                    || child.listIndex.id == 15
                    || child.listIndex.id == 17
                    || child.listIndex.id == 18
                    || child.listIndex.id == 20
                ) {
                    child.index += 5 * difference;
                }
                else if (child.listIndex.id == 21
                    || child.listIndex.id == 22
                    || child.listIndex.id == 23
                    || child.listIndex.id == 24
                    || child.listIndex.id == 25
                    || child.listIndex.id == 26
                ) {
                    child.index += 150 * difference;
                }
                else if (child.listIndex.id == 16) {
                    child.index += 3 * difference;
                }
            }
        }

        return clonedTask;
    }

    public final boolean isBreak()
    {
        return kind == 34;
    }

    /**
     * These four fields are not carried over by copyTree.
     */
    public boolean ready = false;
    public long ticks = 0L;
    public long timestamp = 0L;
    public boolean dirty = false;

    /**
     * True for the operator kinds together with kinds 14, 15 and 32.
     */
    public final boolean isFlagged()
    {
        return isOperator()
            || isType14()
            || isType15()
            || isType32()
            || isBreak();
    }
}
