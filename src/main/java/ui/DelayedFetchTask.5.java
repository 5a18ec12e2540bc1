/*
 * A single-line text field drawn on a canvas that takes phone-keypad multi-tap input, direct
 * QWERTY key codes, caret movement and deletion, and opens a native TextBox when the field is
 * tapped. A Ticker sends event 1000 to dispatch, which runs runFetch once per tick. accept and
 * runFetch share the pending-key state (lastKey, tapIndex, timer): accept starts a timed
 * multi-tap, and runFetch counts it down and commits it. The static key tables come from init,
 * which the static initializer runs; pushChar and clears null them again.
 */
package ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.TextBox;

public final class DelayedFetchTask implements Callback {
	public int x, y, width, height;
	public boolean done;
	private static int timeoutIndex;
	/**
	 * Multi-tap commit delays in ticks; timeoutIndex 2 selects 20.
	 */
	private static int[] timeouts;
	private static int lineHeight;
	private static String[] keyChars;
	private static String[] safeKeyChars;
	public String label = "";
	public String hint = "";
	private String text = "";
	private String maskedText = "";
	private String buffer = "";
	private int pos = 0;
	/**
	 * Counts ticks for the caret blink: ticks / 5 % 2 shows the caret for 5 ticks and hides it for
	 * the next 5.
	 */
	private int ticks = 0;
	private int max_length = 500;
	private int scroll = 0;
	// -1984 means no key is pending
	private int lastKey = -1984;
	/**
	 * Ticks left before a pending multi-tap character is committed; the caret is hidden while this
	 * is above zero.
	 */
	private int timer = 0;
	private int tapIndex = 0;
	/**
	 * Keeps the caret solid for 10 ticks after it moves.
	 */
	private int caretHold = 10;
	/**
	 * Mode 1 inserts digits directly, mode 2 masks the text and uses safeKeyChars, mode 3 uses
	 * safeKeyChars unmasked, and mode 0 uses keyChars.
	 */
	private int mode = 0;
	public static boolean qwerty;
	/**
	 * Cycled by caseKey: 0 is lowercase, 1 and 2 are uppercase, and 3 takes the key string's last
	 * character; runFetch and accept drop 1 back to 0.
	 */
	private int caseMode = 0;
	private static int caseKey;
	public boolean selected;
	public String title = "";
	public Ticker ticker;
	
	static { Static.regClass(67); cinitclone(); }

	public DelayedFetchTask() {
		text = "";
		lineHeight = Fonts.font.getHeight() + 1;
		ticker = new Ticker(App.scheduler, this, 1000, null);
		// accept stores 1 under this setting once a letter code arrives, so QWERTY handling
		// carries over to new fields.
		if (App.readSetting(decode("")) == 1) {
			qwerty = true;
		}
	}

	public static void cinitclone() {
		Loader.load(47);
		init();
	}
	
