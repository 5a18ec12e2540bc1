package app.ui;

/**
 * Option list screen: a titled panel with selectable rows and two soft keys.
 * Confirming stores the chosen row as a setting and returns to the parent screen.
 */
public final class DelayedFetchTask extends GameCanvas implements ObjectSink {

    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;
    private int selectedIndex = -1;

    public final void update() {
        if (Screen.keys[2]) {
            selectedIndex = (selectedIndex == 0) ? 1 : 0;
        } else if (Screen.keys[4]) {
            selectedIndex = (selectedIndex == 0) ? 1 : 0;
        } else if (Screen.keys[6]) {
            selectedIndex = (selectedIndex == 0) ? 1 : 0;
        } else if (Screen.keys[8]) {
            selectedIndex = (selectedIndex == 0) ? 1 : 0;
        }

        // A release over the option rows picks the row under the pointer and confirms it
        if (Screen.pointerReleased && Screen.isPointerIn(panelX + 10, panelY + 45, panelWidth - 10, 70)) {
            if (Screen.pointerTapped) {
                selectedIndex = (Screen.pointerY - (panelY + 45)) / 35;
            }
            handleMessage(1000, null);
        }

        super.update();
        Screen.clearInput();
    }

    public final void handleMessage(int i, Object obj) {
        switch (i) {
            case 1000:
                Screen.popup = null;
                int selection = Settings.selection = selectedIndex == 0 ? 0 : 1;
                Settings.put(decodeString(""), selection);
                Settings.store();
                Settings.apply();
                Screen.refresh();
                Screen.parent.init();
                break;
        }
    }

    public final void init() {
        Backdrop.height = Screen.height;
        if (Screen.state == 2) {
            Screen.prepare();
        } else {
            byte variant = Scene.variant;
            Screen.prepare();
        }

        super.init();

        if (Backdrop.image != null) {
            Backdrop.image = null;
        }

        // Random scene variant; 5 and 6 are replaced by 4
        if ((Scene.variant = (byte)(System.currentTimeMillis() % 9L)) == 5 || Scene.variant == 6) {
            Scene.variant = 4;
        }
        Backdrop.setScrolling(true);
        Backdrop.offset = 100;
        panelWidth = 170;
        panelHeight = 175;

        // Calculate panel size
        if (Screen.width == 128 || Screen.height <= 208) {
            panelWidth = 126;
            panelHeight = 160;
        }

        panelX = Screen.width / 2 - panelWidth / 2;
        panelY = Screen.height / 2 - panelHeight / 2;
        if (Screen.height <= 250) {
            panelY -= 10;
        }

        leftButton = new Label(Screen.touchScreen ? "" : Settings.okText, this, 1000, null);
        rightButton = new Label(Settings.backText, Screen.defaultListener, 8885, null);
        selectedIndex = -1;

        if (!Screen.touchScreen) {
            selectedIndex = 0;
        }

        // Wide screens move the soft keys towards the middle of the bottom edge
        if (Screen.largeLayout && Screen.width >= 320) {
            leftButton.x = Screen.width / 2 - 35;
            rightButton.x = Screen.width / 2 + 88;
            leftButton.y = rightButton.y = Screen.height - 26;
        }
    }

    public final void paint(Painter painter) {
        // Draw solid background
        painter.setColor(0);
        painter.fillRect(0, 0, Screen.width, Screen.height);
        Screen.drawBackground(painter);
        Theme.drawPanel(panelX, panelY, panelWidth, panelHeight, painter);

        // Title plate
        painter.setColor(Theme.fillColor);
        painter.fillRoundRect(Screen.centerX - Fonts.large.stringWidth(Settings.title) / 2 - 12, panelY + 7,
                         Fonts.large.stringWidth(Settings.title) + 22, 24, 6, 6);
        painter.setColor(Theme.accentColor);
        painter.drawRoundRect(Screen.centerX - Fonts.large.stringWidth(Settings.title) / 2 - 12, panelY + 7,
                         Fonts.large.stringWidth(Settings.title) + 22, 24, 6, 6);
        Fonts.large.drawString(painter, Settings.title, Screen.centerX, panelY + 12, 2);

        // Option rows; the selected one is highlighted
        String[] labels = Settings.options;
        int baseY = panelY + 50;
        for (int i = 0; i < labels.length; i++) {
            painter.setColor(Theme.fillColor);
            painter.fillRect(panelX + 10, baseY + i * 35, panelWidth - 20, 28);
            painter.setColor(0x574949);
            painter.drawRect(panelX + 10, baseY + i * 35, panelWidth - 20, 28);

            if (i == selectedIndex) {
                painter.setColor(Theme.accentColor);
                painter.fillRect(panelX + 10, baseY + i * 35, panelWidth - 20, 28);
                painter.setColor(0xA8A8A8);
                painter.drawRect(panelX + 10, baseY + i * 35, panelWidth - 20, 28);
            }

            Fonts.medium.drawString(painter, labels[i], panelX + panelWidth / 2, baseY + i * 35 + 8, 2);
        }

        super.paint(painter);
        Theme.drawSoftKeys(painter, centerButton, leftButton, rightButton);
    }

    // Reverses the XOR obfuscation of embedded strings
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (char)(0x6F + i * 15);
        }
        return new String(chars);
    }

    public final void step() {
        if (++Backdrop.offset > Screen.width * 3 + 100) {
            Backdrop.offset = 100;
        }
        super.step();
    }
}
