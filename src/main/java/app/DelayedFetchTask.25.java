/*
 * Holds one item's state: a template, a list of TreeNode entries that pair a kind with an integer
 * code, and a set of numeric and flag fields. Predicates classify the item by testing its own code
 * or its template's category or level against fixed sets. addWeight never changes the receiver: it
 * works on a copy from copyTree and shifts each entry's code in proportion to the weight change.
 * The time field is rendered either as a calendar date (formatElapsed) or as a coarse age
 * (describeAge).
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
    /**
     * Shared by reference between an instance and every copy made by copyTree, and read by the
     * category and level predicates, which throw if it is null.
     */
    public Template template;
    public NodeList items;
    public int slot;
    public int depth;
    public int phase;
    /**
     * Read as epoch milliseconds by formatElapsed and as a duration in milliseconds by
     * describeAge; zero or negative means no time in both.
     */
    public long time;
    public boolean active;
    public int width;
    /**
     * Set by addWeight and compared against slotCount in isCodeO.
     */
    public int weight;
    public int height;
    public int rank;
    public int stride;
    public int total;
    public int code;
    public boolean ready;
    public ChannelConfig index;
    public int mode;
    public Image glyph;
    public boolean visible;
    public long startTime;
    public long endTime;
    public boolean paused;

    public DelayedFetchTask() {
        this.visible = false;
        this.startTime = 0L;
        this.endTime = 0L;
        this.paused = false;
    }

    /**
     * Returns the code of the first entry whose kind id matches, skipping null entries, or -1 when
     * the list is absent or has no match.
     */
    public final int findIndex(int listId) {
        if (this.items == null) {
            return -1;
        }
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            TreeNode node = (TreeNode) this.items.elementAt(i);
            if (node != null && node.kind.id == listId) {
                return node.code;
            }
        }
        return -1;
    }

    public final boolean isCodeA() {
        return this.code == 5 || this.code == 3 || this.code == 4 || this.code == 39;
    }

    /**
     * Entries get new TreeNode objects that share the kind but copy the code, so addWeight can
     * change the copy's codes without touching the original. index, mode, glyph, visible,
     * startTime, endTime and paused are not copied and keep their constructor or default values.
     */
    public final DelayedFetchTask copyTree() {
        DelayedFetchTask copy = new DelayedFetchTask();
        copy.template = this.template;
        if (this.items != null) {
            copy.items = new NodeList();
            int i = 0;
            while (i < this.items.size()) {
                TreeNode node = new TreeNode();
                node.kind = ((TreeNode) this.items.elementAt(i)).kind;
                node.code = ((TreeNode) this.items.elementAt(i)).code;
                copy.items.addElement(node);
                i++;
            }
        }
        copy.slot = this.slot;
        copy.depth = this.depth;
        copy.phase = this.phase;
        copy.time = this.time;
        copy.active = this.active;
        copy.width = this.width;
        copy.weight = this.weight;
        copy.height = this.height;
        copy.rank = this.rank;
        copy.stride = this.stride;
        copy.total = this.total;
        copy.code = this.code;
        copy.ready = this.ready;
        return copy;
    }

    public final boolean isCodeB() {
        return this.code == 32;
    }

    public final boolean isCodeC() {
        // Code 34 is in this set and also tested by isCodeK.
        return this.code == 20 || this.code == 21 || this.code == 22 || this.code == 23 || this.code == 24 || this.code == 25 || this.code == 26 || this.code == 27 || this.code == 28 || this.code == 29 || this.code == 16 || this.code == 17 || this.code == 18 || this.code == 19 || this.code == 2 || this.code == 6 || this.code == 8 || this.code == 34;
    }

    public final boolean isCodeD() {
        return this.code == 14;
    }

    /**
     * The copy is marked active even when the weight is unchanged. Example: weight 3 and listId 5
     * give diff 2, so a kind 6 entry gains 30, a kind 21 entry gains 300 and a kind 16 entry gains
     * 6. Kinds not listed keep their code, and a lower listId gives a negative diff that lowers
     * the codes.
     */
    public final DelayedFetchTask addWeight(int listId) {
        DelayedFetchTask copy = this.copyTree();
        copy.active = true;
        int diff = listId - copy.weight;
        if (diff == 0) {
            return copy;
        }
        copy.weight = listId;
        if (copy.items != null) {
            int i = 0;
            while (i < copy.items.size()) {
                TreeNode node = (TreeNode) copy.items.elementAt(i);
                // Each entry's value grows by the weight difference, scaled by a factor that depends on its kind
                if (node.kind.id == 6 || node.kind.id == 7) {
                    node.code += diff * 15;
                } else if (node.kind.id == 8 || node.kind.id == 9 || node.kind.id == 19) {
                    node.code += diff * 10;
                } else if (node.kind.id == 10 || node.kind.id == 11 || node.kind.id == 12 || node.kind.id == 13 || node.kind.id == 14 || node.kind.id == 15 || node.kind.id == 17 || node.kind.id == 18 || node.kind.id == 20) {
                    node.code += diff * 5;
                } else if (node.kind.id == 21 || node.kind.id == 22 || node.kind.id == 23 || node.kind.id == 24 || node.kind.id == 25 || node.kind.id == 26) {
                    node.code += diff * 150;
                } else if (node.kind.id == 16) {
                    node.code += diff * 3;
                }
                i++;
            }
        }
        return copy;
    }

    public final boolean isCodeE() {
        return this.template.category == 3 || this.template.category == 5 || this.template.category == 7 || this.template.category == 9;
    }

    public final boolean isCodeF() {
        return this.code == 15;
    }

    public final String formatElapsed() {
        if (this.time <= 0L) {
            return Texts.noTime;
        }
        // Calendar.MONTH counts from zero, hence the +1, and field 12 is Calendar.MINUTE. Each
        // value is appended without zero padding, so minute 5 is written as 5, joined by the
        // literal separators.
        Calendar f2 = Calendar.getInstance();
        f2.setTimeZone(TimeZone.getTimeZone(decodeXor("")));
        f2.setTime(new Date(this.time));
        int hh = f2.get(Calendar.HOUR_OF_DAY);
        int mm = f2.get(12);
        int dd = f2.get(Calendar.DAY_OF_MONTH);
        int mo = f2.get(Calendar.MONTH) + 1;
        int yy = f2.get(Calendar.YEAR);
        return new StringBuffer().append(dd).append("").append(mo).append("").append(yy).append(" ").append(hh).append("").append(mm).append("").toString();
    }

    public final boolean isCodeG() {
        return this.template.category == 34;
    }

    // XOR each character with a key that grows with its position
    private static String decodeXor(String cipher) {
        // The key is 114 at position 0, 125 at position 1 and 136 at position 2, and the result is
        // cast back to char. Applying the method twice returns the input.
        char[] clearChars = cipher.toCharArray();
        int i = 0;
        while (i < clearChars.length) {
            clearChars[i] = (char) (clearChars[i] ^ (114 + (i * 11)));
            i++;
        }
        return new String(clearChars);
    }

    /**
     * Uses 30-day months and picks the largest unit reached. Example: 1,300,000,000 ms is
     * 1,300,000 s, which is at least 604,800 but below 2,592,000, so the result is 2 followed by
     * the weeks suffix. Durations under one minute give an empty string.
     */
    public final String describeAge() {
        if (this.time <= 0L) {
            return Texts.noTime;
        }
        long months = this.time / 1000 / 2592000L;
        if (this.time / 1000 >= 2592000L) {
            return new StringBuffer().append(months).append(" ").append(Texts.monthsSuffix).toString();
        }
        long weeks = this.time / 1000 / 604800L;
        if (this.time / 1000 >= 604800L) {
            return new StringBuffer().append(weeks).append(" ").append(Texts.weeksSuffix).toString();
        }
        long days = this.time / 1000 / 86400L;
        if (this.time / 1000 >= 86400L) {
            return new StringBuffer().append(days).append(" ").append(Texts.daysSuffix).toString();
        }
        long hours = this.time / 1000 / 3600;
        if (this.time / 1000 >= 3600) {
            return new StringBuffer().append(hours).append(" ").append(Texts.hoursSuffix).toString();
        }
        long minutes = this.time / 1000 / 60L;
        if (this.time / 1000 >= 60L) {
            return new StringBuffer().append(minutes).append(" ").append(Texts.minutesSuffix).toString();
        }
        return "";
    }

    /**
     * Same scan as findIndex, but reports only whether a match exists, so it stays true even when
     * the matching entry's code is -1.
     */
    public final boolean hasCode(int listId) {
        if (this.items == null) {
            return false;
        }
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            TreeNode node = (TreeNode) this.items.elementAt(i);
            if (node != null && node.kind.id == listId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps template level to a count: 1 to 19 gives 4, 20 to 39 gives 8, 40 to 49 gives 12, 50 to
     * 59 gives 14. Level 0, negative levels and levels from 60 up fall through to 16, so level 45
     * gives 12 and level 0 gives 16.
     */
    public final int slotCount() {
        if (this.template.level > 0 && this.template.level < 20) {
            return 4;
        }
        if (this.template.level >= 20 && this.template.level < 40) {
            return 8;
        }
        if (this.template.level >= 40 && this.template.level < 50) {
            return 12;
        }
        if (this.template.level >= 50 && this.template.level < 60) {
            return 14;
        }
        return 16;
    }

    public final boolean isCodeH() {
        return this.template.category == 0 || this.template.category == 2 || this.template.category == 4 || this.template.category == 6 || this.template.category == 8;
    }

    public final boolean isCodeI() {
        // Both ends are inclusive, so categories 29 to 33 match.
        return 29 <= this.template.category && this.template.category <= 33;
    }

    /**
     * Items whose category passes isCodeI keep their time, and all others drop it to zero.
     */
    public final void resetTime() {
        if (!this.isCodeI()) {
            this.time = 0L;
        }
    }

    public final boolean isCodeK() {
        return this.code == 34;
    }

    public final boolean isCodeM() {
        return this.template.category >= 0 && this.template.category <= 15;
    }

    public final boolean isCodeN() {
        return this.code == 7 || this.code == 9;
    }

    public final boolean isCodeL() {
        // The union of the code sets tested by isCodeC, isCodeD (14), isCodeF (15), isCodeB (32)
        // and isCodeK (34).
        return this.isCodeC() || this.isCodeD() || this.isCodeF() || this.isCodeB() || this.isCodeK();
    }

    /**
     * True when weight has reached the level's count, for example level 25 with weight 8.
     */
    public final boolean isCodeO() {
        return this.slotCount() == this.weight;
    }

    public final boolean isCodeP() {
        return this.template.category == 1;
    }
}
