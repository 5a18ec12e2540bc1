/*
 * Base screen that owns a left, center and right soft key and routes key flags and pointer taps in
 * the bottom bar to them. onResume consumes the key-state flags or checks taps through check, and
 * activates this screen's key or, while the popup menu is visible, the popup's left or right key.
 * paint draws the bar, optional debug stats lines, and the keys of whichever layer is on top. The
 * static layout fields are shared by every screen; initLayout sets them at class load, and check
 * uses them for hit zones and writes selectedKey as the highlight. show resets input, calls c_ on
 * the outgoing screen, then makes this the current screen.
 */
package app.ui4;

import lib.Canvas;

public class StatusScreen {
    public SoftKey leftKey;
    public SoftKey centerKey;
    public SoftKey rightKey;
    public static int lineHeight;
    /**
     * Width of each soft-key hit zone, 70 times Painter.scale; at scale 2 this is 140 pixels.
     */
    public static int keyWidth;
    /**
     * Set to 22 by initLayout and to 24 or 26 by updateBarHeight; check derives the zones'
     * vertical extent from it.
     */
    public static int barHeight;
    // -1: none, 0: left, 1: center, 2: right
    public static int selectedKey;

    static {
        Static.regClass(44);
        cinitclone();
    }

    public static void cinitclone() {
        // Loading runs before initLayout, which reads the normal font's height.
        Resources.load(8);
        initLayout();
    }

    /**
     * The three blocks are independent, so more than one key can fire in one call; each clears its
     * flag, selectedKey and pointerPending so the same press is not handled twice.
     */
    public void onResume() {
        // The tap is tested against the current screen's key, but activation uses this instance's
        // key; the center key ignores the popup menu.
        if (Game.keyStates[5] || check(Game.currentScreen.centerKey)) {
            Game.keyStates[5] = false;
            selectedKey = -1;
            Game.pointerPending = false;
            if (centerKey != null) {
                centerKey.activate();
            }
        }
        if (Game.keyStates[12] || check(Game.currentScreen.leftKey)) {
            Game.keyStates[12] = false;
            selectedKey = -1;
            Game.pointerPending = false;
            // While the popup is visible it takes the press, even if it has no left key of its
            // own.
            if (PopupMenu.get().visible) {
                if (PopupMenu.get().leftKey != null) {
                    PopupMenu.get().leftKey.activate();
                }
            } else if (leftKey != null) {
                leftKey.activate();
            }
        }
        if (Game.keyStates[13] || check(Game.currentScreen.rightKey)) {
            Game.keyStates[13] = false;
            selectedKey = -1;
            Game.pointerPending = false;
            if (PopupMenu.get().visible) {
                if (PopupMenu.get().rightKey != null) {
                    PopupMenu.get().rightKey.activate();
                    return;
                }
            } else if (rightKey != null) {
                rightKey.activate();
            }
        }
    }

    public void paint(Painter p) {
        // Undoing the current translation makes the following drawing use absolute screen
        // coordinates.
        p.translate(-p.getTranslateX(), -p.getTranslateY());
        p.setClip(0, 0, Game.screenWidth, Game.screenHeight + 1);
        SoftKeyBar.paintBar(p);
        if (DebugOptions.showStats) {
            if (Game.currentScreen instanceof GameScreen && Stats.session != null) {
                int score = Player.get().score - Stats.session.startScore;
                int seconds = (int) ((System.currentTimeMillis() - Stats.session.startTime) / 1000L);
                // Rows are 15 pixels apart from y 170; the hourly rate is score times 3600 over
                // seconds, so 50 points in 120 s gives 1500, and zero seconds prints 0.
                Fonts.small.drawString(p, new StringBuffer()
                        .append(decode(""))
                        .append(score)
                        .append(decode(""))
                        .append(TimeFormat.format(seconds))
                        .append(decode(""))
                        .append(seconds == 0 ? 0 : score * 3600 / seconds)
                        .append(decode(""))
                        .toString(), 5, 170, 0, Fonts.textColor);
            }
            if (Game.currentScreen instanceof GameScreen && Stats.session != null) {
                long gainedExperience;
                // Gained experience as a percentage of the level's table entry, truncated to
                // hundredths by the long division before the float divide: 250 of 1000 gives 2500,
                // then 25.0.
                float percent = (gainedExperience = Player.get().experience - Stats.session.startExperience)
                        * 10000L
                        / GameScreen.experienceTable[Player.get().level]
                        / 100.0F;
                int seconds = (int) ((System.currentTimeMillis() - Stats.session.startTime) / 1000L);
                // Hourly experience rate in the same percent scaling, guarded against zero
                // seconds.
                Fonts.small.drawString(p, new StringBuffer()
                        .append(decode(""))
                        .append(percent)
                        .append(decode(""))
                        .append(TimeFormat.format(seconds))
                        .append(decode(""))
                        .append(seconds == 0 ? 0 : gainedExperience * 3600L / seconds * 10000L
                                / GameScreen.experienceTable[Player.get().level]
                                / 100.0F).append("").toString(), 5, 185, 0, Fonts.textColor);
            }
            if (Game.currentScreen instanceof GameScreen) {
                Fonts.small.drawString(p, new StringBuffer()
                        .append(decode(""))
                        .append(Player.get().posX)
                        .append(decode(""))
                        .append(Player.get().posY)
                        .append(decode(""))
                        .append(World.mapIndex)
                        .toString(), 5, 200, 0, Fonts.textColor);
            }
            if (Game.currentScreen instanceof GameScreen) {
                Fonts.small.drawString(p, new StringBuffer()
                        .append(decode(""))
                        .append(World.mapNames[World.mapIndex])
                        .append(decode(""))
                        .append(World.zone)
                        .append(decode(""))
                        .append(Stats.describe(Stats.state))
                        .toString(), 5, 215, 0, Fonts.textColor);
            }
        }
        // Priority: an active notice shows only its right key in the center slot, then the popup
        // menu's keys, then this screen's keys.
        if (Notice.current != null) {
            SoftKeyBar.paintKeys(p, (SoftKey) null, Notice.current.rightKey, (SoftKey) null);
        } else if (PopupMenu.get().visible) {
            SoftKeyBar.paintKeys(p, PopupMenu.get().leftKey, PopupMenu.get().centerKey, PopupMenu.get().rightKey);
        } else if (Game.dialog == null && !Game.inputBox.visible) {
            SoftKeyBar.paintKeys(p, leftKey, centerKey, rightKey);
        }
    }

