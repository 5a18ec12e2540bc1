/*
 * Runs the soft-key bar shared by screens: it turns key flags or a pointer release over a bottom
 * slot into the left, center or right command, and paints the bar. update dispatches commands and
 * paint draws the bar, an optional debug readout and the soft key labels. The labels come from a
 * popup, an active overlay or this screen, in that order of priority. The static fields hold the
 * bar geometry used by both isAtLimit and paint, and pressedSoftKey records which slot the pointer
 * is over. Call reset to make an instance the current screen.
 */
package k;

import lib.Canvas;

public class LevelScreen {
    public SoftCommand leftCommand;
    public SoftCommand centerCommand;
    public SoftCommand rightCommand;
    public static int barHeight;
    public static int softKeyWidth;
    public static int softKeyHeight;
    // Soft key slot under the pointer: -1 none, 0 left, 1 center, 2 right
    public static int pressedSoftKey;

    static {
        Static.regClass(44);
        cinitclone();
    }

    /**
     * After clearStatics or clears has zeroed the geometry, calling this again restores it.
     */
    public static void cinitclone() {
        SpriteAssets.setValue(8);
        initLayout();
    }

    /**
     * Each slot fires on its key flag or on isAtLimit. The flag, pressedSoftKey and
     * pointerReleased are cleared before executing, so one release cannot trigger a second slot or
     * a later frame. The hit test uses the current screen's commands, but the command run is this
     * instance's.
     */
    public void update() {
        // Center soft key
        if (MenuScreen.tags[5] || isAtLimit(MenuScreen.currentScreen.centerCommand)) {
            MenuScreen.tags[5] = false;
            pressedSoftKey = -1;
            MenuScreen.pointerReleased = false;
            if (centerCommand != null) {
                centerCommand.execute();
            }
        }
        // Left soft key
        if (MenuScreen.tags[12] || isAtLimit(MenuScreen.currentScreen.leftCommand)) {
            MenuScreen.tags[12] = false;
            pressedSoftKey = -1;
            MenuScreen.pointerReleased = false;
            // While an overlay is active, left and right go to the overlay's commands instead of
            // this screen's.
            if (OverlayManager.current().active) {
                if (OverlayManager.current().leftCommand != null) {
                    OverlayManager.current().leftCommand.execute();
                }
            } else if (leftCommand != null) {
                leftCommand.execute();
            }
        }
        // Right soft key
        if (MenuScreen.tags[13] || isAtLimit(MenuScreen.currentScreen.rightCommand)) {
            MenuScreen.tags[13] = false;
            pressedSoftKey = -1;
            MenuScreen.pointerReleased = false;
            if (OverlayManager.current().active) {
                if (OverlayManager.current().rightCommand != null) {
                    OverlayManager.current().rightCommand.execute();
                    return;
                }
            } else if (rightCommand != null) {
                rightCommand.execute();
            }
        }
    }

