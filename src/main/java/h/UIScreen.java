package h;

public final class UIScreen 
extends GameScreen implements ObjectSink

{
    private int menuWidth;
    private int menuX;
    private int menuTop;
    private int selectedTask = -1;
    private static String[] options;
    public static String detailText;
    public static String overrideText;

    public final void paint(Painter painter) {
        painter.setColor(0);
        painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        Game.paintBackground(painter);
        painter.drawImage(Images.logo,
                Game.centerX - Images.logo.getWidth() / 2,
                menuTop + 10 - Images.logo.getHeight() / 2, 0);
        if (Game.settings.level == -1) {
            Game.settings.level = 0;
        }
        // menu rows start below the logo, one row every 35 pixels
        int top = menuTop + 50;
        for (int i = 0; i < options.length; i++) {
            painter.setColor(Skin.buttonColor);
            painter.fillRect(menuX + 10, top + i * 35, menuWidth - 20, 28);
            Skin.drawButton(menuX + 10, top + i * 35, menuWidth - 20, 28, painter);
            if (i == selectedTask) {
                painter.setColor(Skin.highlightColor);
                painter.fillRect(menuX + 10, top + i * 35, menuWidth - 20, 28);
                Skin.drawButton(menuX + 10, top + i * 35, menuWidth - 20, 28, painter);
            }
            if (i < options.length) {
                if (detailText.equals("") && overrideText.equals("")) {
                    if (i == 2) {
                        Fonts.menu.drawString(painter,
                                new StringBuffer()
                                .append(options[i])
                                .append(Texts.values[Game.settings.level])
                                .toString(),
                                menuX + menuWidth / 2, top + i * 35 + 8, 2);
                    } else {
                        Fonts.menu.drawString(painter, options[i],
                                menuX + menuWidth / 2, top + i * 35 + 8, 2);
                    }
                } else if (i == 0) {
                    // first row shows the override text, else the detail text unless it has the given prefix
                    Fonts.menu.drawString(painter,
                            new StringBuffer()
                            .append(options[i])
                            .append(!overrideText.equals("")
                            ? new StringBuffer().append("").append(overrideText).toString()
                            : detailText.startsWith(decode(""))
                            ? ""
                            : new StringBuffer().append("").append(detailText).toString())
                            .toString(),
                            menuX + menuWidth / 2, top + i * 35 + 8, 2);
                } else if (i == 3) {
                    Fonts.menu.drawString(painter,
                            new StringBuffer()
                            .append(options[i])
                            .append(Texts.values[Game.settings.level])
                            .toString(),
                            menuX + menuWidth / 2, top + i * 35 + 8, 2);
                } else {
                    Fonts.menu.drawString(painter, options[i],
                            menuX + menuWidth / 2, top + i * 35 + 8, 2);
                }
            }
        }
        if (Game.popup == null) {
            Skin.drawSoftKeys(painter, leftSoftKey, rightSoftKey, middleSoftKey);
        }
        super.paint(painter);
    }

}
