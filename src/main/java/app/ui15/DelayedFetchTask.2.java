/*
 * Holds one task's settings and a list of slot entries, each pairing an item with an amount, and
 * answers questions about them. Most predicates test either the task's own code or the state of
 * its ChannelConfig, so the ones that read index need index to be set first. copy builds an
 * independent entry list, and bucketFor rescales that list by the change in size without touching
 * the source. The elapsed value feeds both a calendar date string and a coarse duration string.
 */
package app.ui15;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {

    public ChannelConfig index;
    /**
     * Every element is read back as a SlotEntry; null means the task has no entries, and every
     * loop below then falls through to its default result.
     */
    public GcReleaseTask slotCount;

    public int mode;
    public int flags;
    public int kind;
    public int state;
    public int limit;

    public boolean active;
    public boolean loaded;

    public long timestamp = 0L;
    public long startTime = 0L;
    /**
     * Read as milliseconds: formatElapsed turns it into a Date, and formatDuration divides it by
     * 1000 to get seconds.
     */
    public long elapsed;

    public int capacity;
    public int slot;
    public int code;

    public int extra;

    public boolean done = false;
    public boolean selected = false;

    public TaskLink next;
    public int level;
    public Image icon;
    /**
     * Compared with isActive's result in isGroupQ, and replaced by bucketFor's argument.
     */
    public int size;


    /**
     * Scans the entries in order, skipping null ones, and stops at the first whose item id
     * matches.
     */
    public final boolean containsCode(int id) {
        if (this.slotCount != null) {
            for (int i = 0; i < this.slotCount.size(); i++) {
                SlotEntry r = (SlotEntry) this.slotCount.elementAt(i);
                if (r != null) {
                    if (r.item.id == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the amount of the first entry whose item has id 85, or -1 if no entry has that id or
     * there are no entries.
     */
    public final int copyOf(int index) {
        if (this.slotCount != null) {
            for (int i = 0; i < this.slotCount.size(); i++) {
                SlotEntry r = (SlotEntry) this.slotCount.elementAt(i);
                if (r != null) {
                    if (r.item.id == 85) {
                        return r.amount;
                    }
                }
            }
        }
        return -1;
    }

    public final boolean isEmpty() {
        return this.code == 5 || this.code == 3 || this.code == 4 || this.code == 39;
    }

    /**
     * Each entry is rebuilt as a new SlotEntry that shares the item but copies the amount, so
     * changing amounts on the copy leaves this task's entries alone. Fields not assigned here,
     * such as timestamp, startTime, done, selected, next, level and icon, keep their defaults in
     * the copy.
     */
    public final DelayedFetchTask copy() {
        DelayedFetchTask r = new DelayedFetchTask();
        r.index = this.index;
        if (this.slotCount != null) {
            r.slotCount = new GcReleaseTask();
            for (int i = 0; i < this.slotCount.size(); i++) {
                SlotEntry part = new SlotEntry();
                part.item = ((SlotEntry) this.slotCount.elementAt(i)).item;
                part.amount = ((SlotEntry) this.slotCount.elementAt(i)).amount;
                r.slotCount.addElement(part);
            }
        }
        r.mode = this.mode;
        r.flags = this.flags;
        r.kind = this.kind;
        r.elapsed = this.elapsed;
        r.loaded = this.loaded;
        r.state = this.state;
        r.size = this.size;
        r.limit = this.limit;
        r.capacity = this.capacity;
        r.slot = this.slot;
        r.extra = this.extra;
        r.code = this.code;
        r.active = this.active;
        return r;
    }

    public final boolean isGroupA() {
        return this.code == 32;
    }

    public final boolean isGroupB() {
        return this.code == 20
                || this.code == 21
                || this.code == 22
                || this.code == 23
                || this.code == 24
                || this.code == 25
                || this.code == 26
                || this.code == 27
                || this.code == 28
                || this.code == 29
                || this.code == 16
                || this.code == 17
                || this.code == 18
                || this.code == 19
                || this.code == 2
                || this.code == 6
                || this.code == 8
                || this.code == 34;
    }

    public final boolean isGroupC() {
        return this.code == 14;
    }

    // Copy resized to the given size; entry amounts grow by the size difference times a per-item factor.
    public final DelayedFetchTask bucketFor(int index) {
        // Work on a copy so the caller's task keeps its own size and amounts.
        DelayedFetchTask r = this.copy();
        r.loaded = true;
        // For example, with size 4 and index 8, diff is 4, so an id-6 entry holding 100 becomes
        // 160. A smaller index gives a negative diff and lowers the amounts.
        int diff = index - r.size;
        if (diff != 0) {
            r.size = index;
            if (r.slotCount != null) {
                for (int i = 0; i < r.slotCount.size(); i++) {
                    SlotEntry j = (SlotEntry) r.slotCount.elementAt(i);
                    // Each id falls into at most one branch, and ids not listed here keep their
                    // amount.
                    if (j.item.id == 6 || j.item.id == 7) {
                        j.amount += 15 * diff;
                        continue;
                    }
                    if (j.item.id == 8 || j.item.id == 9 || j.item.id == 19) {
                        j.amount += 10 * diff;
                        continue;
                    }
                    if (j.item.id == 10 || j.item.id == 11 || j.item.id == 12 || j.item.id == 13 || j.item.id == 14 || j.item.id == 15 || j.item.id == 17 || j.item.id == 18 || j.item.id == 20) {
                        j.amount += 5 * diff;
                        continue;
                    }
                    if (j.item.id == 21 || j.item.id == 22 || j.item.id == 23 || j.item.id == 24 || j.item.id == 25 || j.item.id == 26) {
                        j.amount += 150 * diff;
                        continue;
                    }
                    if (j.item.id == 16) {
                        j.amount += 3 * diff;
                        continue;
                    }
                }
            }
        }
        return r;
    }


    public final boolean isGroupD() {
        // Reads index.state, so index must be non-null, as in every state-based predicate below.
        return this.index.state == 3 || this.index.state == 5 || this.index.state == 7 || this.index.state == 9;
    }

    public final boolean isGroupE() {
        return this.code == 15;
    }

    public final String formatElapsed() {
        // A zero or negative elapsed has no date, so the shared placeholder text is returned.
        if (this.elapsed <= 0L) return Texts.noValue;
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(decode("")));
        cal.setTime(new Date(this.elapsed));
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar counts months from 0, so one is added to print the usual month number.
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        return new StringBuffer().append(day).append("").append(month).append("").append(year).append(" ").append(hour).append("").append(min).append("").toString();
    }


    public final boolean isGroupF() {
        return this.index.state == 34;
    }

    /**
     * XORs each character with 114 plus 11 times its position. Applying it a second time returns
     * the input, because the key depends only on the position.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (114 + i * 11));
        }
        return new String(chars);
    }


    public final String formatDuration() {
        // Picks the largest unit that fits and truncates. A month counts as 30 days (2592000 s).
        // For example, 90000000 ms is 90000 s, which gives "1" plus the days unit.
        if (this.elapsed <= 0L) return Texts.noValue;
        if (this.elapsed / 1000L >= 2592000L) return new StringBuffer().append(this.elapsed / 1000L / 2592000L).append(" ").append(Texts.unitMonths).toString();
        if (this.elapsed / 1000L >= 604800L) return new StringBuffer().append(this.elapsed / 1000L / 604800L).append(" ").append(Texts.unitWeeks).toString();
        if (this.elapsed / 1000L >= 86400L) return new StringBuffer().append(this.elapsed / 1000L / 86400L).append(" ").append(Texts.unitDays).toString();
        if (this.elapsed / 1000L >= 3600L) return new StringBuffer().append(this.elapsed / 1000L / 3600L).append(" ").append(Texts.unitHours).toString();
        if (this.elapsed / 1000L >= 60L) return new StringBuffer().append(this.elapsed / 1000L / 60L).append(" ").append(Texts.unitMinutes).toString();
        // Anything from 1 ms up to 59 s yields an empty string rather than the placeholder.
        return "";
    }

    public final boolean isGroupG() {
        return this.index.state == 0 || this.index.state == 2 || this.index.state == 4 || this.index.state == 6 || this.index.state == 8;
    }


    public final boolean isGroupH() {
        return 29 <= this.index.state && this.index.state <= 33;
    }


    public final boolean isGroupI() {
        return this.code == 34;
    }

    /**
     * Elapsed survives only while index.state lies in 29 to 33.
     */
    public final void resetElapsedIfNeeded() {
        if (!this.isGroupH()) {
            this.elapsed = 0L;
        }
    }

    public final boolean isGroupJ() {
        // Code 34 satisfies both isGroupB and isGroupI, so the last test adds no new code.
        return this.isGroupB() || this.isGroupC() || this.isGroupE() || this.isGroupA() || this.isGroupI();
    }

    public final boolean isGroupO() {
        return this.code == 7 || this.code == 9;
    }




    public final boolean isGroupP() {
        return this.index.state >= 0 && this.index.state <= 15;
    }

    /**
     * Maps index.level to a tier: 1 to 19 gives 4, 20 to 39 gives 8, 40 to 49 gives 12, and 50 to
     * 59 gives 14. A level of 0 or less, or 60 and above, gives 16.
     */
    public final int isActive() {
        if (this.index.level > 0 && this.index.level < 20) return 4;
        if (this.index.level >= 20 && this.index.level < 40) return 8;
        if (this.index.level >= 40 && this.index.level < 50) return 12;
        if (this.index.level >= 50 && this.index.level < 60) return 14;
        return 16;
    }

    public final boolean isGroupQ() {
        // True when the task's size equals the tier for its level. For example, level 25 gives 8,
        // so a size of 8 matches.
        return this.isActive() == this.size;
    }

    public final boolean isGroupR() {
        return this.index.state == 1;
    }


}
