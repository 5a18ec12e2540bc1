/*
 * A single-line text input field that takes keypad multi-tap input, full-keyboard input and cursor
 * moves, scrolls horizontally to keep the cursor visible, and draws itself with a blinking cursor.
 * Key presses enter through clearsAll(int), which edits text, cursor, lastKey, tapIndex, tapTimer
 * and caseMode. clearAll is the per-tick update: it counts tapTimer down to close a pending
 * multi-tap and turns pointer presses into focus changes or a native edit box. The static key
 * tables are filled once by the static initializer through cinitclone.
 */
package app.ui10;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

/**
 * onEvent sends event id 1000 to onTimeout, so each such event deletes the character before the
 * cursor.
 */
public final class DelayedFetchTask implements ObjectSink {
	/**
	 * x, y, width and height form the field's rectangle, used both for drawing and for the pointer
	 * hit tests in clearAll.
	 */
	public int x;

	public int y;

	public int width;

	public int height;

	/**
	 * Gates cursor drawing; clearAll sets it false when a pointer press lands outside the field.
	 */
	public boolean focused;

	/**
	 * Chooses which tapDelays entry becomes tapTimer after a keypad press.
	 */
	private static int tapDelayIndex;

	// how long a multi-tap key stays open for cycling through its letters
	private static int[] tapDelays;

	/**
	 * Static, so the value set by the newest constructor call (font height + 1) is shared by every
	 * field.
	 */
	private static int cursorHeight;

	// letters per keypad key, indexed by key code - 48 ('*' is 58, '#' is 59)
	private static String[] keyChars;

	// characters per keypad key used in input modes 2 and 3
	private static String[] altKeyChars;

	public String label = "";

	public String placeholder = "";

	private String text = "";

	private String maskedText = "";

	private String displayText = "";

	/**
	 * Insertion index into text, kept between 0 and text.length(); the pixel width of text up to
	 * it places the cursor bar.
	 */
	private int cursor = 0;

	/**
	 * Counted once per clearAll; ticks / 5 % 2 makes the cursor visible for ticks 0-4, hidden for
	 * 5-9, and so on.
	 */
	private int ticks = 0;

	private int maxLength = 500;

	/**
	 * Horizontal pixel shift of the text, kept at or below 0 by resetCursor.
	 */
	private int scrollX = 0;

	// -1984 marks that no key is pending
	private int lastKey = -1984;

	/**
	 * While above zero, pressing lastKey again cycles that key's characters instead of inserting,
	 * and the cursor is hidden.
	 */
	private int tapTimer = 0;

	private int tapIndex = 0;

	/**
	 * Ticks the cursor stays solid after a move; set to 10 by left/right moves and counted down in
	 * clearAll.
	 */
	private int cursorHold = 10;

	// 0 = any, 1 = numeric, 2 = password, 3 = alphanumeric
	private int inputMode = 0;

	public static boolean qwerty;

	// 0 = lower case, 1 = next letter upper case, 2 = upper case, 3 = last character of the key
	private int caseMode = 0;

	private static int caseKey;

	public boolean accepted;

	public String title = "";

	public TimedTask repeatTask;

	static {
		// Registers the class, then fills the static key tables through cinitclone.
		Static.regClass(67);
		cinitclone();
	}

	public DelayedFetchTask() {
		text = "";
		cursorHeight = Fonts.font.getHeight() + 1;
		repeatTask = new TimedTask(App.scheduler, this, 1000, null);
		// A stored setting of 1 means a full keyboard was seen before, so qwerty starts on.
		if (App.getSetting(readText("")) == 1) {
			qwerty = true;
		}
	}

	public static void cinitclone() {
		Registry.register(47);
		clearsAll();
	}

	public final void onEvent(int id, Object data) {
		switch (id) {
			case 1000:
				onTimeout();
				break;
			default:
				break;
		}
	}

	public final void setIndex(int mode) {
		inputMode = mode;
	}

	/**
	 * Null is ignored; otherwise any pending multi-tap is dropped and the cursor goes to the end
	 * and is scrolled into view.
	 */
	public final void setText(String strx) {
		if (strx != null) {
			lastKey = -1984;
			tapTimer = 0;
			tapIndex = 0;
			text = strx;
			displayText = strx;
			clearsOnce();
			cursor = strx.length();
			resetCursor();
		}
	}

