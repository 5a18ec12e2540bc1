/*
 * A two-option selection screen whose confirmation sets the text language and reloads every text.
 * onShow sizes and centres a panel, picks a background variant and creates the buttons; update
 * turns key and pointer input into a selection; render draws the panel, title and the rows from
 * Texts.choices. The left button and a pointer tap both send message 1000, which stores the choice
 * in Texts.language, reloads the texts and resets the game controller. The shared field selected
 * links these steps, with -1 meaning no choice yet.
 */
package ui;

/**
 * 游戏屏幕2 -- 两项选择菜单
 * 确认后按所选项重新载入文本
 */
public final class GameScreen2 extends GameCanvas implements ObjectSink
{
    private int width;
    private int height;
    private int x;
    private int y;
    private int selected = -1;

    public final void update()
    {
        // Any of keys 2, 4, 6 or 8 flips between the two rows; from -1 the first press selects row
        // 0.
        if (Game.keys[2] || Game.keys[4] || Game.keys[6] || Game.keys[8]) {
            if (this.selected == 0)
                this.selected = 1;
            else
                this.selected = 0;
        }
        if ((Game.pointerPressed) && (Game.isPointerIn(this.x + 10, this.y + 45, this.width - 10, 70)))
        {
            // Rows are 35 pixels apart from y + 45, so a tap at y + 80 gives (35) / 35 = 1;
            // without an active pointer the current selection is confirmed unchanged.
            if (Game.pointerActive) this.selected = ((Game.pointerY - (this.y + 45)) / 35);
            sendMessage(1000, null);
        }
        super.update();
        Game.updateCursor();
    }

    public final void sendMessage(int id, Object param)
    {
        switch (id)
        {
        case 1000:
            Game.pendingScreen = null;
            // Row 0 gives language 0; row 1, or no selection at -1, gives language 1.
            int language = Texts.language = this.selected == 0 ? 0 : 1;
            Texts.load(xorText(""), language);
            Texts.reload();
            Texts.apply();
            Game.refresh();
            Game.controller.reset();
            break;
        default:
            break;
        }
    }

    public final void onShow()
    {
        Background.height = Game.screenHeight;
        if (Game.stateCode == 2) Game.resetState();
        else {
            byte variant = Theme.variant;
            Game.resetState();
        }
        super.onShow();

        if (Background.cache != null) Background.cache = null;
        // Millis modulo 9 gives a variant from 0 to 8, with 5 and 6 replaced by 4.
        if (((Theme.variant = (byte)(int)(System.currentTimeMillis() % 9L)) == 5) || (Theme.variant == 6)) Theme.variant = 4;
        Background.setVisible(true);

        Background.offset = 100; this.width = 170; this.height = 175;

        // Narrow or short screens get a smaller panel.
        if ((Game.screenWidth == 128) || (Game.screenHeight <= 208))
        { this.width = 126; this.height = 160; }
        // Centres the panel; a 240-wide screen with width 170 gives x = 120 - 85 = 35.
        this.x = (Game.screenWidth / 2 - this.width / 2);
        this.y = (Game.screenHeight / 2 - this.height / 2);
        if (Game.screenHeight <= 250) this.y -= 10;
        // Once Game.ready is set the left button gets an empty label; it sends 1000 back to this
        // screen.
        this.leftButton = new Button(Game.ready ? "" : Texts.okLabel, this, 1000, null);
        this.rightButton = new Button(Texts.exitLabel, Game.listener, 8885, null);
        this.selected = -1;
        // Before Game.ready is set the first row starts preselected, so confirming without input
        // is allowed.
        if (!Game.ready) this.selected = 0;
        if ((Game.available) && (Game.screenWidth >= 320))
        {
            this.leftButton.x = (Game.screenWidth / 2 - 35);
            this.rightButton.x = (Game.screenWidth / 2 + 88);
            this.leftButton.y = this.rightButton.y = (Game.screenHeight - 26);
        }
    }

    public final void render(Painter painter)
    {
        painter.setColor(0);
        painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        Game.drawBackground(painter);
        Widgets.drawPanel(this.x, this.y, this.width, this.height, painter);
        painter.setColor(Widgets.fillColor);
        // The title plate extends 12 pixels left of the text and 10 past its right edge.
        painter.fillRoundRect(Game.centerX - Fonts.bold.stringWidth(Texts.title) / 2 - 12, this.y + 7, Fonts.bold.stringWidth(Texts.title) + 22, 24, 6, 6);
        painter.setColor(Widgets.borderColor);
        painter.drawRoundRect(Game.centerX - Fonts.bold.stringWidth(Texts.title) / 2 - 12, this.y + 7, Fonts.bold.stringWidth(Texts.title) + 22, 24, 6, 6);
        Fonts.bold.drawString(painter, Texts.title, Game.centerX, this.y + 12, 2);
        String[] choices = Texts.choices;
        int top = this.y + 50;
        // Each row is 28 pixels tall, drawn every 35 pixels; the selected row is refilled in the
        // border colour.
        for (int i = 0; i < choices.length; i++) {
            painter.setColor(Widgets.fillColor);
            painter.fillRect(this.x + 10, top + i * 35, this.width - 20, 28);
            painter.setColor(5720393);
            painter.drawRect(this.x + 10, top + i * 35, this.width - 20, 28);
            if (i == this.selected) {
                painter.setColor(Widgets.borderColor);
                painter.fillRect(this.x + 10, top + i * 35, this.width - 20, 28);
                painter.setColor(11053224);
                painter.drawRect(this.x + 10, top + i * 35, this.width - 20, 28);
            }
            Fonts.plain.drawString(painter, choices[i], this.x + this.width / 2, top + i * 35 + 8, 2);
        }
        super.render(painter);
        Widgets.drawButtons(painter, this.middleButton, this.leftButton, this.rightButton);
    }

    // 逐字符异或解码
    private static String xorText(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
            chars[i] = (char)(chars[i] ^ 0x6F + i * 15);
        return new String(chars);
    }

    public final void tickCounter()
    {
        // The scroll offset wraps back to 100, the value onShow starts it at, after passing three
        // screen widths plus 100.
        if (++Background.offset > Game.screenWidth * 3 + 100) Background.offset = 100;
        super.tickCounter();
    }
}