    public static void updateBarHeight() {
        if (Game.largeLayout) {
            barHeight = 26;
        } else {
            barHeight = 24;
        }
    }

    /**
     * Keys and pointer are reset first so a press from the old screen is not read by this one.
     */
    public void show() {
        Game.resetKeys();
        Game.resetPointer();
        if (Game.currentScreen != null) {
            // c_ is the outgoing screen's hook, run before the replacement.
            Game.currentScreen.c_();
        }
        Game.currentScreen = this;
        ((Canvas) Main.canvas).setFullScreenMode(true);
    }

    public void update() {}

    public void onKey(int key) {}

    /**
     * Zeroes the shared layout fields, as clears does.
     */
    public static void initValues() {
        lineHeight = 0;
        keyWidth = 0;
        barHeight = 0;
        selectedKey = 0;
    }

    // Tests whether the pointer has clicked the soft-key area belonging to the given key.
    public static boolean check(SoftKey key) {
        if (key == null) {
            return false;
        }
        // A key with its own nonzero size uses its own hit test; otherwise the fixed bar zones
        // below apply.
        if (key.width != 0 && key.height != 0) {
            return key.isClicked();
        }
        // With a dialog open, the zones match the dialog's commands instead of the current
        // screen's keys.
        if (Game.dialog != null) {
            // Since minus binds tighter than shift, the center zone starts at (screenWidth -
            // keyWidth) / 2, e.g. (240 - 70) / 2 = 85; zones start 5 pixels above the bar and are
            // barHeight + 10 tall.
            if (Game.dialog.centerCommand != null
                    && Game.isPointerInside(Game.screenWidth - keyWidth >> 1, Game.screenHeight - barHeight - 5, keyWidth, barHeight + 10)) {
                // selectedKey follows the pointer while it is inside a zone even without a
                // release, and true is returned only on a pending release.
                selectedKey = 1;
                if (key == Game.dialog.centerCommand && Game.pointerReleased && Game.pointerPending) {
                    return true;
                }
            }
            if (Game.dialog.leftCommand != null
                    && Game.isPointerInside(0, Game.screenHeight - barHeight - 5, keyWidth, barHeight + 10)) {
                selectedKey = 0;
                if (key == Game.dialog.leftCommand && Game.pointerReleased && Game.pointerPending) {
                    return true;
                }
            }
            if (Game.dialog.rightCommand != null
                    && Game.isPointerInside(Game.screenWidth - keyWidth, Game.screenHeight - barHeight - 5, keyWidth, barHeight + 10)) {
                selectedKey = 2;
                // The right zone also accepts the popup menu's right key.
                if ((key == Game.dialog.rightCommand || key == PopupMenu.get().rightKey)
                        && Game.pointerReleased && Game.pointerPending) {
                    return true;
                }
            }
        } else {
            if (key == Game.currentScreen.leftKey
                    && Game.isPointerInside(0, Game.screenHeight - barHeight - 5, keyWidth, barHeight + 10)) {
                selectedKey = 0;
                if (Game.pointerReleased && Game.pointerPending) {
                    return true;
                }
            }
            if (key == Game.currentScreen.rightKey
                    && Game.isPointerInside(Game.screenWidth - keyWidth, Game.screenHeight - barHeight - 5, keyWidth, barHeight + 10)) {
                selectedKey = 2;
                if (Game.pointerReleased && Game.pointerPending) {
                    return true;
                }
            }
            // While a notice is shown, any key tested here matches the center zone.
            if ((key == Game.currentScreen.centerKey || Notice.current != null)
                    && Game.isPointerInside(Game.screenWidth - keyWidth >> 1, Game.screenHeight - barHeight - 5, keyWidth, barHeight + 10)) {
                selectedKey = 1;
                if (Game.pointerReleased && Game.pointerPending) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void initLayout() {
        // Line height is font height plus 8, e.g. 12 gives 20.
        lineHeight = Fonts.normal.getHeight() + 8;
        keyWidth = 70 * Painter.scale;
        barHeight = 22;
        selectedKey = -1;
    }

    // XOR-decodes an embedded string.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // Each character is XORed with 52 + 15 * i, so applying the same loop again restores
            // the input.
            cs[i] ^= 52 + i * 15;
        }
        return new String(cs);
    }

    /**
     * Empty hook that show calls on the screen being replaced.
     */
    public void c_() {}

    public static void clears() {
        lineHeight = 0;
        keyWidth = 0;
        barHeight = 0;
        selectedKey = 0;
    }
}
