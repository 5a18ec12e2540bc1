/*
 * Holds one task record: a shared config reference, a list of item/amount entries and many scalar
 * fields, with predicates that classify the task by config.kind or by count, and helpers that
 * derive a level bucket or format the time field. copy builds a record with fresh TaskEntry
 * objects, so withIndex can shift entry amounts without altering the source's entries, while
 * config stays the same shared reference. formatAge reads time as a duration and formatTimestamp
 * reads it as an epoch instant; both give Texts.noTime when time is zero or negative.
 * resetIfNeeded clears time for any config.kind outside 29 to 33.
 */
package h;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    public TaskConfig config;
    public EntryList entries;
    public int slotCount;
    public int tags;
    public int instance;
    // Timestamp or elapsed time in milliseconds, depending on the caller.
    public long time;
    public boolean enabled;
    public int value;
    public int index;
    public int param;
    public int counter;
    public int listIndex;
    public int keyByte;
    // Primary task discriminator.
    public int count;
    public boolean paused;
    public TaskLink link;
    public int auxValue;
    public Image cachedImage;
    public boolean selected = false;
    public long selectTime = 0L;
    public long updateTime = 0L;
    public boolean updated = false;

    // Bucket size for the configured level.
    public final int levelBucket() {
        // Ranges are half-open: level 19 gives 4 and level 20 gives 8. Level 0, negative levels
        // and levels 60 and above all fall through to 16.
        if (config.level > 0 && config.level < 20)
            return 4;
        if (config.level >= 20 && config.level < 40)
            return 8;
        if (config.level >= 40 && config.level < 50)
            return 12;
        return config.level >= 50 && config.level < 60 ? 14 : 16;
    }

    public final boolean matchesLevel() {
        // True when index equals the bucket for config.level; for example, level 25 gives 8, so an
        // index of 8 matches.
        return levelBucket() == index;
    }

    public final boolean isTypeE() {
        // Matches the odd kinds from 3 to 9, while isTypeH matches the even kinds from 0 to 8.
        return config.kind == 3 || config.kind == 5 || config.kind == 7 || config.kind == 9;
    }

    public final boolean isTypeF() {
        return count == 15;
    }

    public final boolean isTypeA() {
        return count == 5 || count == 3 || count == 4 || count == 39;
    }

    public final boolean isTypeB() {
        return count == 32;
    }

    public final boolean isTypeC() {
        // Covers count 2, 6, 8, 16 through 29, and 34; count 34 also satisfies isTypeI.
        return count == 20 || count == 21 || count == 22 || count == 23
                || count == 24 || count == 25 || count == 26 || count == 27
                || count == 28 || count == 29
                || count == 16 || count == 17 || count == 18 || count == 19
                || count == 2 || count == 6
                || count == 8 || count == 34;
    }

    public final boolean isTypeD() {
        return count == 14;
    }

    public final boolean isTypeG() {
        return config.kind == 34;
    }

    public final boolean isTypeH() {
        return config.kind == 0 || config.kind == 2 || config.kind == 4
                || config.kind == 6 || config.kind == 8;
    }

    public final boolean isTypeI() {
        return count == 34;
    }

    public final boolean isTypeJ() {
        // Beyond the isTypeC counts, this adds 14, 15 and 32, so isTypeA counts such as 3 or 39
        // stay excluded.
        return isTypeC() || isTypeD() || isTypeF() || isTypeB() || isTypeI();
    }

    public final boolean isTypeI2() {
        return count == 7 || count == 9;
    }

    public final boolean isTypeK() {
        // Inclusive range 0 to 15, which contains every kind matched by isTypeE, isTypeH and
        // isTypeL.
        return config.kind >= 0 && config.kind <= 15;
    }

    public final boolean isTypeL() {
        return config.kind == 1;
    }

    public final DelayedFetchTask copy() {
        // Only the fields from config to paused are carried over; link, auxValue, cachedImage and
        // the selection and update fields keep their defaults in the copy. Each new entry still
        // refers to the same item object as the source entry.
        DelayedFetchTask result = new DelayedFetchTask();
        result.config = this.config;
        if (this.entries != null) {
            result.entries = new EntryList();
            for (int i = 0; i < this.entries.size(); i++) {
                TaskEntry entry = new TaskEntry();
                entry.item = ((TaskEntry) this.entries.elementAt(i)).item;
                entry.amount = ((TaskEntry) this.entries.elementAt(i)).amount;
                result.entries.addElement(entry);
            }
        }
        result.slotCount = this.slotCount;
        result.tags = this.tags;
        result.instance = this.instance;
        result.time = this.time;
        result.enabled = this.enabled;
        result.value = this.value;
        result.index = this.index;
        result.param = this.param;
        result.counter = this.counter;
        result.listIndex = this.listIndex;
        result.keyByte = this.keyByte;
        result.count = this.count;
        result.paused = this.paused;
        return result;
    }

    // Copy with a new index; entry amounts are scaled by the index difference.
    public final DelayedFetchTask withIndex(int newIndex) {
        DelayedFetchTask result = this.copy();
        // enabled is forced to true even when delta is zero and the copy is returned early.
        result.enabled = true;
        // Example: moving from index 2 to 5 gives delta 3, so a type 6 entry gains 45 and a type
        // 16 entry gains 9. A smaller newIndex gives a negative delta and lowers amounts. Item
        // types not listed below keep their amount.
        int delta = newIndex - result.index;
        if (delta == 0)
            return result;
        result.index = newIndex;
        if (result.entries != null)
            for (int j = 0; j < result.entries.size(); j++) {
                TaskEntry entry = (TaskEntry) result.entries.elementAt(j);
                // entry.item is dereferenced without a null check here, so every entry must have
                // an item.
                if (entry.item.type == 6 || entry.item.type == 7)
                    entry.amount += delta * 15;
                else if (entry.item.type == 8 || entry.item.type == 9 || entry.item.type == 19)
                    entry.amount += delta * 10;
                else if (entry.item.type == 10 || entry.item.type == 11 || entry.item.type == 12 || entry.item.type == 13
                        || entry.item.type == 14 || entry.item.type == 15 || entry.item.type == 17 || entry.item.type == 18
                        || entry.item.type == 20)
                    entry.amount += delta * 5;
                else if (entry.item.type == 21 || entry.item.type == 22 || entry.item.type == 23 || entry.item.type == 24
                        || entry.item.type == 25 || entry.item.type == 26)
                    entry.amount += delta * 150;
                else if (entry.item.type == 16)
                    entry.amount += delta * 3;
            }
        return result;
    }

    public final void resetIfNeeded() {
        // Kinds 29 through 33 keep their time; all other kinds reset it to zero.
        if (!inRange29to33()) {
            time = 0L;
        }
    }

    public final boolean inRange29to33() {
        return 29 <= config.kind && config.kind <= 33;
    }

    // Elapsed time in the largest whole unit, from month down to minute.
    public final String formatAge() {
        // Example: time 90,000,000 ms is 90,000 s, which is at least 86400 but below a week, so
        // the result is "1 " plus daysLabel. A positive time under 60 seconds returns an empty
        // string rather than noTime.
        if (time <= 0)
            return Texts.noTime;
        else if (time / 1000 >= 86400 * 30)
            return (time / 1000 / (86400 * 30)) + " " + Texts.monthsLabel;
        else if (time / 1000 >= 86400 * 7)
            return (time / 1000 / (86400 * 7)) + " " + Texts.weeksLabel;
        else if (time / 1000 >= 86400)
            return (time / 1000 / (86400)) + " " + Texts.daysLabel;
        else if (time / 1000 >= 3600)
            return (time / 1000 / (3600)) + " " + Texts.hoursLabel;
        else if (time / 1000 >= 60)
            return (time / 1000 / (60)) + " " + Texts.minutesLabel;
        else
            return "";
    }

    public final String formatTimestamp() {
        if (time <= 0)
            return Texts.noTime;
        // The zone ID comes from decode, and the calendar then breaks time into fields for that
        // zone.
        TimeZone tz = TimeZone.getTimeZone(decode(""));
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.setTime(new Date(time));
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        // Fields are joined in the order day, month, year, hour, minute, each as a plain unpadded
        // number.
        return day + "" + month + "" + year + " " + hour + "" + minute + "";
    }

    // True if any entry's item has the given type.
    public final boolean containsIndex(int type) {
        if (entries != null) {
            for (int j = 0; j < entries.size(); j++) {
                final TaskEntry entry = (TaskEntry) this.entries.elementAt(j);
                // Null entries are skipped, but a non-null entry must have a non-null item.
                if (entry != null && entry.item.type == type) {
                    return true;
                }
            }
        }
        return false;
    }

    // Amount of the first entry whose item type is 85; the argument is not used.
    public final int findSlot(int slot) {
        if (entries != null) {
            for (int j = 0; j < entries.size(); j++) {
                final TaskEntry entry = (TaskEntry) this.entries.elementAt(j);
                if (entry != null && entry.item.type == 85) {
                    return entry.amount;
                }
            }
        }
        // Returns -1 when entries is null or no entry has item type 85.
        return -1;
    }

    // XOR with a position-dependent key.
    private static String decode(String s) {
        // Each character is XORed with 114 plus 11 times its position, and the result is narrowed
        // back to char. Applying the same call again restores the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
            chars[i] ^= (114 + (i * 11));
        return new String(chars);
    }
}
