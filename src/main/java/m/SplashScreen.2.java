/*
 * Sets up a start menu canvas: the constructor picks a random intro variant, turns sound on, sizes
 * the layout from the screen dimensions, stacks four text labels, fills the first two from the
 * saved profile and binds menu commands to itself with numeric ids. cinitclone loads resource 39,
 * then calls resetState.
 */
package m;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameCanvas implements ObjectSink {
    private int dirty4;
    private int cursorX;
    private int scrollY;
    private int panelY;
    private boolean initialized = false;
    private boolean dirty3 = false;
    public static int attemptCount;
    public static Image canvas;
    private int baseOffset;
    public static boolean ready;

    public SplashScreen() {
        instance = this;
        dirty3 = false;
        // random variant 0..8; 5 and 6 fall back to 4
        if ((Intro.variant = (byte) (System.currentTimeMillis() % 9L)) == 5
                || Intro.variant == 6) {
            Intro.variant = 4;
        }
        Sound.setEnabled(true);
        Sound.volume = 100;
        // Screens taller than 200 px keep the panel 80 px above the client bottom; shorter ones
        // keep it 65 px above.
        if (Screen.height > 200) {
            panelY = Screen.clientHeight - 80;
        } else {
            panelY = Screen.clientHeight - 65;
        }

        scrollY = -50;
        // Clamped to 135..155 and used as every label's width; a client width of 240 gives 210,
        // which is clamped to 155.
        cursorX = Screen.clientWidth - 30;
        if (cursorX < 135) {
            cursorX = 135;
        }
        if (cursorX > 155) {
            cursorX = 155;
        }
        // Starts just above the bar, except on screens 160 px tall or less, where it is fixed at
        // 20.
        baseOffset = Screen.clientHeight - GameCanvas.barHeight - 5;
        if (Screen.height <= 160) {
            baseOffset = 20;
        }
        text = new TextLabel();
        text.caption = Strings.firstEntry;
        text.x = Screen.width - 20 - 57;
        text.y = baseOffset;
        text.width = cursorX;
        text.height = GameCanvas.barHeight + 2;
        text.focused = true;
        text.setAlign(3);
        textTwo = new TextLabel();
        textTwo.caption = Strings.secondEntry;
        textTwo.x = Screen.width - 20 - 57;
        // Each label sits 35 px below the previous one because baseOffset is advanced as it is
        // assigned; starting from 20, the labels land at 20, 55, 90 and 125.
        textTwo.y = baseOffset += 35;
        textTwo.width = cursorX;
        textTwo.height = GameCanvas.barHeight + 2;
        textTwo.focused = false;
        textTwo.setAlign(2);
        textThree = new TextLabel();
        textThree.caption = Strings.thirdEntry;
        textThree.x = Screen.width - 20 - 57;
        textThree.y = baseOffset += 35;
        textThree.width = cursorX;
        textThree.height = GameCanvas.barHeight + 2;
        textThree.focused = false;
        textThree.setAlign(2);
        textFour = new TextLabel();
        textFour.caption = getString("");
        textFour.x = Screen.width - 20 - 57;
        textFour.y = baseOffset += 35;
        textFour.width = cursorX;
        textFour.height = GameCanvas.barHeight + 2;
        textFour.focused = false;
        textFour.setAlign(3);
        initialized = true;
        // With no profile name the labels keep their captions; a name starting with the getString
        // prefix clears the first two labels instead of showing name and status.
        if (Profile.name != null) {
            if (Profile.name.startsWith(getString(""))) {
                text.setText("");
                textTwo.setText("");
            } else {
                text.setText(Profile.name);
                textTwo.setText(Profile.status);
            }
        }
        dirty4 = 0;
        okCommand = new MenuCommand(Strings.okLabel, this, 2000, null);
        optionsCommand = new MenuCommand(Strings.optionsLabel, this, 2001, null);
        confirmCommand = new MenuCommand(Strings.okLabel, this, 2002, null);
        new MenuCommand(Strings.helpLabel, this, 2004, null);
        if (!dirty3) {
            rightCommand = exitCommand = new MenuCommand(getString(""), this, 2005, null);
        } else {
            rightCommand = exitCommand = new MenuCommand(getString(""), this, 20051, null);
        }
        // Wide large screens put OK on the left key with no middle command; other screens put OK
        // in the middle and the first label's action on the left.
        if (Screen.largeScreen && Screen.clientWidth >= 320) {
            middleCommand = null;
            leftCommand = okCommand;
        } else {
            middleCommand = okCommand;
            leftCommand = text.action;
        }
    }

    public static void cinitclone() {
        Resources.load(39);
        resetState();
    }
}
