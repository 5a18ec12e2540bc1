package game;

import javax.microedition.lcdui.Image;

public final class GameScreen
        extends BaseScreen
        implements UiListener {
    private int valueIndex;
    private int itemWidth;
    private int cellFlags;
    private int scrollY;
    private boolean flagA = false;
    private boolean flagB = false;
    public static int counter;
    public static Image sprite;
    private int frameCount;
    public static boolean ready;

    public GameScreen() {
        instance = this;
        flagB = false;
        // random value 0..8; 5 and 6 are replaced by 4
        if ((GameState.theme = (byte) (System.currentTimeMillis() % 9L)) == 5
                || GameState.theme == 6) {
            GameState.theme = 4;
        }
        Device.setEnabled(true);
        Device.level = 100;
        if (ScreenInfo.height > 200) {
            scrollY = ScreenInfo.bottom - 80;
        } else {
            scrollY = ScreenInfo.bottom - 65;
        }
        cellFlags = -50;
        itemWidth = ScreenInfo.width - 30;
        if (itemWidth < 135) {
            itemWidth = 135;
        }
        if (itemWidth > 155) {
            itemWidth = 155;
        }
        frameCount = ScreenInfo.bottom - BaseScreen.lineHeight - 5;
        if (ScreenInfo.height <= 160) {
            frameCount = 20;
        }
        tileOne = new Tile();
        tileOne.text = Texts.tileOneText;
        tileOne.x = ScreenInfo.centerX - 20 - 57;
        tileOne.y = frameCount;
        tileOne.width = itemWidth;
        tileOne.height = BaseScreen.lineHeight + 2;
        tileOne.visible = true;
        tileOne.setZ(3);
        tileTwo = new Tile();
        tileTwo.text = Texts.tileTwoText;
        tileTwo.x = ScreenInfo.centerX - 20 - 57;
        tileTwo.y = frameCount += 35;
        tileTwo.width = itemWidth;
        tileTwo.height = BaseScreen.lineHeight + 2;
        tileTwo.visible = false;
        tileTwo.setZ(2);
        tileAlt = new Tile();
        tileAlt.text = Texts.tileAltText;
        tileAlt.x = ScreenInfo.centerX - 20 - 57;
        tileAlt.y = frameCount += 35;
        tileAlt.width = itemWidth;
        tileAlt.height = BaseScreen.lineHeight + 2;
        tileAlt.visible = false;
        tileAlt.setZ(2);
        tileThree = new Tile();
        tileThree.text = decode("");
        tileThree.x = ScreenInfo.centerX - 20 - 57;
        tileThree.y = frameCount += 35;
        tileThree.width = itemWidth;
        tileThree.height = BaseScreen.lineHeight + 2;
        tileThree.visible = false;
        tileThree.setZ(3);
        flagA = true;
        if (SavedData.firstLine != null) {
            if (SavedData.firstLine.startsWith(decode(""))) {
                tileOne.setText("");
                tileTwo.setText("");
            } else {
                tileOne.setText(SavedData.firstLine);
                tileTwo.setText(SavedData.secondLine);
            }
        }
        valueIndex = 0;
        firstCommand = new MenuCommand(Texts.primaryCommandLabel,
                this, 2000, null);
        secondCommand = new MenuCommand(Texts.secondaryCommandLabel,
                this, 2001, null);
        thirdCommand = new MenuCommand(Texts.primaryCommandLabel,
                this, 2002, null);
        new MenuCommand(Texts.extraCommandLabel,
                this, 2004, null);
        if (!flagB) {
            optionCommand = activeOptionCommand = new MenuCommand(decode(""),
                    this, 2005, null);
        } else {
            optionCommand = activeOptionCommand = new MenuCommand(decode(""),
                    this, 20051, null);
        }
        // soft key assignment depends on the screen layout
        if (ScreenInfo.extendedLayout
                && ScreenInfo.width >= 320) {
            leftCommand = null;
            rightCommand = firstCommand;
        } else {
            leftCommand = firstCommand;
            rightCommand = tileOne.command;
        }
    }

    public static void cinitclone() {
        ResourceLoader.load(39);
        resetState();
    }
}