	/**
	 * Draws like draw but leaves the clip as the caller set it.
	 */
	public final void pump(Gfx g) {
		boolean active = focused;
		if (inputMode == 2) {
			displayText = maskedText;
		} else {
			displayText = text;
		}
		if (displayText.equals("")) {
			displayText = placeholder;
		}
		Widgets.drawTextField(g, active, x, y, width, 4 + scrollX + x,
				y + (height - Fonts.font.getHeight()) / 2, displayText);
		g.setColor(0);
		// blinking cursor, kept visible for a while after it moved
		if (focused && tapTimer == 0 && (cursorHold > 0 || ticks / 5 % 2 == 0)) {
			g.setColor(11184810);
			g.fillRect(5 + scrollX + x + Fonts.font.stringWidth(displayText.substring(0, cursor)) - 1,
					y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
		}
	}

	/**
	 * Returns false when the key was consumed and true otherwise; keys 8, -8 and 204 delete
	 * through onTimeout.
	 */
	public final boolean clearsAll(int key) {
		if (key != 8 && key != -8 && key != 204) {
			// a letter key code means a full keyboard is present
			if (key >= 65 && key <= 122 && !qwerty) {
				qwerty = true;
				App.setSetting(readText(""), 1);
			}
			if (qwerty) {
				if (key == 45) {
					// A second '-' within the tap delay turns the character before the cursor into
					// '_' and ends the pending tap.
					if (key == lastKey && tapTimer < tapDelays[tapDelayIndex]) {
						text = text.substring(0, cursor - 1) + '_';
						displayText = text;
						clearsOnce();
						resetCursor();
						lastKey = -1984;
						return false;
					}
					lastKey = 45;
				}
				// Printable codes are inserted directly; codes below 32 fall through to keypad and
				// navigation handling.
				if (key >= 32) {
					appendChar(key);
					return false;
				}
			}
			// Cycles caseMode 0, 1, 2, 3, 0; tapTimer 1 lets the next clearAll tick close this
			// press.
			if (key == caseKey) {
				caseMode++;
				if (caseMode > 3) {
					caseMode = 0;
				}
				tapTimer = 1;
				lastKey = key;
				return false;
			}
			// '*' and '#' become 58 and 59 so key - 48 indexes entries 10 and 11 of the 12-entry
			// tables.
			if (key == 42) {
				key = 58;
			}
			if (key == 35) {
				key = 59;
			}
			if (key >= 48 && key <= 59) {
				if (inputMode != 0 && inputMode != 2 && inputMode != 3) {
					if (inputMode == 1) {
						appendChar(key);
						tapTimer = 1;
					}
				} else {
					String[] chars;
					if (inputMode != 2 && inputMode != 3) {
						chars = keyChars;
					} else {
						chars = altKeyChars;
					}
					// After tapTimer runs out clearAll resets lastKey, so only a repeat within the
					// delay cycles; with a three-character key string, tapIndex goes 0, 1, 2, 0.
					if (key == lastKey) {
						// same key again: replace the last character with the next one of the key
						tapIndex = (tapIndex + 1) % chars[key - 48].length();
						char c1 = chars[key - 48].charAt(tapIndex);
						char c2;
						if (caseMode == 0) {
							c2 = Character.toLowerCase(c1);
						} else if (caseMode == 1) {
							c2 = Character.toUpperCase(c1);
						} else if (caseMode == 2) {
							c2 = Character.toUpperCase(c1);
						} else {
							c2 = chars[key - 48].charAt(chars[key - 48].length() - 1);
						}
						String str1 = text.substring(0, cursor - 1) + c2;
						if (cursor < text.length()) {
							str1 = str1 + text.substring(cursor, text.length());
						}
						text = str1;
						tapTimer = tapDelays[tapDelayIndex];
						clearsOnce();
					} else if (text.length() < maxLength) {
						// A still-pending earlier key ends the one-capital mode before this
						// character is chosen.
						if (caseMode == 1 && lastKey != -1984) {
							caseMode = 0;
						}
						tapIndex = 0;
						char c1 = chars[key - 48].charAt(tapIndex);
						char c2;
						if (caseMode == 0) {
							c2 = Character.toLowerCase(c1);
						} else if (caseMode == 1) {
							c2 = Character.toUpperCase(c1);
						} else if (caseMode == 2) {
							c2 = Character.toUpperCase(c1);
						} else {
							c2 = chars[key - 48].charAt(chars[key - 48].length() - 1);
						}
						String str2 = text.substring(0, cursor) + c2;
						if (cursor < text.length()) {
							str2 = str2 + text.substring(cursor, text.length());
						}
						text = str2;
						tapTimer = tapDelays[tapDelayIndex];
						cursor++;
						clearsOnce();
						resetCursor();
					}
					lastKey = key;
				}
			} else {
				// Any non-keypad key ends multi-tap; 14 and 15 move the cursor, 19 opens the
				// native editor, and others are stored and returned as unhandled.
				tapIndex = 0;
				lastKey = -1984;
				if (key == 14) {
					if (cursor > 0) {
						cursor--;
						resetCursor();
						cursorHold = 10;
						return false;
					}
				} else if (key == 15) {
					if (cursor < text.length()) {
						cursor++;
						resetCursor();
						cursorHold = 10;
						return false;
					}
				} else {
					if (key == 19) {
						open();
						return false;
					}
					lastKey = key;
				}
			}
			return true;
		}
		onTimeout();
		return true;
	}

	// decodes an obfuscated string
	private static String readText(String s) {
		char[] arrayOfChar = s.toCharArray();
		for (int i = 0; i < arrayOfChar.length; i++) {
			arrayOfChar[i] ^= 48 + i * 29;
		}
		return new String(arrayOfChar);
	}

	// deletes the character before the cursor
	public final void onTimeout() {
		if (cursor > 0 && text.length() > 0) {
			text = text.substring(0, cursor - 1) + text.substring(cursor, text.length());
			cursor--;
			resetCursor();
			clearsOnce();
		}
	}

	/**
	 * Applies to later inserts and to the box built in open; text already longer is not cut.
	 */
	public final void setTotal(int max) {
		maxLength = max;
	}

	/**
	 * Sets the same statics as clears; the tables stay null until clearsAll() runs again.
	 */
	public static void resetStatics() {
		tapDelayIndex = 0;
		tapDelays = null;
		cursorHeight = 0;
		keyChars = null;
		altKeyChars = null;
		qwerty = false;
		caseKey = 0;
	}

	public final void clearAll() {
		ticks++;
		if (tapTimer > 0) {
			tapTimer--;
			// Expiry makes the next press insert a new character; mode 1 falls back to lower case
			// unless the case key itself was pressed last.
			if (tapTimer == 0) {
				tapIndex = 0;
				if (caseMode == 1 && lastKey != caseKey) {
					caseMode = 0;
				}
				lastKey = -1984;
				clearsOnce();
			}
		}
		if (cursorHold > 0) {
			cursorHold--;
		}
		if (Screen.pointerPressed) {
			if (Screen.currentPage == Page.instance) {
				if (Page.instance == null) {
					Page.instance = new Page();
				}
				// On the scrolling page the field's screen y is its y minus the scroller offset,
				// so the hit test subtracts it.
				int offset = Page.instance.scroller.offset;
				if (!Screen.hitTest(x, y - offset, width, height)) {
					focused = false;
					return;
				}
				open();
				return;
			}
			if (Screen.hitTest(x, y, width, height)) {
				open();
				return;
			}
			focused = false;
		}
	}

	// builds the masked password text, showing the last typed character while its tap is open
	private void clearsOnce() {
		if (inputMode == 2) {
			maskedText = "";
			for (int i = 0; i < text.length(); i++) {
				maskedText = maskedText + "";
			}
			if (tapTimer > 0 && cursor > 0) {
				maskedText = maskedText.substring(0, cursor - 1) + text.charAt(cursor - 1)
						+ maskedText.substring(cursor, maskedText.length());
			}
		}
	}

	public static boolean isAlnum(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	/**
	 * In modes 2 and 3 only ASCII digits and letters are accepted; every insert respects maxLength
	 * and goes at the cursor.
	 */
	private void appendChar(int code) {
		if ((inputMode != 2 && inputMode != 3 || code >= 48 && code <= 57 || code >= 65 && code <= 90
				|| code >= 97 && code <= 122) && text.length() < maxLength) {
			String str = text.substring(0, cursor) + (char) code;
			if (cursor < text.length()) {
				str = str + text.substring(cursor, text.length());
			}
			text = str;
			cursor++;
			clearsOnce();
			resetCursor();
		}
	}

	public final String readAll() {
		return text;
	}

	public final void open() {
		TextBox localTextBox;
		((Displayable) (localTextBox = new TextBox(title, "", maxLength, 0)))
				.addCommand(new Command(App.okLabel, 4, 0));
		((Displayable) localTextBox).addCommand(new Command(readText(""), 3, 0));
		((Displayable) localTextBox).setCommandListener(new InputListener(this, localTextBox));
		try {
			// The values match MIDP TextField PASSWORD, NUMERIC and ANY; if setting fails the
			// trace is printed and the box still opens.
			if (inputMode == 2) {
				localTextBox.setConstraints(65536);
			} else if (inputMode == 1) {
				localTextBox.setConstraints(2);
			} else {
				localTextBox.setConstraints(0);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		localTextBox.setString(text);
		localTextBox.setMaxSize(maxLength);
		Display.getDisplay(Main.midlet).setCurrent(localTextBox);
	}

	public final void draw(Gfx g) {
		g.setClip(0, 0, Screen.width, Screen.height);
		boolean active = focused;
		if (inputMode == 2) {
			displayText = maskedText;
		} else {
			displayText = text;
		}
		if (displayText.equals("")) {
			displayText = placeholder;
		}
		Widgets.drawTextField(g, active, x, y, width, height, 4 + scrollX + x,
				y + (height - Fonts.font.getHeight()) / 2, displayText);
		// Narrows the clip to inside the border so the cursor bar and scrolled text cannot draw
		// over it.
		g.setClip(x + 3, y + 1, width - 4, height - 4);
		g.setColor(0);
		if (focused && tapTimer == 0 && (cursorHold > 0 || ticks / 5 % 2 == 0)) {
			g.setColor(11184810);
			g.fillRect(5 + scrollX + x + Fonts.font.stringWidth(displayText.substring(0, cursor)) - 1,
					y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
		}
	}

	public static void clearsAll() {
		tapDelayIndex = 2;
		tapDelays = new int[] {};
		cursorHeight = 0;
		// Twelve entries for keys 0-9, '*' and '#', indexed by key - 48.
		keyChars = new String[] { "", readText(""), readText(""), readText(""), readText(""),
				readText(""), readText(""), readText(""), readText(""), readText(""), "", "" };
		altKeyChars = new String[] { "", "", readText(""), readText(""), readText(""), readText(""),
				readText(""), readText(""), readText(""), readText(""), "", "" };
		qwerty = false;
		caseKey = 11;
	}

	// keeps the cursor inside the visible part of the field
	private void resetCursor() {
		if (inputMode == 2) {
			displayText = maskedText;
		} else {
			displayText = text;
		}
		if (scrollX < 0 && Fonts.font.stringWidth(displayText) + scrollX < width - 4 - 13) {
			scrollX = width - 10 - Fonts.font.stringWidth(displayText);
		}
		if (scrollX + Fonts.font.stringWidth(displayText.substring(0, cursor)) <= 0) {
			scrollX = -Fonts.font.stringWidth(displayText.substring(0, cursor));
			scrollX += 40;
		} else if (scrollX + Fonts.font.stringWidth(displayText.substring(0, cursor)) >= width - 12) {
			scrollX = width - 10 - Fonts.font.stringWidth(displayText.substring(0, cursor)) - 8;
		}
		if (scrollX > 0) {
			scrollX = 0;
		}
	}

	public static void clears() {
		tapDelayIndex = 0;
		tapDelays = null;
		cursorHeight = 0;
		keyChars = null;
		altKeyChars = null;
		qwerty = false;
		caseKey = 0;
	}
}
