/*
 * Holds one entry's attributes, a TreeNode reference and a list of EntryOption pairs, each pairing
 * a template id with an integer value, and answers questions about them. Lookups scan the option
 * list linearly by template id. copy builds a fresh option list so that withIndex can rewrite
 * values without touching the source entry. Classification helpers test either the entry's own
 * kind or its node's type or level, so the ones that read node need node to be set. The time field
 * feeds two formatters: one reads it as a calendar instant, the other as a duration in
 * milliseconds.
 */
package app.ui13;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class ElapsedEntry {
    public TreeNode node;
    /**
     * Holds EntryOption elements, or is null when the entry has no options; every loop below casts
     * each element to EntryOption.
     */
    public LineHistory children;
    public int index;
    public int tag;
    public int slotCount;
    public long time;
    public boolean hasText;
    public int keyByte;
    /**
     * Rewritten by withIndex and compared with computeDepth in isAtLimit.
     */
    public int depth;
    public int width;
    public int height;
    public int area;
    public int maxValue;
    public int kind;
    public boolean enabled;
    public EntryLink next;
    public int level;
    public Image image;
    /**
     * copy does not carry over this field or next, level, image, limit, cache and isBusy, so a
     * clone gets their defaults.
     */
    public boolean ready = false;
    public long limit = 0L;
    public long cache = 0L;
    public boolean isBusy = false;

    /**
     * Returns the value of the first option whose template id matches, or -1 when children is null
     * or nothing matches. A stored value of -1 therefore reads the same as a missing option.
     */
    public final int findIndex(int kind) {
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                EntryOption option;
                if ((option = (EntryOption) this.children.elementAt(i)) != null
                        && option.template.id == kind) {
                    return option.value;
                }
            }
        }
        return -1;
    }


    public final boolean isEditorKind() {
        return this.kind == 5 || this.kind == 3 || this.kind == 4 || this.kind == 39;
    }


    /**
     * Each option is a new EntryOption holding the same template reference and value, so changing
     * a clone's option values leaves this entry's options unchanged.
     */
    public final ElapsedEntry copy() {
        ElapsedEntry clone;
        (clone = new ElapsedEntry()).node = this.node;
        if (this.children != null) {
            clone.children = new LineHistory();
            for (int n = 0; n < this.children.size(); n++) {
                EntryOption option;
                (option = new EntryOption()).template = ((EntryOption) this.children.elementAt(n)).template;
                option.value = ((EntryOption) this.children.elementAt(n)).value;
                clone.children.addElement(option);
            }
        }
        clone.index = this.index;
        clone.tag = this.tag;
        clone.slotCount = this.slotCount;
        clone.time = this.time;
        clone.hasText = this.hasText;
        clone.keyByte = this.keyByte;
        clone.depth = this.depth;
        clone.width = this.width;
        clone.height = this.height;
        clone.area = this.area;
        clone.maxValue = this.maxValue;
        clone.kind = this.kind;
        clone.enabled = this.enabled;
        return clone;
    }


    public final boolean isKind32() {
        return this.kind == 32;
    }


    public final boolean isSpecialKind() {
        return this.kind == 20
                || this.kind == 21
                || this.kind == 22
                || this.kind == 23
                || this.kind == 24
                || this.kind == 25
                || this.kind == 26
                || this.kind == 27
                || this.kind == 28
                || this.kind == 29
                || this.kind == 16
                || this.kind == 17
                || this.kind == 18
                || this.kind == 19
                || this.kind == 2
                || this.kind == 6
                || this.kind == 8
                || this.kind == 34
                ;
    }


    public final boolean isKind14() {
        return this.kind == 14;
    }


    // Copies the entry with a new depth and scales each option's value by the depth change.
    public final ElapsedEntry withIndex(int index) {
        ElapsedEntry copied;
        (copied = this.copy()).hasText = true;
        int delta;
        // delta may be negative, which lowers the values. Example: depth 2 and index 5 give delta
        // 3.
        if ((delta = index - copied.depth) == 0) {
            return copied;
        }
        copied.depth = index;
        if (copied.children != null) {
            for (int i = 0; i < copied.children.size(); i++) {
                EntryOption option;
                if ((option = (EntryOption) copied.children.elementAt(i)).template.id != 6
                        && option.template.id != 7) {
                    if (option.template.id == 8 || option.template.id == 9 || option.template.id == 19) {
                        // With delta 3 this adds 30.
                        option.value += delta * 10;
                    } else if (option.template.id == 10
                            || option.template.id == 11
                            || option.template.id == 12
                            || option.template.id == 13
                            || option.template.id == 14
                            || option.template.id == 15
                            || option.template.id == 17
                            || option.template.id == 18
                            || option.template.id == 20) {
                        // With delta 3 this adds 15.
                        option.value += delta * 5;
                    } else if (option.template.id != 21 && option.template.id != 22 && option.template.id != 23 && option.template.id != 24 && option.template.id != 25 && option.template.id != 26) {
                        // Ids outside every listed group fall through here and stay unchanged,
                        // except id 16, which gains delta times 3 (9 for delta 3).
                        if (option.template.id == 16) {
                            option.value += delta * 3;
                        }
                    } else {
                        // Ids 21 to 26 gain delta times 150 (450 for delta 3).
                        option.value += delta * 150;
                    }
                } else {
                    // Ids 6 and 7 gain delta times 15 (45 for delta 3).
                    option.value += delta * 15;
                }
            }
        }
        return copied;
    }


    public final boolean isKind3579() {
        // Reads node.type rather than kind, so node must be non-null.
        return this.node.type == 3 || this.node.type == 5 || this.node.type == 7 || this.node.type == 9;
    }


    public final boolean isKind15() {
        return this.kind == 15;
    }


    /**
     * Calendar fields 11, 12, 5, 2 and 1 are hour of day, minute, day of month, month and year.
     * The month is zero-based, hence the +1. The result concatenates the numbers with the
     * separators given. A time of zero or less yields the UNKNOWN text.
     */
    public final String formatDateTime() {
        if (this.time <= 0) {
            return ConstantStrings.UNKNOWN;
        }
        Calendar instance;
        (instance = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(decode("")));
        instance.setTime(new Date(this.time));
        int value = instance.get(11);
        int value2 = instance.get(12);
        int value3 = instance.get(5);
        int n = instance.get(2) + 1;
        int value4 = instance.get(1);
        return value3 + "" + n + "" + value4 + " " + value + "" + value2 + "";
    }


    public final boolean isKind34() {
        return this.node.type == 34;
    }


    // Reverses the position-dependent XOR applied to stored strings.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 114 + i * 11;
        }
        return new String(cs);
    }


    /**
     * Reads time as a duration in milliseconds and reports only the largest whole unit, with
     * months counted as 30 days and truncated by integer division. Example: 90,000,000 ms is
     * 90,000 s, which passes the 86,400 check and gives "1 " followed by DAY. Under 60 seconds it
     * returns an empty string.
     */
    public final String formatElapsed() {
        if (this.time <= 0) {
            return ConstantStrings.UNKNOWN;
        }
        if (this.time / 1000 >= 2592000) {
            return (this.time / 1000 / 2592000) + " " + ConstantStrings.MONTH;
        }
        if (this.time / 1000 >= 604800) {
            return (this.time / 1000 / 604800) + " " + ConstantStrings.WEEK;
        }
        if (this.time / 1000 >= 86400) {
            return (this.time / 1000 / 86400) + " " + ConstantStrings.DAY;
        }
        if (this.time / 1000 >= 3600) {
            return (this.time / 1000 / 3600) + " " + ConstantStrings.HOUR;
        }
        if (this.time / 1000 >= 60) {
            return (this.time / 1000 / 60) + " " + ConstantStrings.MINUTE;
        }
        return "";
    }


    public final boolean hasIndex(int index) {
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                EntryOption option;
                if ((option = (EntryOption) this.children.elementAt(i)) != null && option.template.id == index) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Maps node.level to a depth step. Levels 1–19 give 4, 20–39 give 8, 40–49 give 12 and 50–59
     * give 14. Level 0 or below, and 60 or above, give 16. Example: level 45 yields 12.
     */
    public final int computeDepth() {
        if (this.node.level > 0 && this.node.level < 20) {
            return 4;
        }
        if (this.node.level >= 20 && this.node.level < 40) {
            return 8;
        }
        if (this.node.level >= 40 && this.node.level < 50) {
            return 12;
        }
        if (this.node.level >= 50 && this.node.level < 60) {
            return 14;
        }
        return 16;
    }


    public final boolean isLowKind() {
        return this.node.type == 0 || this.node.type == 2 || this.node.type == 4 || this.node.type == 6 || this.node.type == 8;
    }


    public final boolean isKind29to33() {
        return 29 <= this.node.type && this.node.type <= 33;
    }


    /**
     * Zeroes time for every node type except 29 through 33, which keep it.
     */
    public final void clearTimeIfNeeded() {
        if (this.isKind29to33()) {
            return;
        }
        this.time = 0;
    }


    public final boolean isTerminalKind() {
        return this.kind == 34;
    }


    public final boolean hasExtendedKind() {
        // True when any of the kind checks above matches.
        return this.isSpecialKind() || this.isKind14() || this.isKind15() || this.isKind32() || this.isTerminalKind();
    }


    public final boolean isKind7Or9() {
        return this.kind == 7 || this.kind == 9;
    }


    /**
     * Covers node types 0 through 15 inclusive.
     */
    public final boolean isKindUpTo15() {
        return this.node.type >= 0 && this.node.type <= 15;
    }


    /**
     * True only when depth equals the step computeDepth derives from the node's level.
     */
    public final boolean isAtLimit() {
        return this.computeDepth() == this.depth;
    }


    public final boolean isKind1() {
        return this.node.type == 1;
    }
}