    public void paint(GameGraphics g) {
        // Undoes any translation left by earlier drawing so the bar is placed in absolute screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // The clip covers the full screen plus one extra row at the bottom.
        g.setClip(0, 0, MenuScreen.screenWidth, MenuScreen.screenHeight + 1);
        SoftKeyBar.paintBar(g);
        if (Debug.enabled) {
            if (MenuScreen.currentScreen instanceof PlayScreen && StatsTracker.snapshot != null) {
                // The score rate is gained * 3600 / seconds. For example, 120 points in 60 s shows
                // 7200. The seconds > 0 guard avoids dividing by zero in the first second.
                int gained = Player.current().score - StatsTracker.snapshot.startScore;
                int seconds = (int) ((System.currentTimeMillis() - StatsTracker.snapshot.startTime) / 1000L);
                Fonts.defaultFont.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(gained)
                        .append(decode(""))
                        .append(TimeFormat.format(seconds))
                        .append(decode(""))
                        .append(seconds > 0 ? gained * 3600 / seconds : 0)
                        .append(decode(""))
                        .toString(), 5, 170, 0, Fonts.textColor);
            }
            if (MenuScreen.currentScreen instanceof PlayScreen && StatsTracker.snapshot != null) {
                long gainedExperience;
                // The long math first yields hundredths of a percent, then / 100.0F gives a
                // percent with two decimals. For example, 50 gained of a 400 total gives 500000 /
                // 400 = 1250, so 12.5. A zero total for the level throws ArithmeticException.
                float percent = (gainedExperience = Player.current().experience - StatsTracker.snapshot.startExperience)
                        * 10000L
                        / PlayScreen.levelTotals[Player.current().level]
                        / 100.0F;
                int seconds = (int) ((System.currentTimeMillis() - StatsTracker.snapshot.startTime) / 1000L);
                Fonts.defaultFont.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(percent)
                        .append(decode(""))
                        .append(TimeFormat.format(seconds))
                        .append(decode(""))
                        .append(seconds > 0
                        ? gainedExperience * 3600L / seconds * 10000L
                        / PlayScreen.levelTotals[Player.current().level]
                        / 100.0F : 0.0F).append("").toString(), 5, 185, 0, Fonts.textColor);
            }
            if (MenuScreen.currentScreen instanceof PlayScreen) {
                Fonts.defaultFont.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(Player.current().money)
                        .append(decode(""))
                        .append(Player.current().earned)
                        .append(decode(""))
                        .append(ModeState.modeIndex)
                        .toString(), 5, 200, 0, Fonts.textColor);
            }
            if (MenuScreen.currentScreen instanceof PlayScreen) {
                Fonts.defaultFont.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(ModeState.modeNames[ModeState.modeIndex])
                        .append(decode(""))
                        .append(ModeState.modeValue)
                        .append(decode(""))
                        .append(StatsTracker.formatEntry(StatsTracker.lastEntry))
                        .toString(), 5, 215, 0, Fonts.textColor);
            }
        }
        // A popup shows only its right command, drawn in the center position. Otherwise an active
        // overlay's three commands are drawn. Otherwise this screen's commands are drawn, unless a
        // dialog is open or the menu state hides soft keys.
        if (Popup.current != null) {
            SoftKeyBar.paintSoftKeys(g, (SoftCommand) null, Popup.current.rightCommand, (SoftCommand) null);
        } else if (OverlayManager.current().active) {
            SoftKeyBar.paintSoftKeys(g,
                    OverlayManager.current().leftCommand,
                    OverlayManager.current().centerCommand,
                    OverlayManager.current().rightCommand);
        } else if (MenuScreen.activeDialog == null && !MenuScreen.menuState.softKeysHidden) {
            SoftKeyBar.paintSoftKeys(g, leftCommand, centerCommand, rightCommand);
        }
    }

    /**
     * Overrides the 22 set by initLayout: 26 with the large font, otherwise 24.
     */
    public static void updateSoftKeyHeight() {
        if (MenuScreen.largeFont) {
            softKeyHeight = 26;
        } else {
            softKeyHeight = 24;
        }
    }

    /**
     * Order matters: input is cleared, the old screen's c_ hook runs while it is still current,
     * and only then does this instance replace it.
     */
    public void reset() {
        MenuScreen.beforeScreenChange();
        MenuScreen.clearInput();
        if (MenuScreen.currentScreen != null) {
            MenuScreen.currentScreen.c_();
        }
        MenuScreen.currentScreen = this;
        ((Canvas) App.canvas).setFullScreenMode(true);
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onHide() {}

    public void onResume(int value) {}

    /**
     * Zeroes the geometry, the same as clears. cinitclone rebuilds it.
     */
    public static void clearStatics() {
        barHeight = 0;
        softKeyWidth = 0;
        softKeyHeight = 0;
        pressedSoftKey = 0;
    }

    // True when the pointer was released over the soft key slot showing this command
    public static boolean isAtLimit(SoftCommand command) {
        if (command == null) {
            return false;
        }
        // A command with its own nonzero size does its own hit test, and the bar slots are
        // skipped.
        if (command.width != 0 && command.height != 0) {
            return command.isPointerOver();
        }
        // With a dialog open, slots are matched against the dialog's keys. Each slot's hit box
        // starts 5 px above the key and is softKeyHeight + 10 tall. With screenHeight 320 and
        // softKeyHeight 22 that is y 293 to 324.
        if (MenuScreen.activeDialog != null) {
            // The minus binds before the shift, so x = (screenWidth - softKeyWidth) >> 1. With 240
            // and 70 that gives 85, centering the slot.
            if (MenuScreen.activeDialog.middleKey != null
                    && MenuScreen.pointerInRect(MenuScreen.screenWidth - softKeyWidth >> 1,
                    MenuScreen.screenHeight - softKeyHeight - 5,
                    softKeyWidth,
                    softKeyHeight + 10)) {
                // pressedSoftKey is set whenever the pointer is over a slot, even before release.
                // It only returns true on a touch release that matches the command.
                pressedSoftKey = 1;
                if (command == MenuScreen.activeDialog.middleKey
                        && MenuScreen.touchEnabled
                        && MenuScreen.pointerReleased) {
                    return true;
                }
            }
            if (MenuScreen.activeDialog.leftKey != null
                    && MenuScreen.pointerInRect(0,
                    MenuScreen.screenHeight - softKeyHeight - 5,
                    softKeyWidth,
                    softKeyHeight + 10)) {
                pressedSoftKey = 0;
                if (command == MenuScreen.activeDialog.leftKey
                        && MenuScreen.touchEnabled
                        && MenuScreen.pointerReleased) {
                    return true;
                }
            }
            if (MenuScreen.activeDialog.rightKey != null
                    && MenuScreen.pointerInRect(MenuScreen.screenWidth - softKeyWidth,
                    MenuScreen.screenHeight - softKeyHeight - 5,
                    softKeyWidth,
                    softKeyHeight + 10)) {
                pressedSoftKey = 2;
                // The right slot also accepts the overlay's right command while a dialog is open.
                if ((command == MenuScreen.activeDialog.rightKey
                        || command == OverlayManager.current().rightCommand)
                        && MenuScreen.touchEnabled
                        && MenuScreen.pointerReleased) {
                    return true;
                }
            }
        } else {
            if (command == MenuScreen.currentScreen.leftCommand
                    && MenuScreen.pointerInRect(0,
                    MenuScreen.screenHeight - softKeyHeight - 5,
                    softKeyWidth,
                    softKeyHeight + 10)) {
                pressedSoftKey = 0;
                if (MenuScreen.touchEnabled && MenuScreen.pointerReleased) {
                    return true;
                }
            }
            if (command == MenuScreen.currentScreen.rightCommand
                    && MenuScreen.pointerInRect(MenuScreen.screenWidth - softKeyWidth,
                    MenuScreen.screenHeight - softKeyHeight - 5,
                    softKeyWidth,
                    softKeyHeight + 10)) {
                pressedSoftKey = 2;
                if (MenuScreen.touchEnabled && MenuScreen.pointerReleased) {
                    return true;
                }
            }
            // While a popup is shown, any non-null command counts for the center slot, not just
            // the screen's centerCommand.
            if ((command == MenuScreen.currentScreen.centerCommand || Popup.current != null)
                    && MenuScreen.pointerInRect(MenuScreen.screenWidth - softKeyWidth >> 1,
                    MenuScreen.screenHeight - softKeyHeight - 5,
                    softKeyWidth,
                    softKeyHeight + 10)) {
                pressedSoftKey = 1;
                if (MenuScreen.touchEnabled && MenuScreen.pointerReleased) {
                    return true;
                }
            }
        }
        // Reached when no slot matched or no release occurred. pressedSoftKey may still have been
        // updated above.
        return false;
    }

    public static void initLayout() {
        // The bar is 8 px taller than the soft-key font.
        barHeight = Fonts.softKeyFont.getHeight() + 8;
        // Width scales with the graphics scale. For example, scale 2 gives 140.
        softKeyWidth = 70 * GameGraphics.scale;
        softKeyHeight = 22;
        pressedSoftKey = -1;
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 52 + i * 15;
        }
        return new String(cs);
    }

    /**
     * Empty hook that reset calls on the outgoing screen.
     */
    public void c_() {}

    public static void clears() {
        barHeight = 0;
        softKeyWidth = 0;
        softKeyHeight = 0;
        pressedSoftKey = 0;
    }
}
