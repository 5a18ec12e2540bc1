/*
 * Models one element of a laid-out sequence: a position, a numeric state code, a shared
 * ChannelConfig and a list of typed integer Attributes. Predicate methods classify the element by
 * testing state or config.state against fixed code sets. copy and splitAt create new elements,
 * with splitAt shifting each attribute value by the distance from start to the split point.
 * timeMillis is rendered either as a calendar stamp or as a coarse age, and clearTimeIfNone zeroes
 * it outside a config state range.
 */
package app.ui16;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    public boolean isSpecialKind() {
        return state == 5 || state == 3 || state == 4 || state == 39;
    }

    /**
     * Builds a new Attribute object for each entry, so a later change to a copy's attribute value
     * (as splitAt makes) leaves this element's list untouched. The config reference is shared.
     */
    public DelayedFetchTask copy() {
        DelayedFetchTask newCT = new DelayedFetchTask();
        newCT.config = this.config;
        if (this.next != null) {
            newCT.next = new TreeNode();
            for (int i = 0; i < this.next.size(); i++) {
                Attribute attrCopy = new Attribute();
                attrCopy.type = ((Attribute) this.next.elementAt(i)).type;
                attrCopy.value = ((Attribute) this.next.elementAt(i)).value;
                newCT.next.addElement(attrCopy);
            }
        }
        // root, columnOffset, icon, dirty, startTime, lastUpdate and expired are not carried over,
        // so the copy keeps their defaults.
        newCT.x = this.x;
        newCT.y = this.y;
        newCT.kind = this.kind;
        newCT.timeMillis = this.timeMillis;
        newCT.selected = this.selected;
        newCT.depth = this.depth;
        newCT.start = this.start;
        newCT.code = this.code;
        newCT.flags = this.flags;
        newCT.tag = this.tag;
        newCT.level = this.level;
        newCT.state = this.state;
        newCT.marked = this.marked;
        return newCT;
    }

    public boolean isSpace() {
        return state == 32;
    }

    public boolean isNavigation() {
        return state == 20 || state == 21 || state == 22 || state == 23 || state == 24 || state == 25 || state == 26 || state == 27 || state == 28 || state == 29 || state == 16 || state == 17 || state == 18 || state == 19 || state == 2 || state == 6 || state == 8 || state == 34;
    }

    public boolean isLineBreak() {
        return state == 14;
    }

    /**
     * Works on a copy, so this element is unchanged. The copy is always marked selected, even when
     * nothing else changes.
     */
    public DelayedFetchTask splitAt(int pos) {
        DelayedFetchTask el2 = copy();
        el2.selected = true;
        int delta = pos - el2.start;
        // At delta zero the attributes keep their values and start stays as it was.
        if (delta == 0) {
            return el2;
        }
        // Example: start 10 and pos 12 give delta 2, so an id-6 attribute of 100 becomes 130 and
        // an id-16 one of 40 becomes 46. A pos below start gives a negative delta and lowers the
        // values. Ids not listed stay as they are.
        el2.start = pos;
        if (el2.next != null) {
            // Each attribute value moves by the delta, weighted by the attribute's id
            for (int i = 0; i < el2.next.size(); i++) {
                Attribute attr = (Attribute) el2.next.elementAt(i);
                if (attr.type.id == 6 || attr.type.id == 7) {
                    attr.value += delta * 15;
                } else if (attr.type.id == 8 || attr.type.id == 9 || attr.type.id == 19) {
                    attr.value += delta * 10;
                } else if (attr.type.id == 10 || attr.type.id == 11 || attr.type.id == 12 || attr.type.id == 13 || attr.type.id == 14 || attr.type.id == 15 || attr.type.id == 17 || attr.type.id == 18 || attr.type.id == 20) {
                    attr.value += delta * 5;
                } else if (attr.type.id == 21 || attr.type.id == 22 || attr.type.id == 23 || attr.type.id == 24 || attr.type.id == 25 || attr.type.id == 26) {
                    attr.value += delta * 150;
                } else if (attr.type.id == 16) {
                    attr.value += delta * 3;
                }
            }
        }
        return el2;
    }

    public boolean isEndKind() {
        return config.state == 3 || config.state == 5 || config.state == 7 || config.state == 9;
    }

    public boolean isRangeKind() {
        return state == 15;
    }

    /**
     * Returns noTimeLabel for a zero or negative time. Otherwise it returns the day, month, year,
     * hour and minute of timeMillis, as read by a Calendar.
     */
    public String elapsedLabel() {
        if (this.timeMillis <= 0) {
            return ConstantStrings.noTimeLabel;
        }
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeZone(TimeZone.getTimeZone(decodeText("")));
        localCalendar.setTime(new Date(this.timeMillis));
        // The Calendar field numbers 11, 12, 5, 2 and 1 are HOUR_OF_DAY, MINUTE, DAY_OF_MONTH,
        // MONTH and YEAR.
        int hour = localCalendar.get(11);
        int min = localCalendar.get(12);
        int day = localCalendar.get(5);
        // Calendar months start at zero, so one is added to give 1 to 12.
        int month = localCalendar.get(2) + 1;
        int year = localCalendar.get(1);
        String label = new StringBuffer().append(day).append("").append(month).append("").append(year).append(" ").append(hour).append("").append(min).append("").toString();
        return label;
    }

    public boolean isTimedKind() {
        return config.state == 34;
    }

    // Reverses the XOR masking applied to embedded strings
    private static String decodeText(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (114 + (i * 11));
        }
        return new String(chars);
    }

    /**
     * Treats timeMillis as a duration and picks the largest unit that fits. The thresholds are
     * 30-day months, 7-day weeks, days, hours and minutes, and integer division drops the
     * remainder. Example: 90,000,000 ms is 90,000 s, which passes the 86,400 day check and yields
     * "1" plus daysLabel.
     */
    public String ageLabel() {
        if (this.timeMillis <= 0) {
            return ConstantStrings.noTimeLabel;
        } else if (this.timeMillis / 1000 >= 2592000) {
            return new StringBuffer().append(this.timeMillis / 1000 / 2592000).append(" ").append(ConstantStrings.monthsLabel).toString();
        } else if (this.timeMillis / 1000 >= 604800) {
            return new StringBuffer().append(this.timeMillis / 1000 / 604800).append(" ").append(ConstantStrings.weeksLabel).toString();
        } else if (this.timeMillis / 1000 >= 86400) {
            return new StringBuffer().append(this.timeMillis / 1000 / 86400).append(" ").append(ConstantStrings.daysLabel).toString();
        } else if (this.timeMillis / 1000 >= 3600) {
            return new StringBuffer().append(this.timeMillis / 1000 / 3600).append(" ").append(ConstantStrings.hoursLabel).toString();
        } else {
            // Under 60 seconds the result is an empty string, not noTimeLabel.
            return this.timeMillis / 1000 >= 60 ? new StringBuffer().append(this.timeMillis / 1000 / 60).append(" ").append(ConstantStrings.minutesLabel).toString() : "";
        }
    }

    /**
     * Entries that are null are skipped, and a null attribute list yields false.
     */
    public boolean containsKind(int kindVal) {
        if (this.next != null) {
            for (int i = 0; i < this.next.size(); i++) {
                Attribute attr = (Attribute) this.next.elementAt(i);
                if (attr != null && attr.type.id == kindVal) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps config.size to a column width. Example: 10 gives 4, 25 gives 8, 45 gives 12 and 55
     * gives 14. 60 or more, or any size of zero or below, falls through to 16.
     */
    public int columnForDepth() {
        if (config.size <= 0 || config.size >= 20) {
            return config.size >= 20 && config.size < 40 ? 8 : config.size >= 40 && config.size < 50 ? 12 : config.size >= 50 && config.size < 60 ? 14 : 16;
        } else {
            return 4;
        }
    }

    /**
     * Returns the value of the first attribute whose type id matches, not its position in the
     * list. It returns -1 when no attribute matches or the list is null.
     */
    public int findIndex(int kindVal) {
        if (this.next != null) {
            for (int i = 0; i < this.next.size(); i++) {
                Attribute attr = (Attribute) this.next.elementAt(i);
                if (attr != null && attr.type.id == kindVal) {
                    return attr.value;
                }
            }
        }
        return -1;
    }

    public boolean isStructuralKind() {
        return config.state == 0 || config.state == 2 || config.state == 4 || config.state == 6 || config.state == 8;
    }

    public boolean isInRange() {
        return 29 <= config.state && config.state <= 33;
    }

    /**
     * Keeps the time only while config.state is within 29 to 33. Afterwards both label methods
     * return noTimeLabel.
     */
    public void clearTimeIfNone() {
        if (!isInRange()) {
            this.timeMillis = 0;
        }
    }

    public boolean isTimedBreak() {
        return state == 34;
    }

    /**
     * True for any state matched by one of the five predicates, which test state codes rather than
     * config.state.
     */
    public boolean isBreakable() {
        return isNavigation() || isLineBreak() || isRangeKind() || isSpace() || isTimedBreak();
    }

    public boolean isSeparator() {
        return state == 7 || state == 9;
    }

    public boolean hasValidLevel() {
        return config.state >= 0 && config.state <= 15;
    }

    public boolean isRoot() {
        // True when start equals the width that columnForDepth derives from config.size.
        return columnForDepth() == start;
    }

    public boolean isFirst() {
        return config.state == 1;
    }

    /**
     * Shared with every copy and split, so changing it affects them all. The methods that test
     * config.state, and columnForDepth, read it without a null check.
     */
    public ChannelConfig config;
    public TreeNode next;
    public int x;
    public int y;
    public int kind;
    /**
     * Read by elapsedLabel as an epoch instant and by ageLabel as a duration.
     */
    public long timeMillis;
    public boolean selected;
    public int depth;
    public int start;
    public int code;
    public int flags;
    public int tag;
    public int level;
    public int state;
    public boolean marked;
    public GcReleaseTask root;
    public int columnOffset;
    public Image icon;
    public boolean dirty = false;
    public long startTime = 0;
    public long lastUpdate = 0;
    public boolean expired = false;
}