	public static void init() {
		timeoutIndex = 2;
		timeouts = new int[] {10, 15, 20};
		lineHeight = 0;
		keyChars = new String[] {"", decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), "", ""};
		safeKeyChars = new String[] {"", "", decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), "", ""};
		caseKey = 11;
	}

	public final void dispatch(int id, Object arg) {
		switch (id) {
		// ticker callback
		case 1000:
			runFetch();
			break;
		default:
			break;
		}
	}

	public final void setIndex(int value) {
		mode = value;
	}

	public final void setText(String p1) {
		if (p1 != null) {
			lastKey = -1984;
			timer = 0;
			tapIndex = 0;
			text = p1;
			buffer = p1;
			resetState2();
			// The caret goes to the end of the new text.
			pos = p1.length();
			updateScroll();
		}
	}
	
	public final void paintInline(Gfx g) {
		boolean focus = done;
		if (mode == 2) buffer = maskedText;
		else buffer = text;
		if (buffer.equals("")) buffer = hint;
		TextRenderer.drawField(g, focus, x, y, width, 4 + scroll + x, y + (height - Fonts.font.getHeight()) / 2, buffer);
		g.setColor(0);
		// The caret is drawn only while focused and with no multi-tap pending.
		if (done && timer == 0 && (caretHold > 0 || ticks / 5 % 2 == 0)) {
			g.setColor(0xaaaaaa);
			g.fillRect(5 + scroll + x + Fonts.font.stringWidth(buffer.substring(0, pos)) - 1,
					y + (height - lineHeight) / 2 + 1,
					1, lineHeight);
		}
	}

	public final boolean accept(int input) {
		// Codes 8, -8 and 204 delete the character before the caret and fall through to the final
		// return.
		if (input != 8 && input != -8 && input != 204) {
			if (input >= 65 && input <= 122 && !qwerty) {
				qwerty = true;
				App.writeSetting(decode(""), 1);
			}
			if (qwerty) {
				if (input == 45) {
					// Pressing '-' again before its timer runs out turns the '-' just typed into
					// '_'.
					if (input == lastKey && timer > 0 && pos > 0 && text.charAt(pos - 1) == '-') {
						text = text.substring(0, pos - 1) + '_' + text.substring(pos);
						buffer = text;
						resetState2();
						updateScroll();
						lastKey = -1984;
						return false;
					}
					lastKey = 45;
					timer = timeouts[timeoutIndex];
				}
				// In QWERTY mode, codes 32 and up are inserted as typed; lower codes go on to the
				// keypad handling.
				if (input >= 32) {
					appendChar(input);
					return false;
				}
			}
			// timer = 1 lets runFetch clear lastKey on the next tick.
			if (input == caseKey) {
				caseMode++;
				if (caseMode > 3) caseMode = 0;
				timer = 1;
				lastKey = input;
				return false;
			}
			// '*' and '#' follow the digit keys
			if (input == 42) input = 58;
			if (input == 35) input = 59;
			// After the remap, codes 48..59 index the 12 table entries, so '*' (42 → 58) uses
			// entry 10.
			if (input >= 48 && input <= 59) {
				if (mode != 0 && mode != 2 && mode != 3) {
					if (mode == 1) {
						appendChar(input);
						timer = 1;
					}
				} else {
					String[] k;
					if (mode != 2 && mode != 3) k = keyChars;
					else k = safeKeyChars;
					if (input == lastKey) {
						// A repeated key cycles through its string and replaces the character
						// before the caret without moving it; with a 4-character string, tapIndex
						// 3 wraps to 0.
						tapIndex = (tapIndex + 1) % k[input - 48].length();
						char c = k[input - 48].charAt(tapIndex);
						char ch;
						if (caseMode == 0) ch = Character.toLowerCase(c);
						else if (caseMode == 1) ch = Character.toUpperCase(c);
						else if (caseMode == 2) ch = Character.toUpperCase(c);
						else ch = k[input - 48].charAt(k[input - 48].length() - 1);
						String q2 = text.substring(0, pos - 1) + ch;
						if (pos < text.length()) q2 = q2 + text.substring(pos, text.length());
						text = q2;
						timer = timeouts[timeoutIndex];
						resetState2();
					} else if (text.length() < max_length) {
						if (caseMode == 1 && lastKey != -1984) caseMode = 0;
						tapIndex = 0;
						char c = k[input - 48].charAt(tapIndex);
						char ch;
						if (caseMode == 0) ch = Character.toLowerCase(c);
						else if (caseMode == 1) ch = Character.toUpperCase(c);
						else if (caseMode == 2) ch = Character.toUpperCase(c);
						else ch = k[input - 48].charAt(k[input - 48].length() - 1);
						String q2 = text.substring(0, pos) + ch;
						if (pos < text.length()) q2 = q2 + text.substring(pos, text.length());
						text = q2;
						timer = timeouts[timeoutIndex];
						pos++;
						resetState2();
						updateScroll();
					}
					lastKey = input;
				}
			} else {
				// Any other key ends the pending multi-tap: 14 and 15 move the caret, 19 deletes,
				// and any other key is only recorded in lastKey.
				tapIndex = 0;
				lastKey = -1984;
				if (input == 14) {
					if (pos > 0) {
						pos--;
						updateScroll();
						caretHold = 10;
						return false;
					}
				} else if (input == 15) {
					if (pos < text.length()) {
						pos++;
						updateScroll();
						caretHold = 10;
						return false;
					}
				} else {
					if (input == 19) {
						resetState();
						return false;
					}
					lastKey = input;
				}
			}
			return true;
		}
		resetState();
		return true;
	}
	
	private static String decode(String s) {
		char[] array = s.toCharArray();
		// XORs character j with 48 + 29 * j.
		for (int j = 0; j < array.length; j++) array[j] ^= 48 + j * 29;
		return new String(array);
	}

	// deletes the character before the caret
	public final void resetState() {
		// Does nothing when the caret is at the start or the text is empty.
		if (pos > 0 && text.length() > 0) {
			text = text.substring(0, pos - 1) + text.substring(pos, text.length());
			pos--;
			updateScroll();
			resetState2();
		}	
	}

	public final void setCount(int value) {
		max_length = value;
	}

	/**
	 * Nulls the tables and resets qwerty and caseKey; init must run again before accept reads
	 * keyChars.
	 */
	public static void pushChar() {
		timeoutIndex = 0;
		timeouts = null;
		lineHeight = 0;
		keyChars = null;
		safeKeyChars = null;
		qwerty = false;
		caseKey = 0;
	}

	public final void runFetch() {
		ticks++;
		if (timer > 0) {
			timer--;
			// The pending character is committed: tapIndex resets, one-shot uppercase ends unless
			// the case key was the last key, and the mask is rebuilt.
			if (timer == 0) {
				tapIndex = 0;
				if (caseMode == 1 && lastKey != caseKey) caseMode = 0;
				lastKey = -1984;
				resetState2();
			}
		}
		if (caretHold > 0) caretHold--;
		if (Screen.tapped) {
			// When the scroller owns the tap, the hit test shifts y by the scroller's view offset;
			// a tap outside clears done.
			if (Screen.tapOwner == Scroller.current) {
				if (Scroller.current == null) Scroller.current = new Scroller();
				int offset = Scroller.current.view.offset;
				if (!Screen.hit(x, y - offset, width, height)) {
					done = false;
					return;
				}
				showInput();
				return;
			}
			// A tap inside the field opens the native editor, and a tap anywhere else removes
			// focus.
			if (Screen.hit(x, y, width, height)) {
				showInput();
				return;
			}
			done = false;
		}
	}

	// builds the masked text for password mode, revealing the last typed character while it is pending
	private void resetState2() {
		if (mode == 2) {
			maskedText = "";
			for (int i = 0; i < text.length(); i++) maskedText = maskedText + "";
			// While a character is pending, the mask shows the real character before the caret.
			if (timer > 0 && pos > 0) maskedText = maskedText.substring(0, pos - 1) + text.charAt(pos - 1) + maskedText.substring(pos, maskedText.length());
		}
	}

	public static boolean isAlnum(char p1) {
		return (p1 >= '0' && p1 <= '9') || (p1 >= 'A' && p1 <= 'Z') || (p1 >= 'a' && p1 <= 'z');
	}

	private void appendChar(int p1) {
		// Modes 2 and 3 accept only ASCII letters and digits, and every mode stops at max_length.
		if ((mode != 2 && mode != 3 || (p1 >= 48 && p1 <= 57) || (p1 >= 65 && p1 <= 90) || (p1 >= 97 && p1 <= 122))
				&& text.length() < max_length) {
			String q2 = text.substring(0, pos) + (char) p1;
			if (pos < text.length()) q2 = q2 + text.substring(pos, text.length());
			text = q2;
			pos++;
			resetState2();
			updateScroll();
		}
	}

	public final String getTitle() {
		return text;
	}

	public final void showInput() {
		TextBox textBox = new TextBox(title, "", max_length, TextField.ANY);
		textBox.addCommand(new Command(App.okLabel, Command.OK, 0));
		textBox.addCommand(new Command(decode(""), Command.CANCEL, 0));
		// InputListener receives the OK and cancel commands for this field.
		textBox.setCommandListener(new InputListener(this, textBox));
		// If setting the constraints throws, the error is printed and the box is still shown with
		// the current text.
		try {
			if (mode == 2) textBox.setConstraints(TextField.PASSWORD);
			else if (mode == 1) textBox.setConstraints(TextField.NUMERIC);
			else textBox.setConstraints(TextField.ANY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		textBox.setString(text);
		textBox.setMaxSize(max_length);
		Display.getDisplay(Midlet.instance).setCurrent(textBox);
	}

	public final void paint(Gfx p1) {
		p1.setClip(0, 0, Screen.width, Screen.height);
		boolean focus = done;
		if (mode == 2) buffer = maskedText;
		else buffer = text;
		if (buffer.equals("")) buffer = hint;
		TextRenderer.drawFieldBox(p1, focus, x, y, width, height, 4 + scroll + x, y + (height - Fonts.font.getHeight()) / 2, buffer);
		// The caret drawn below is clipped to the box interior.
		p1.setClip(x + 3, y + 1, width - 4, height - 4);
		p1.setColor(0);
		if (done && timer == 0 && (caretHold > 0 || ticks / 5 % 2 == 0)) {
			p1.setColor(0xaaaaaa);
			p1.fillRect(5 + scroll + x + Fonts.font.stringWidth(buffer.substring(0, pos)) - 1,
					y + (height - lineHeight) / 2 + 1,
					1, lineHeight);
		}
	}

	// keeps the caret inside the visible part of the field
	private void updateScroll() {
		if (mode == 2) buffer = maskedText;
		else buffer = text;
		// When the text no longer fills the field after scrolling left, it is realigned. Example:
		// width 100, text width 60, scroll -20: 60 - 20 = 40 < 83, so scroll becomes 30, and the
		// final clamp makes it 0.
		if (scroll < 0 && Fonts.font.stringWidth(buffer) + scroll < width - 4 - 13) {
			scroll = width - 10 - Fonts.font.stringWidth(buffer);
		}
		// A caret past the left edge is placed 40 px in. A caret near the right edge is moved
		// left: width 100 with the caret at 95 and scroll 0 gives 95 ≥ 88, so scroll = 100 - 10 -
		// 95 - 8 = -13.
		if (scroll + Fonts.font.stringWidth(buffer.substring(0, pos)) <= 0) {
			scroll = -Fonts.font.stringWidth(buffer.substring(0, pos));
			scroll += 40;
		} else if (scroll + Fonts.font.stringWidth(buffer.substring(0, pos)) >= width - 12) {
			scroll = width - 10 - Fonts.font.stringWidth(buffer.substring(0, pos)) - 8;
		}
		// scroll is never positive, so text never starts right of its padding.
		if (scroll > 0) scroll = 0;
	}

	/**
	 * Does the same reset as pushChar.
	 */
	public static void clears() {
		timeoutIndex = 0;
		timeouts = null;
		lineHeight = 0;
		keyChars = null;
		safeKeyChars = null;
		qwerty = false;
		caseKey = 0;
	}
}
