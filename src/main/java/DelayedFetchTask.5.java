/**
 * Shows a centered panel with a title and one row per entry of Texts.items, and lets the player
 * choose row 0 or row 1 by keys or by tapping. refresh must run before tick and paint, since it
 * sizes and places the panel, builds the softkey labels and resets the selection. tick turns key
 * and pointer input into selected. A pointer release inside the rows, like the left softkey, sends
 * message 1000 to onMessage, which sets Texts.language from the choice, reloads the texts, resets
 * Game and refreshes Game.nextScreen.
 */
public final class DelayedFetchTask extends GameCanvas implements ObjectSink
{
	private int panelWidth, panelHeight, left, top, selected = -1;
	
	public final void tick()
	{
		// Any of these four keys flips between rows 0 and 1; from -1, where nothing is chosen yet,
		// it lands on 0.
		if (Game.keys[2] || Game.keys[4] || Game.keys[6] || Game.keys[8])
		{
			selected = selected == 0 ? 1 : 0;
		}
		if (Game.pointerReleased && Game.isPointerIn(left + 10, top + 45, panelWidth - 10, 70))
		{
			// A tap 40 pixels below top + 45 gives 40 / 35 = row 1.
			if (Game.pointerSupported)
			{
				// each row is 35 pixels high
				selected = (Game.pointerY - (top + 45)) / 35;
			}
			// Confirms whatever row is selected; without pointer support that is the row last
			// chosen by keys.
			onMessage(1000, null);
		}
		super.tick();
		Game.refreshScreen();
	}

	public final void onMessage(int key, Object data)
	{
		switch (key)
		{
			case 1000:
			{
				Game.label = null;
				// Any selection other than 0, including -1, maps to language 1.
				int language = Texts.language = selected == 0 ? 0 : 1;
				Texts.setText(decode(""), language);
				Texts.clear();
				Texts.resetCursor();
				Game.reset();
				Game.nextScreen.refresh();
				break;
			}
		}
	}

	public final void refresh()
	{
		Ui.areaHeight = Game.screenHeight;
		if (Game.mode == 2)
		{
			Game.changeMode();
		}
		else
		{
			byte style = Backdrop.style;
			Game.changeMode();
		}
		super.refresh();
		if (Ui.message != null)
		{
			Ui.message = null;
		}
		// Picks a backdrop style from 0 to 8 from the clock, with styles 5 and 6 replaced by 4.
		if ((Backdrop.style = (byte)(System.currentTimeMillis() % 9L)) == 5 || Backdrop.style == 6)
		{
			Backdrop.style = 4;
		}
		Ui.setVisible(true);
		Ui.counter = 100;
		panelWidth = 170;
		panelHeight = 175;
		// Narrow or short screens get the smaller 126 by 160 panel.
		if (Game.screenWidth == 128 || Game.screenHeight <= 208)
		{
			panelWidth = 126;
			panelHeight = 160;
		}
		// For a 240-wide screen and the 170 panel, left = 120 - 85 = 35.
		left = Game.screenWidth / 2 - panelWidth / 2;
		top = Game.screenHeight / 2 - panelHeight / 2;
		if (Game.screenHeight <= 250)
		{
			top -= 10;
		}
		label2 = new Label(Game.touchMode ? "" : Texts.leftSoftkey, this, 1000, null);
		label3 = new Label(Texts.rightSoftkey, Game.listener, 8885, null);
		// Touch mode starts with no row highlighted; key mode highlights row 0 so the softkey has
		// a choice to confirm.
		selected = -1;
		if (!Game.touchMode)
		{
			selected = 0;
		}
		if (Game.largeScreen && Game.screenWidth >= 320)
		{
			label2.x = Game.screenWidth / 2 - 35;
			label3.x = Game.screenWidth / 2 + 88;
			label2.y = label3.y = Game.screenHeight - 26;
		}
	}

	public final void paint(Painter g)
	{
		g.setColor(0);
		g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		Game.paintBackground(g);
		Skin.drawPanel(left, top, panelWidth, panelHeight, g);
		g.setColor(Skin.panelColor);
		g.fillRoundRect(Game.centerX - Ui.titleFont.stringWidth(Texts.title) / 2 - 12, top + 7, Ui.titleFont.stringWidth(Texts.title) + 22, 24, 6, 6);
		g.setColor(Skin.accentColor);
		g.drawRoundRect(Game.centerX - Ui.titleFont.stringWidth(Texts.title) / 2 - 12, top + 7, Ui.titleFont.stringWidth(Texts.title) + 22, 24, 6, 6);
		Ui.titleFont.drawString(g, Texts.title, Game.centerX, top + 12, 2);
		String[] items = Texts.items;
		int rowTop = top + 50;
		for (int row = 0; row < items.length; row++)
		{
			g.setColor(Skin.panelColor);
			// Rows sit on a 35-pixel pitch and are 28 pixels high, matching the hit test in tick.
			g.fillRect(left + 10, rowTop + row * 35, panelWidth - 20, 28);
			g.setColor(5720393);
			g.drawRect(left + 10, rowTop + row * 35, panelWidth - 20, 28);
			if (row == selected)
			{
				g.setColor(Skin.accentColor);
				g.fillRect(left + 10, rowTop + row * 35, panelWidth - 20, 28);
				g.setColor(11053224);
				g.drawRect(left + 10, rowTop + row * 35, panelWidth - 20, 28);
			}
			Ui.font.drawString(g, items[row], left + panelWidth / 2, rowTop + row * 35 + 8, 2);
		}
		super.paint(g);
		Skin.drawButtons(g, label1, label2, label3);
	}
	
    private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
            chars[i] ^= 111 + i * 15;
        return new String(chars);
    }

	public final void advance()
	{
		// The counter wraps back to 100 once it passes screenWidth * 3 + 100, for example 820 on a
		// 240-wide screen.
		if (++Ui.counter > Game.screenWidth * 3 + 100)
		{
			Ui.counter = 100;
		}
		super.advance();
	}

}
