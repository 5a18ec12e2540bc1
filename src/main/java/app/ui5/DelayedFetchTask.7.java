/*
 * Holds the state of one task: a link to a parent config, a table of frame entries that each pair
 * a spec id with an amount, and a set of integer and flag fields. Predicates classify the task by
 * its own kind or by its parent's kind and level. copyChain gives a copy with fresh entries, and
 * withIndex builds on it to give a stopped copy whose amounts are scaled by the change in index.
 * The deadline is shown either as a calendar date and time or as a coarse duration, and
 * slotCountFor maps the parent's level to the count that isDefaultState compares with index.
 */
package app.ui5;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    /**
     * Must be non-null before calling any predicate that reads parent.kind or parent.level, or a
     * NullPointerException follows.
     */
    public ChannelConfig parent;
    /**
     * Elements are cast to FrameEntry; a null table means no entries.
     */
    public FrameTable frames;
    public int pageId;
    public int listIndex;
    public int state;
    /**
     * Read as milliseconds by both format methods; zero or less means no deadline.
     */
    public long deadline;
    public boolean stopped;
    public int level;
    /**
     * Compared with slotCountFor in isDefaultState and moved by withIndex.
     */
    public int index;
    public int extra;
    public int tier;
    public int weight;
    public int mode;
    public int kind;
    public boolean locked;
    public TaskInfo info;
    public int slotCount;
    public Image icon;
    public boolean visible;
    public long timer;
    public long elapsed;
    public boolean ready;

    public DelayedFetchTask() {
        this.timer = 0L;
        this.elapsed = 0L;
        this.ready = false;
        this.visible = false;
    }

    /**
     * Returns the amount of the first entry whose spec id equals n, skipping null entries; returns
     * -1 when the table is null or nothing matches.
     */
    public final int findIndex(final int n) {
        if (this.frames != null) {
            for (int i = 0; i < this.frames.size(); ++i) {
                final FrameEntry to;
                if ((to = (FrameEntry) this.frames.elementAt(i)) != null && to.spec.id == n) {
                    return to.amount;
                }
            }
        }
        return -1;
    }

    public final boolean hasKind(final int n) {
        if (this.frames != null) {
            for (int i = 0; i < this.frames.size(); ++i) {
                final FrameEntry to;
                if ((to = (FrameEntry) this.frames.elementAt(i)) != null && to.spec.id == n) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a new FrameEntry for each element, so a copy's amounts can change without touching
     * this task, while spec objects stay shared. Each element must be non-null here. info,
     * slotCount, icon, visible, timer, elapsed and ready are not copied and keep the constructor's
     * values.
     */
    public final DelayedFetchTask copyChain() {
        final DelayedFetchTask to;
        (to = new DelayedFetchTask()).parent = this.parent;
        if (this.frames != null) {
            to.frames = new FrameTable();
            for (int i = 0; i < this.frames.size(); ++i) {
                final FrameEntry to2;
                (to2 = new FrameEntry()).spec = ((FrameEntry) this.frames.elementAt(i)).spec;
                to2.amount = ((FrameEntry) this.frames.elementAt(i)).amount;
                to.frames.addElement(to2);
            }
        }
        to.pageId = this.pageId;
        to.listIndex = this.listIndex;
        to.state = this.state;
        to.deadline = this.deadline;
        to.stopped = this.stopped;
        to.level = this.level;
        to.index = this.index;
        to.extra = this.extra;
        to.tier = this.tier;
        to.weight = this.weight;
        to.mode = this.mode;
        to.kind = this.kind;
        to.locked = this.locked;
        return to;
    }

    public final boolean isPaused() {
        return this.kind == 14;
    }

    public final boolean isIdleTimer() {
        return this.kind == 15;
    }

    public final boolean isStalled() {
        return this.parent.kind == 3 || this.parent.kind == 5 || this.parent.kind == 7 || this.parent.kind == 9;
    }

    public final boolean isCodeSevenOrNine() {
        return this.kind == 7 || this.kind == 9;
    }

    public final boolean isActiveKind() {
        return this.kind == 5 || this.kind == 3 || this.kind == 4 || this.kind == 39;
    }

    public final boolean isFlagged() {
        return this.kind == 32;
    }

    public final boolean isSentinel() {
        return this.parent.kind == 34;
    }

    public final boolean isWaitKind() {
        // Kind 34 is in this set as well as in isEnd.
        return this.kind == 20 || this.kind == 21 || this.kind == 22 || this.kind == 23 || this.kind == 24 || this.kind == 25 || this.kind == 26 || this.kind == 27 || this.kind == 28 || this.kind == 29 || this.kind == 16 || this.kind == 17 || this.kind == 18 || this.kind == 19 || this.kind == 2 || this.kind == 6 || this.kind == 8 || this.kind == 34;
    }

    public final boolean isEnd() {
        return this.kind == 34;
    }

    public final boolean isSpecial() {
        // True when any of the five kind checks holds.
        return this.isWaitKind() || this.isPaused() || this.isIdleTimer() || this.isFlagged() || this.isEnd();
    }

    public final boolean isOne() {
        return this.parent.kind == 1;
    }

    public final boolean isSmall() {
        // Covers parent kinds 0 to 15 inclusive.
        return this.parent.kind >= 0 && this.parent.kind <= 15;
    }

    public final void resetTimer() {
        // A deadline is kept while the parent kind lies between 29 and 33 inclusive; otherwise it
        // is cleared to zero.
        if (!this.isMidRange()) {
            this.deadline = 0L;
        }
    }

    public final boolean isMidRange() {
        return 29 <= this.parent.kind && this.parent.kind <= 33;
    }

    public final String formatAge() {
        if (this.deadline <= 0L) {
            return ConstantStrings.noneLabel;
        }
        final Calendar instance;
        (instance = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(decode("")));
        instance.setTime(new Date(this.deadline));
        final int value = instance.get(11);
        final int value2 = instance.get(12);
        final int value3 = instance.get(5);
        final int value4 = instance.get(2) + 1;
        final int value5 = instance.get(1);
        final StringBuffer sb = new StringBuffer();
        // Builds day, month and year, then a space, then hour and minute.
        sb.append(value3).append("").append(value4).append("").append(value5).append(" ").append(value).append(
                "").append(value2).append("");
        return sb.toString();
    }

    // Each char is XORed with (114 + 11 * position).
    private static String decode(String str) {
        // XOR is its own inverse, so running the same loop on the output gives back the input.
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (0x72 + i * 0xB);
        }
        return new String(chars);
    }

    public final boolean isDefaultState() {
        // For example, with parent level 25 this is true only when index is 8.
        return this.slotCountFor() == this.index;
    }

    public final boolean isTerminal() {
        return this.parent.kind == 0 || this.parent.kind == 2 || this.parent.kind == 4 || this.parent.kind == 6 || this.parent.kind == 8;
    }

    public final DelayedFetchTask withIndex(int n) {
        final DelayedFetchTask copyChain;
        (copyChain = this.copyChain()).stopped = true;
        // The delta can be negative, which lowers the amounts. For example, index 2 and n 5 give a
        // delta of 3, so spec id 6 with amount 40 becomes 85, and spec id 21 gains 450.
        final int index = n - copyChain.index;
        if (index == 0) {
            return copyChain;
        }
        copyChain.index = n;
        if (copyChain.frames != null) {
            // Entries whose spec id is in none of these groups keep their amount.
            for (n = 0; n < copyChain.frames.size(); ++n) {
                final FrameEntry entry;
                if ((entry = (FrameEntry) copyChain.frames.elementAt(n)).spec.id == 6 || entry.spec.id == 7) {
                    entry.amount += index * 15;
                } else if (entry.spec.id == 8 || entry.spec.id == 9 || entry.spec.id == 19) {
                    entry.amount += index * 10;
                } else if (entry.spec.id == 10 || entry.spec.id == 11 || entry.spec.id == 12 || entry.spec.id == 13 || entry.spec.id == 14 || entry.spec.id == 15 || entry.spec.id == 17 || entry.spec.id == 18 || entry.spec.id == 20) {
                    entry.amount += index * 5;
                } else if (entry.spec.id == 21 || entry.spec.id == 22 || entry.spec.id == 23 || entry.spec.id == 24 || entry.spec.id == 25 || entry.spec.id == 26) {
                    entry.amount += index * 150;
                } else if (entry.spec.id == 16) {
                    entry.amount += index * 3;
                }
            }
        }
        return copyChain;
    }

    public final String describeDuration() {
        if (this.deadline <= 0L) {
            return ConstantStrings.noneLabel;
        }
        // The thresholds are 30 days, 7 days, one day, one hour and one minute in seconds, with
        // the unit count truncated. For example, 90000000 ms is 90000 s, which gives "1" and the
        // days label.
        if (this.deadline / 1000L >= 2592000L) {
            return new StringBuffer().append(this.deadline / 1000L / 2592000L).append(" ").append(ConstantStrings.monthsLabel).toString();
        }
        if (this.deadline / 1000L >= 604800L) {
            return new StringBuffer().append(this.deadline / 1000L / 604800L).append(" ").append(ConstantStrings.weeksLabel).toString();
        }
        if (this.deadline / 1000L >= 86400L) {
            return new StringBuffer().append(this.deadline / 1000L / 86400L).append(" ").append(ConstantStrings.daysLabel).toString();
        }
        if (this.deadline / 1000L >= 3600L) {
            return new StringBuffer().append(this.deadline / 1000L / 3600L).append(" ").append(ConstantStrings.hoursLabel).toString();
        }
        if (this.deadline / 1000L >= 60L) {
            return new StringBuffer().append(this.deadline / 1000L / 60L).append(" ").append(ConstantStrings.minutesLabel).toString();
        }
        // Deadlines between one millisecond and 59 seconds give an empty string.
        return "";
    }

    public final int slotCountFor() {
        // Levels 1 to 19 give 4, 20 to 39 give 8, 40 to 49 give 12 and 50 to 59 give 14. Level 0
        // or below, and 60 or above, give 16.
        if (this.parent.level > 0 && this.parent.level < 20) {
            return 4;
        }
        if (this.parent.level >= 20 && this.parent.level < 40) {
            return 8;
        }
        if (this.parent.level >= 40 && this.parent.level < 50) {
            return 12;
        }
        if (this.parent.level >= 50 && this.parent.level < 60) {
            return 14;
        }
        return 16;
    }
}
