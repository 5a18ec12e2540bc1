/*
 * Holds one record's state: a Template in next, a list of ChannelConfig options in tasks, a page
 * id, a round, a millisecond value in retryCount, and assorted flags. Predicate methods classify
 * the record either by pageId or by next.type, and needsRefresh ORs several of the pageId tests
 * together. copy builds a new record with a fresh option list, and withIndex starts from copy to
 * shift option values when the round changes. formatTime and formatAge render retryCount as a
 * calendar date or as an age with Texts labels.
 */
package app.input;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask {
	public Template next;

	/**
	 * Every method that reads this list casts its elements to ChannelConfig, and each treats a
	 * null list as having no options.
	 */
	public GcReleaseTask tasks;

	public int pageId;
	public int index;
	public int round;

	/**
	 * Read as milliseconds by formatTime and formatAge; zero or negative values render as
	 * Texts.none.
	 */
	public long retryCount;

	public int textOne;

	public int offset;
	public int count;
	public int slotCount;

	public int keyByte;
	public int enabled;
	public int dirty2;

	public boolean dirty3 = false;
	public long dirty4 = 0;
	public boolean enabled2 = false;
	public long timer = 0;
	public boolean selected = false;

	public int animFlags;
	public boolean focused;

	public Attachment attachment;

	public Image buffer;

	/**
	 * Scans options in order and returns the index value of the first one whose kind id is 85, or
	 * -1 when there is none or the list is null; the argument is not read.
	 */
	public int findIndex(int ignored) {
		int result = -1;
		if(this.tasks != null) {
			int i;
			for(i = 0; i < this.tasks.size(); ++i) {
				ChannelConfig option;
				// Null elements are skipped rather than dereferenced.
				if((((option = (ChannelConfig)this.tasks.elementAt(i)) != null)) && (option.kind.id == 85)) {
					result = option.index;
					return result;
				}
			}

			return result;
		}
		else {
			return result;
		}
	}

	public boolean isCategoryOne() {
		boolean result;
		if((this.pageId == 5) || (this.pageId == 3) || this.pageId == 4) {
			result = true;
		}
		else if(this.pageId == 39) {
			result = true;
		}
		else {
			result = false;
		}

		return result;
	}

	/**
	 * The option list is rebuilt with new ChannelConfig objects, so changing an option index on
	 * the copy leaves the source untouched.
	 */
	public DelayedFetchTask copy() {
		DelayedFetchTask result = new DelayedFetchTask();
		result.next = this.next;
		if (this.tasks != null) {
			result.tasks = new GcReleaseTask();
			int i;
			for(i = 0; i < this.tasks.size(); ++i) {
				ChannelConfig option = new ChannelConfig();
				// The kind object itself is shared between source and copy; only the index is a
				// separate value.
				option.kind = ((ChannelConfig)this.tasks.elementAt(i)).kind;
				option.index = ((ChannelConfig)this.tasks.elementAt(i)).index;
				result.tasks.addElement(option);
			}
		}

		result.index = this.index;
		result.textOne = this.textOne;
		result.offset = this.offset;
		result.retryCount = this.retryCount;
		result.dirty3 = this.dirty3;
		result.count = this.count;
		result.round = this.round;
		result.slotCount = this.slotCount;
		result.keyByte = this.keyByte;
		result.enabled = this.enabled;
		result.dirty2 = this.dirty2;
		result.pageId = this.pageId;
		// dirty4, enabled2, timer, selected, animFlags, attachment and buffer are not copied and
		// keep their defaults on the new record.
		result.focused = this.focused;
		return result;
	}

	public boolean isPageSeven() {
		if(this.pageId == 32) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isPageTwenty() {
		boolean result = ((((this.pageId == 20) || (this.pageId == 21) || (this.pageId == 22) || (this.pageId == 23) || (this.pageId == 24) || (this.pageId == 25) || (this.pageId == 26) || (this.pageId == 27) || (this.pageId == 28) || (this.pageId == 29) || (this.pageId == 16) || (this.pageId == 17) || (this.pageId == 18) || (this.pageId == 19) || (this.pageId == 2) || (this.pageId == 6) || (this.pageId == 8) || (this.pageId == 34)))) ? true : false;
		return result;
	}

	public boolean isPageFourteen() {
		if(this.pageId == 14) {
			return true;
		}
		else {
			return false;
		}
	}

	// Returns a copy moved to the given round; option values are scaled by the round difference per option kind.
	public DelayedFetchTask withIndex(int i) {
		int delta;
		DelayedFetchTask result = this.copy();
		// Set even when the round is unchanged, so every result of this method carries the flag.
		result.dirty3 = true;
		// Example: round 3 and i = 5 give delta 2; with delta 0 the copy is returned with its
		// options as they are.
		if((delta = i - result.round) == 0) {
			return result;
		}

		ChannelConfig option;
		result.round = i;
		if(result.tasks != null) {
			int j;
			for(j = 0; j < result.tasks.size(); ++j) {
				option = (ChannelConfig)result.tasks.elementAt(j);
				// Per-kind step: 6 and 7 add 15 per round, 8, 9 and 19 add 10, 10 to 15, 17, 18
				// and 20 add 5, 21 to 26 add 150, and 16 adds 3; any other kind is left unchanged.
				// Example: kind 7 at delta 2 gains 30.
				if(!((option.kind.id == 6) || (option.kind.id == 7))) {
					if(option.kind.id != 8) {
						if((option.kind.id != 9) && (option.kind.id != 19)) {
							if(!((option.kind.id == 10) || (option.kind.id == 11) || (option.kind.id == 12) || (option.kind.id == 13)
									|| (option.kind.id == 14) || (option.kind.id == 15) || (option.kind.id == 17)
									|| (option.kind.id == 18) || (option.kind.id == 20))) {
								if((option.kind.id == 21) || (option.kind.id == 22) || (option.kind.id == 23) || (option.kind.id == 24)
										|| (option.kind.id == 25) || (option.kind.id == 26)) {
									option.index += delta * 150;
								}
								else if(option.kind.id == 16) {
									option.index += delta * 3;
								}
							}
							else {
								option.index += delta * 5;
							}
						}
						else {
							option.index += delta * 10;
						}
					}
					else {
						option.index += delta * 10;
					}
				}
				else {
					option.index += delta * 15;
				}
			}
		}

		return result;
	}

	public boolean isPageThree() {
		// Reads next without a null check, as do the other next.type and next.level tests, so next
		// must be set before they are called.
		boolean result = ((this.next.type == 3) || (this.next.type == 5) || (this.next.type == 7) || (this.next.type == 9)) ? true : false;
		return result;
	}

	public boolean isPageFifteen() {
		return((this.pageId == 15)) ? true : false;
	}

	public String formatTime() {
		if(this.retryCount <= 0) {
			return Texts.none;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(decode("")));
		calendar.setTime(new Date(this.retryCount));
		// Calendar fields 11, 12, 5, 2 and 1 are hour of day, minute, day of month, month and
		// year.
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		int day = calendar.get(5);
		// Calendar months count from zero, hence the added one.
		int month = calendar.get(2) + 1;
		int year = calendar.get(1);
		return new StringBuffer().append(day).append("").append(month).append("").append(year).append(" ").append(hour)
				.append("").append(minute).append("").toString();
	}

	public boolean isPageThirtyFour() {
		if(this.next.type == 34) {
			return true;
		}
		else {
			return false;
		}
	}

	// XOR-decodes an obfuscated string.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for(int i = 0; i < chars.length; ++i) {
			chars[i] = (char)(chars[i] ^ (114 + (i * 11)));
		}

		return new String(chars);
	}

	public String formatAge() {
		if(this.retryCount <= 0) {
			return Texts.none;
		}

		// Thresholds are seconds: 30 days, 7 days, 1 day, 1 hour, 1 minute. Example: 90,000,000 ms
		// is 90,000 s, which passes the day test and yields "1 " plus Texts.days.
		if((this.retryCount / 1000) >= 2592000) {
			return new StringBuffer().append(this.retryCount / 1000 / 2592000).append(" ")
					.append(Texts.months).toString();
		}

		if((this.retryCount / 1000) >= 604800) {
			return new StringBuffer().append(this.retryCount / 1000 / 604800).append(" ")
					.append(Texts.weeks).toString();
		}

		if((this.retryCount / 1000) >= 86400) {
			return new StringBuffer().append(this.retryCount / 1000 / 86400).append(" ")
					.append(Texts.days).toString();
		}

		if((this.retryCount / 1000) >= 3600) {
			return new StringBuffer().append(this.retryCount / 1000 / 3600).append(" ")
					.append(Texts.hours).toString();
		}

		if((this.retryCount / 1000) >= 60) {
			return new StringBuffer().append(this.retryCount / 1000 / 60).append(" ").append(Texts.minutes).toString();
		}

		// Ages under one minute give an empty string, not Texts.none.
		return "";
	}

	public boolean hasPage(int i) {
		if(this.tasks != null) {
			int j;
			for(j = 0; j < this.tasks.size(); ++j) {
				ChannelConfig option;
				if((((option = (ChannelConfig)this.tasks.elementAt(j)) != null)) && (option.kind.id == i)) {
					return true;
				}
			}

			return false;
		}
		else {
			return false;
		}
	}

	public int slotsForWidth() {
		// Example: level 45 falls in the 40 to 49 band and gives 12; level 0 or below matches no
		// band and falls through to 16.
		if((this.next.level > 0) && (this.next.level < 20)) {
			return 4;
		}

		if((this.next.level >= 20) && (this.next.level < 40)) {
			return 8;
		}

		if((this.next.level >= 40) && (this.next.level < 50)) {
			return 12;
		}

		// Levels 60 and above also give 16.
		return (this.next.level >= 50) && (this.next.level < 60) ? 14 : 16;
	}

	public boolean isPageEight() {
		if(!((this.next.type == 0) || (this.next.type == 2) || (this.next.type == 4) || (this.next.type == 6) || (this.next.type == 8))) {
			return false;
		}

		return true;
	}

	public boolean isPageRange() {
		boolean result = (29 <= this.next.type) && (this.next.type <= 33);
		return result;
	}

	public void clearRetry() {
		// Retry value is kept only when next.type is between 29 and 33 inclusive.
		if(!this.isPageRange()) {
			this.retryCount = 0;
		}
	}

	public boolean isPageThirtyFourAlt() {
		boolean result = this.pageId == 34 ? true : false;
		return result;
	}

	public boolean needsRefresh() {
		// True for any pageId in the isPageTwenty set or equal to 14, 15, 32 or 34.
		return this.isPageTwenty() || this.isPageFourteen() || this.isPageFifteen() || this.isPageSeven()
				|| this.isPageThirtyFourAlt();
	}

	public boolean isPageSevenOrNine() {
		if(!((this.pageId == 7) || (this.pageId == 9))) {
			return false;
		}

		return true;
	}

	public boolean hasValidRetry() {
		boolean result = (this.next.type >= 0) && (this.next.type <= 15) ? true : false;
		return result;
	}

	public boolean isSameIndex() {
		// True when round equals the slot count derived from next.level; for example round 12 with
		// level 45.
		boolean result = this.slotsForWidth() == this.round ? true : false;
		return result;
	}

	public boolean isPageOne() {
		if(this.next.type == 1) {
			return true;
		}

		return false;
	}
}
