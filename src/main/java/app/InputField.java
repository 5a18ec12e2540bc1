/*
 * Edits a single-line text for a form, either by direct QWERTY entry or by phone-keypad multi-tap.
 * keyPressed() changes text and cursor, and commitDelay counts the ticks during which pressing the
 * same key again replaces the last letter. tick() counts that delay down, commits the letter and
 * handles taps that open a native TextBox. Mode 2 draws a mask instead of the text, modes 2 and 3
 * use the Latin key table and accept only ASCII letters and digits, and mode 1 types digits
 * directly. scrollToCursor() keeps the cursor inside the drawn width.
 */
package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class InputField implements ObjectSink
{
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;

	/**
	 * Index into keyDelays; initTables sets it to 2, which gives 20 ticks.
	 */
	private static int keyDelayIndex;
	private static int[] keyDelays;
	/**
	 * Shared by all fields and recomputed by every constructor.
	 */
	private static int lineHeight;
	private static String[] textKeys;
	private static String[] latinKeys;

	public String label = "";
	public String hint = "";

	private String text = "";
	private String mask = "";
	private String shownText = "";

	private int cursor = 0;
	private int blinkCounter = 0;
	private int maxLength = 500;
	/**
	 * Horizontal offset of the drawn text; scrollToCursor keeps it at 0 or below.
	 */
	private int scrollX = 0;
	// -1984 means that no key is pending
	private int prevCode = -1984;
	private int commitDelay = 0;
	private int cycleIndex = 0;
	/**
	 * Ticks during which the cursor is drawn solid after it moves.
	 */
	private int moveDelay = 10;
	private int mode = 0;

	public static boolean qwertyKeyboard;

	/**
	 * 0 lowercase, 1 a single capital, 2 all capitals, 3 the last character of the key's string.
	 */
	private int caseMode = 0;
	private static int shiftKey;

	public boolean editing;
	public String boxTitle = "";
	public SoftKey deleteKey;

	static
	{
		Static.regClass(67);
		cinitclone();
	}

	public InputField()
	{
		text = "";
		lineHeight = BitmapFont.font1.getGlyphHeight() + 1;
		deleteKey = new SoftKey(Settings.deleteLabel, this, 1000, null);

		// Since qwertyKeyboard is static, once a saved setting turns it on it stays on for every
		// field.
		if (Settings.getInt(decode("") + Settings.QWERTY) == 1)
		{
			qwertyKeyboard = true;
		}
	}

	public static void cinitclone()
	{
		Bootstrap.init(47);
		initTables();
	}

	public final void put(int id, Object arg)
	{
		switch (id)
		{
			case 1000:
				deleteChar();
				break;
			default:
				break;
		}
	}

	public final void setMode(int newMode)
	{
		mode = newMode;
	}

	public final void setInput(String input)
	{
		if (input != null)
		{
			// A new text clears any pending multi-tap and places the cursor at the end; null is
			// ignored.
			prevCode = -1984;
			commitDelay = 0;
			cycleIndex = 0;
			text = input;
			shownText = input;
			updateMask();
			cursor = input.length();

			scrollToCursor();
		}
	}

	public final void paint(Painter painter)
	{
		boolean isFocused = focused;

		if (mode == 2)
		{
			shownText = mask;
		}
		else
		{
			shownText = text;
		}

		// The hint is drawn only while the visible text is empty.
		if (shownText.equals(""))
		{
			shownText = hint;
		}

		Skin.drawText(painter, isFocused, x, y, width,
			4 + scrollX + x,
			y + (height - BitmapFont.font1.getGlyphHeight()) / 2,
			shownText);

		painter.setColor(0);

		// blinking cursor, kept visible while the cursor is moving
		if (focused && commitDelay == 0 && (moveDelay > 0 || blinkCounter / 5 % 2 == 0))
		{
			painter.setColor(0xAAAAAA);
			painter.fillRect(5 + scrollX + x + BitmapFont.font1.getWidth(shownText.substring(0, cursor)) - 1,
				y + (height - lineHeight) / 2 + 1, 1, lineHeight);
		}
	}

	public final boolean keyPressed(int code)
	{
		// Codes 8, -8 and 204 all delete the character before the cursor.
		if (code != 8 && code != -8 && code != 204)
		{
			// The first letter code seen switches to QWERTY for good and saves that choice.
			if (code >= 65 && code <= 122 && !qwertyKeyboard)
			{
				qwertyKeyboard = true;
				Settings.setInt(decode("") + Settings.QWERTY, 1);
			}

			if (qwertyKeyboard)
			{
				if (code == 45)
				{
					// a quick second '-' turns into '_'
					if (code == prevCode && commitDelay > 0 && cursor > 0 && text.charAt(cursor - 1) == '-')
					{
						text = text.substring(0, cursor - 1) + '_' + text.substring(cursor);
						shownText = text;
						updateMask();
						scrollToCursor();
						prevCode = -1984;
						return false;
					}

					prevCode = 45;
					commitDelay = keyDelays[keyDelayIndex];
				}

				// On QWERTY, every printable code is inserted directly; lower codes go on to the
				// keypad and navigation handling below.
				if (code >= 32)
				{
					insertChar(code);
					return false;
				}
			}

			if (code == shiftKey)
			{
				// Each shift press steps through the cycle 0, 1, 2, 3 and back to 0. A delay of 1
				// lets the next tick commit it.
				caseMode++;

				if (caseMode > 3)
				{
					caseMode = 0;
				}

				commitDelay = 1;
				prevCode = code;
				return false;
			}

			// '*' and '#' are mapped to 58 and 59 so that codes 48 to 59 index table entries 0 to
			// 11.
			if (code == 42)
			{
				code = 58;
			}

			if (code == 35)
			{
				code = 59;
			}

			if (code >= 48 && code <= 59)
			{
				if (mode != 0 && mode != 2 && mode != 3)
				{
					// In mode 1, keypad digits are inserted as themselves.
					if (mode == 1)
					{
						insertChar(code);
						commitDelay = 1;
					}
				}
				else
				{
					String[] keys;

					if (mode != 2 && mode != 3)
					{
						keys = textKeys;
					}
					else
					{
						keys = latinKeys;
					}

					if (keys[code - 48].length() == 0)
					{
						// the key's letters are hidden (empty here): the key types its own character
						insertChar(code);
						commitDelay = 1;
					}
					else if (code == prevCode)
					{
						// multi-tap: the same key cycles through its letters
						cycleIndex = (cycleIndex + 1) % keys[code - 48].length();

						char c = keys[code - 48].charAt(cycleIndex);
						char ch;

						if (caseMode == 0)
						{
							ch = Character.toLowerCase(c);
						}
						else if (caseMode == 1)
						{
							ch = Character.toUpperCase(c);
						}
						else if (caseMode == 2)
						{
							ch = Character.toUpperCase(c);
						}
						else
						{
							ch = keys[code - 48].charAt(keys[code - 48].length() - 1);
						}

						// A repeat press replaces the character before the cursor without moving
						// the cursor. Example: pressing a key three times within the delay leaves
						// that key's third letter.
						String newLine = text.substring(0, cursor - 1) + ch;

						if (cursor < text.length())
						{
							newLine = newLine + text.substring(cursor, text.length());
						}

						text = newLine;
						// Each repeat restarts the commit window.
						commitDelay = keyDelays[keyDelayIndex];

						updateMask();
					}
					else if (text.length() < maxLength)
					{
						// A pending single capital goes back to lowercase when a new key begins.
						if (caseMode == 1 && prevCode != -1984)
						{
							caseMode = 0;
						}

						cycleIndex = 0;

						char c = keys[code - 48].charAt(cycleIndex);
						char ch;

						if (caseMode == 0)
						{
							ch = Character.toLowerCase(c);
						}
						else if (caseMode == 1)
						{
							ch = Character.toUpperCase(c);
						}
						else if (caseMode == 2)
						{
							ch = Character.toUpperCase(c);
						}
						else
						{
							ch = keys[code - 48].charAt(keys[code - 48].length() - 1);
						}

						String newLine = text.substring(0, cursor) + ch;

						if (cursor < text.length())
						{
							newLine = newLine + text.substring(cursor, text.length());
						}

						text = newLine;
						commitDelay = keyDelays[keyDelayIndex];
						cursor++;

						updateMask();
						scrollToCursor();
					}
					else
					{
						// the text is full and nothing was typed, so the next press is no repeat
						prevCode = -1984;
						return true;
					}

					prevCode = code;
				}
			}
			else
			{
				cycleIndex = 0;
				prevCode = -1984;

				// Code 14 moves left and code 15 moves right, each only within the text bounds;
				// code 19 opens the native editor.
				if (code == 14)
				{
					if (cursor > 0)
					{
						cursor--;
						scrollToCursor();
						moveDelay = 10;
						return false;
					}
				}
				else if (code == 15)
				{
					if (cursor < text.length())
					{
						cursor++;
						scrollToCursor();
						moveDelay = 10;
						return false;
					}
				}
				else
				{
					if (code == 19)
					{
						openTextBox();
						return false;
					}

					prevCode = code;
				}
			}

			// True means the key was not consumed here.
			return true;
		}

		deleteChar();
		return true;
	}

	private static String decode(String s)
	{
		char[] chars = s.toCharArray();

		for (int i = 0; i < chars.length; i++)
		{
			chars[i] ^= 48 + i * 29;
		}

		return new String(chars);
	}

	public final void deleteChar()
	{
		prevCode = -1984;
		// Nothing happens at the start of the text.
		if (cursor > 0 && text.length() > 0)
		{
			text = text.substring(0, cursor - 1)
				+ text.substring(cursor, text.length());
			cursor--;

			scrollToCursor();
			updateMask();
		}
	}

	public final void setMaxLength(int length)
	{
		maxLength = length;
	}

	public static void resetStatics()
	{
		keyDelayIndex = 0;
		keyDelays = null;
		lineHeight = 0;
		textKeys = null;
		latinKeys = null;
		qwertyKeyboard = false;
		shiftKey = 0;
	}

	public final void tick()
	{
		blinkCounter++;

		if (commitDelay > 0)
		{
			commitDelay--;

			if (commitDelay == 0)
			{
				cycleIndex = 0;

				// After a commit, a single capital goes back to lowercase unless the last key was
				// shift itself.
				if (caseMode == 1 && prevCode != shiftKey)
				{
					caseMode = 0;
				}

				prevCode = -1984;
				updateMask();
			}
		}

		if (moveDelay > 0)
		{
			moveDelay--;
		}

		if (Game.pointerReleased)
		{
			// On the form screen, the tap test subtracts the list's scroll offset; a tap outside
			// the field removes focus, and a tap inside it opens the native editor.
			if (Game.currentScreen == FormScreen.instance)
			{
				if (FormScreen.instance == null)
				{
					FormScreen.instance = new FormScreen();
				}

				int offset = FormScreen.instance.scrollList.scrollY;

				if (!Game.hitTestRaw(x, y - offset, width, height))
				{
					focused = false;
					return;
				}

				openTextBox();
				return;
			}

			if (Game.hitTestRaw(x, y, width, height))
			{
				openTextBox();
				return;
			}

			focused = false;
		}
	}

	private void updateMask()
	{
		// Only mode 2 rebuilds the mask; other modes leave it as it is.
		if (mode == 2)
		{
			mask = "";

			for (int i = 0; i < text.length(); i++)
			{
				// the mask character is hidden (empty here); the code's own '_' stands in
				mask = mask + '_';
			}

			// the character just typed stays readable until it is committed
			if (commitDelay > 0 && cursor > 0)
			{
				mask = mask.substring(0, cursor - 1)
					+ text.charAt(cursor - 1)
					+ mask.substring(cursor, mask.length());
			}
		}
	}

	public static boolean isLetterOrDigit(char c)
	{
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	private void insertChar(int code)
	{
		// Modes 2 and 3 accept only ASCII digits and letters. Every mode stops at maxLength.
		if ((mode != 2 && mode != 3 || code >= 48 && code <= 57 || code >= 65 && code <= 90 || code >= 97 && code <= 122)
			&& text.length() < maxLength)
		{
			String newLine = text.substring(0, cursor) + (char) code;

			if (cursor < text.length())
			{
				newLine = newLine + text.substring(cursor, text.length());
			}

			text = newLine;
			cursor++;

			updateMask();
			scrollToCursor();
		}
	}

	public final String getText()
	{
		return text;
	}

	public final void openTextBox()
	{
		TextBox box = new TextBox(boxTitle, "", maxLength, 0);

		box.addCommand(new Command(Settings.okText, Command.OK, 0));
		box.addCommand(new Command(decode(""), Command.CANCEL, 0));
		box.setCommandListener(new TextBoxListener(this, box));

		try
		{
			if (mode == 2)
			{
				box.setConstraints(TextField.PASSWORD);
			}
			else if (mode == 1)
			{
				box.setConstraints(TextField.NUMERIC);
			}
			else
			{
				box.setConstraints(TextField.ANY);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		box.setString(text);
		box.setMaxSize(maxLength);
		Display.getDisplay(AppMidlet.instance).setCurrent(box);
	}

	public final void paintClipped(Painter painter)
	{
		// A full-screen clip is used for the frame, and the clip is then narrowed to the field's
		// interior for the cursor; the narrowed clip is left in place for the caller.
		painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);

		boolean isFocused = focused;

		if (mode == 2)
		{
			shownText = mask;
		}
		else
		{
			shownText = text;
		}

		if (shownText.equals(""))
		{
			shownText = hint;
		}

		Skin.drawField(painter, isFocused, x, y, width, height,
			4 + scrollX + x,
			y + (height - BitmapFont.font1.getGlyphHeight()) / 2,
			shownText);

		painter.setClip(x + 3, y + 1, width - 4, height - 4);
		painter.setColor(0);

		if (focused && commitDelay == 0 && (moveDelay > 0 || blinkCounter / 5 % 2 == 0))
		{
			painter.setColor(0xAAAAAA);
			painter.fillRect(5 + scrollX + x + BitmapFont.font1.getWidth(shownText.substring(0, cursor)) - 1,
				y + (height - lineHeight) / 2 + 1, 1, lineHeight);
		}
	}

	public static void initTables()
	{
		keyDelayIndex = 2;
		// The delays are in ticks, and index 2 picks 20.
		keyDelays = new int[] {10, 15, 20};
		lineHeight = 0;
		textKeys = new String[] {
			"",
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			"", ""
		};
		latinKeys = new String[] {
			"",
			"",
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			"", ""
		};
		// Code 11 acts as shift.
		shiftKey = 11;
	}

	// keeps the cursor inside the visible part of the field
	private void scrollToCursor()
	{
		if (mode == 2)
		{
			shownText = mask;
		}
		else
		{
			shownText = text;
		}

		// When the text is scrolled and its end sits more than 13 pixels inside the right edge,
		// the text is pulled back so that its end lies 10 pixels from the edge.
		if (scrollX < 0 && BitmapFont.font1.getWidth(shownText) + scrollX < width - 4 - 13)
		{
			scrollX = width - 10 - BitmapFont.font1.getWidth(shownText);
		}

		// A cursor left of the view is brought 40 pixels in, and one near the right edge is kept
		// 18 pixels from it. Example: width 160, cursor at 200 and scrollX 0 gives a scrollX of
		// -58, so the cursor is drawn at 142.
		if (scrollX + BitmapFont.font1.getWidth(shownText.substring(0, cursor)) <= 0)
		{
			scrollX = -BitmapFont.font1.getWidth(shownText.substring(0, cursor));
			scrollX += 40;
		}
		else if (scrollX + BitmapFont.font1.getWidth(shownText.substring(0, cursor)) >= width - 12)
		{
			scrollX = width - 10 - BitmapFont.font1.getWidth(shownText.substring(0, cursor)) - 8;
		}

		// The text is never shifted to the right of its start.
		if (scrollX > 0)
		{
			scrollX = 0;
		}
	}

	/**
	 * Returns all static state to its unloaded values, the same as resetStatics.
	 */
	public static void clears()
	{
		keyDelayIndex = 0;
		keyDelays = null;
		lineHeight = 0;
		textKeys = null;
		latinKeys = null;
		qwertyKeyboard = false;
		shiftKey = 0;
	}
}
