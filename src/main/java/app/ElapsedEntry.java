/*
 * Holds one inventory entry, made of a shared ChannelConfig, a Vector of ItemStat values, counts,
 * prices, upgrade state and an expiry, together with per-entry display state. Predicates classify
 * the entry either by category or by config.priority and tier. copy() builds an independent stat
 * list, and withUpgradeLevel() builds on that copy to rescale stats. Two formatters render expiry,
 * one as a calendar date and one as a length of time.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ElapsedEntry {

    /**
     * Only the display state is set here; every other field keeps its default of zero, false or
     * null until the caller fills it.
     */
    public ElapsedEntry() {

        selected = false;

        lastUpdate = 0L;
        startTime = 0L;
        pending = false;
    }

    /**
     * Returns the value of the first stat with the given type id. It returns -1 when stats is null
     * or no stat matches, which cannot be told apart from a stored value of -1.
     */
    public final int findIndex(int i) {
        ItemStat stat;
        if(stats != null)
            for(int n = 0; n < stats.size(); n++)
                if((stat = (ItemStat)stats.elementAt(n)) != null && stat.type.id == i)
                    return stat.value;

        return -1;
    }

    public final boolean isMode5() {
        // Accepts categories 3, 4, 5 and 39.
        return category == 5 || category == 3 || category == 4 || category == 39;
    }

    public final ElapsedEntry copy() {
        // A new ItemStat is made for each entry, so changing a copy's values leaves the original
        // alone. config and each stat's type are shared, and attachment, frame, image and the
        // timing fields keep their constructor defaults.
        ElapsedEntry result = new ElapsedEntry();
        result.config = config;
        if(stats != null) {
            result.stats = new Vector();
            for(int i = 0; i < stats.size(); i++) {
                ItemStat stat = new ItemStat();
                stat.type = ((ItemStat)stats.elementAt(i)).type;
                stat.value = ((ItemStat)stats.elementAt(i)).value;
                result.stats.addElement(stat);
            }
        }
        result.id = id;
        result.count = count;
        result.iconId = iconId;
        result.expiry = expiry;
        result.upgraded = upgraded;
        result.quantity = quantity;
        result.upgradeLevel = upgradeLevel;
        result.price = price;
        result.sellPrice = sellPrice;
        result.grade = grade;
        result.slot = slot;
        result.category = category;
        result.locked = locked;
        return result;
    }

    public final boolean isMode32() {
        return category == 32;
    }

    public final boolean isMode20to34() {
        // Accepts categories 2, 6, 8, 16 to 29 and 34.
        return category == 20 || category == 21 || category == 22 || category == 23 || category == 24 || category == 25 || category == 26 || category == 27 || category == 28 || category == 29 || category ==16 || category ==17 || category ==18 || category ==19 || category ==2 || category ==6 || category ==8 || category==34;
    }

    public final boolean isMode14() {
        return category == 14;
    }

    // Returns an upgraded copy whose stat values are scaled by the change in upgrade level.
    public final ElapsedEntry withUpgradeLevel(int level) {
        ElapsedEntry result = copy();
        // The copy is marked upgraded even when the level does not change.
        result.upgraded = true;
        // A negative delta lowers the values. Example: going from level 3 to 5 adds 30 to a stat
        // with id 6 and 300 to one with id 21; ids not listed are left unchanged.
        int delta = level - result.upgradeLevel;
        if(delta == 0)
            return result;
        result.upgradeLevel = level;
        if(result.stats != null)
            for(int n = 0; n < result.stats.size(); n++) {
                ItemStat stat = (ItemStat)result.stats.elementAt(n);
                int statId = stat.type.id;
                if(statId == 6 || statId == 7)
                    stat.value += delta * 15;
                else
                if(statId == 8 || statId == 9 || statId == 19)
                    stat.value += delta * 10;
                else
                if(statId == 10 || statId == 11 || statId == 12 || statId == 13 || statId == 14 || statId == 15 || statId == 17 || statId == 18 || statId == 20)
                    stat.value += delta * 5;
                else
                if(statId == 21 || statId == 22 || statId == 23 || statId == 24 || statId == 25 ||statId == 26)
                    stat.value += delta * 150;
                else
                if(statId == 16)
                    stat.value += delta * 3;
            }

        return result;
    }

    public final boolean isMode3579() {
        // Accepts config priorities 3, 5, 7 and 9.
        return config.priority == 3 || config.priority == 5 || config.priority == 7 || config.priority == 9;
    }

    public final boolean isMode15() {
        return category == 15;
    }

    public final String formatExpiryDate() {
        // Here expiry is treated as an absolute time in milliseconds, and a value of 0 or less
        // shows Settings.noDate.
        if(expiry <= 0L)
            return Settings.noDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(decode("")));
        calendar.setTime(new Date(expiry));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1. The numbers are appended without zero
        // padding, so 9:05 gives a minute of "5".
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        return (new StringBuffer()).append(day).append("").append(month).append("").append(year).append(" ").append(hour).append("").append(minute).append("").toString();
    }

    public final boolean isMode34() {
        return config.priority == 34;
    }

    // XOR-decodes an obfuscated string.
    private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= 0x72 + i * 11;

        return new String(chars);
    }

    /**
     * Treats expiry as a length in milliseconds and reports it in the largest unit that reaches 1,
     * using 30-day months and 7-day weeks. Division truncates: 13 days gives "1" weeks, and
     * anything under 60 seconds gives an empty string.
     */
    public final String formatDuration() {
        if(expiry <= 0L)
            return Settings.noDate;
        if(expiry / 1000L >= 0x278d00L)
            return (new StringBuffer()).append(expiry / 1000L / 0x278d00L).append(" ").append(Settings.months).toString();
        if(expiry / 1000L >= 0x93a80L)
            return (new StringBuffer()).append(expiry / 1000L / 0x93a80L).append(" ").append(Settings.weeks).toString();
        if(expiry / 1000L >= 0x15180L)
            return (new StringBuffer()).append(expiry / 1000L / 0x15180L).append(" ").append(Settings.days).toString();
        if(expiry / 1000L >= 0xe10L)
            return (new StringBuffer()).append(expiry / 1000L / 0xe10L).append(" ").append(Settings.hours).toString();
        if(expiry / 1000L >= 60L)
            return (new StringBuffer()).append(expiry / 1000L / 60L).append(" ").append(Settings.minutes).toString();
        else
            return "";
    }

    /**
     * Uses the same scan as findIndex, but only reports whether a match exists.
     */
    public final boolean hasIndex(int i) {
        ItemStat stat;
        if(stats != null)
            for(int n = 0; n < stats.size(); n++)
                if((stat = (ItemStat)stats.elementAt(n)) != null && stat.type.id == i)
                    return true;

        return false;
    }

    // Maximum upgrade level for the config's level range.
    public final int maxUpgradeLevel() {
        // Tier 1 to 19 gives 4, 20 to 39 gives 8, 40 to 49 gives 12 and 50 to 59 gives 14. Any
        // other tier, including 0, negative values and 60 or more, gives 16.
        if(config.tier > 0 && config.tier < 20)
            return 4;
        if(config.tier >= 20 && config.tier < 40)
            return 8;
        if(config.tier >= 40 && config.tier < 50)
            return 12;
        return config.tier >= 50 && config.tier < 60 ? 14 : 16;
    }

    public final boolean isMode0246() {
        return config.priority == 0 || config.priority == 2 || config.priority == 4 || config.priority == 6 || config.priority == 8;
    }

    public final boolean isModeRange29to33() {
        return 29 <= config.priority && config.priority <= 33;
    }

    public final void clearIfNotInRange() {
        // Keeps expiry only for config priorities 29 to 33.
        if(!isModeRange29to33())
            expiry = 0L;
    }

    public final boolean isMode34Again() {
        return category == 34;
    }

    public final boolean isModeAny() {
        // True if the entry matches any of the five category groups.
        return isMode20to34() || isMode14() || isMode15() || isMode32() || isMode34Again();
    }

    public final boolean isMode79() {
        return category == 7 || category == 9;
    }

    public final boolean isKindUpTo15() {
        return config.priority >= 0 && config.priority <= 15;
    }

    public final boolean isMaxUpgraded() {
        // An exact match is required, so a level above the maximum returns false.
        return maxUpgradeLevel() == upgradeLevel;
    }

    public final boolean isMode1() {
        return config.priority == 1;
    }

    public ChannelConfig config;
    /**
     * Holds ItemStat elements and may be null, which every reader checks for.
     */
    public Vector stats;
    public int id;
    public int count;
    public int iconId;
    public long expiry;
    public boolean upgraded;
    public int quantity;
    public int upgradeLevel;
    public int price;
    public int sellPrice;
    public int grade;
    public int slot;
    public int category;
    public boolean locked;
    public Object attachment;
    public int frame;
    public Image image;
    public boolean selected;
    public long lastUpdate;
    public long startTime;
    public boolean pending;
}
