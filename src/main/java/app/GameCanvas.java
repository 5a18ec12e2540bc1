/*
 * Holds the shared softkey layout and runs the three softkeys (left, center, right) for the active
 * screen, which subclasses supply through leftKey, centerKey and rightKey. Each frame, handleInput
 * turns key flags or taps into SoftKey.execute calls, and drawFrame paints the background,
 * optional stats lines and the softkey bar. isTapped tests taps against the bottom bar using the
 * static sizes set by initLayout, and records the bar slot under the pointer in touchedSoftKey.
 * While PopupMenu is visible, its left and right commands replace the screen's own. show makes an
 * instance Game.currentScreen and hides the previous one.
 */
package app;


public class GameCanvas {
    public SoftKey leftKey;
    public SoftKey centerKey;
    public SoftKey rightKey;
    public static int labelHeight;
    /**
     * Set by initLayout to 70 pixels times Painter.scale, so with scale 2 each softkey hit region
     * is 140 pixels wide.
     */
    public static int softkeyWidth;
    public static int softkeyHeight;
    // index of the softkey under the pointer: 0 left, 1 center, 2 right, -1 none
    public static int touchedSoftKey;

    static {
        // Runs once when the class loads, so the layout sizes are set before any screen is drawn
        // or hit-tested.
        Static.regClass(44);
        cinitclone();
    }

    public static void cinitclone() {
        Bootstrap.init(8);
        initLayout();
    }

    public void handleInput() {
        // center softkey
        if (Game.keys[5] || isTapped(Game.currentScreen.centerKey)) {
            // Clearing the flag, the highlight and Game.pointerReleased consumes the press, so the
            // later checks in this call and the next frames do not run the same command again from
            // one tap.
            Game.keys[5] = false;
            touchedSoftKey = -1;
            Game.pointerReleased = false;
            if (centerKey != null) {
                centerKey.execute();
            }
        }
        // left softkey, taken by the overlay menu while it is visible
        if (Game.keys[12] || isTapped(Game.currentScreen.leftKey)) {
            Game.keys[12] = false;
            touchedSoftKey = -1;
            Game.pointerReleased = false;
            // While the popup is visible, this key runs the popup's command, never the screen's
            // leftKey, even if the popup has no left command.
            if (PopupMenu.getInstance().visible) {
                if (PopupMenu.getInstance().leftCommand != null) {
                    PopupMenu.getInstance().leftCommand.execute();
                }
            } else if (leftKey != null) {
                leftKey.execute();
            }
        }
        // right softkey, taken by the overlay menu while it is visible
        if (Game.keys[13] || isTapped(Game.currentScreen.rightKey)) {
            Game.keys[13] = false;
            touchedSoftKey = -1;
            Game.pointerReleased = false;
            if (PopupMenu.getInstance().visible) {
                if (PopupMenu.getInstance().rightCommand != null) {
                    PopupMenu.getInstance().rightCommand.execute();
                    return;
                }
            } else if (rightKey != null) {
                rightKey.execute();
            }
        }
    }

    public void drawFrame(Painter g) {
        // Undoes any translation left on the Painter so that drawing starts again from the
        // screen's top-left corner.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight + 1);
        Skin.paintBackground(g);

        if (Config.showStats) {
            if (Game.currentScreen instanceof PlayScreen && TaskRunner.current != null) {
                // The last appended value is a rate per hour: 150 points gained in 300 seconds
                // gives 150 * 3600 / 300 = 1800; it falls back to 0 before the first full second
                // so there is no division by zero.
                int gained = Player.current().score - TaskRunner.current.startScore;
                int seconds = (int) ((System.currentTimeMillis() - TaskRunner.current.startTime) / 1000L);
                BitmapFont.font13.drawOutlined(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(gained)
                        .append(decode(""))
                        .append(Util.formatTime(seconds))
                        .append(decode(""))
                        .append(seconds > 0 ? gained * 3600L / seconds : 0)
                        .append(decode(""))
                        .toString(), 5, 170, 0, BitmapFont.font4);
            }
            if (Game.currentScreen instanceof PlayScreen && TaskRunner.current != null) {
                long expGained = Player.current().exp - TaskRunner.current.startExp;
                // Experience as a percentage of the current level's table value: 250 gained
                // against 1000 gives 250 * 10000 / 1000 = 2500, then 2500 / 100.0 = 25.0.
                float percent = expGained * 10000L / PlayScreen.expTable[Player.current().level] / 100.0F;
                int seconds = (int) ((System.currentTimeMillis() - TaskRunner.current.startTime) / 1000L);
                BitmapFont.font13.drawOutlined(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(percent)
                        .append(decode(""))
                        .append(Util.formatTime(seconds))
                        .append(decode(""))
                        .append(seconds > 0
                                ? expGained * 3600L / seconds * 10000L / PlayScreen.expTable[Player.current().level] / 100.0F
                                : 0.0F)
                        .append("").toString(), 5, 185, 0, BitmapFont.font4);
            }
            if (Game.currentScreen instanceof PlayScreen) {
                BitmapFont.font13.drawOutlined(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(Player.current().x)
                        .append(decode(""))
                        .append(Player.current().y)
                        .append(decode(""))
                        .append(World.mapId)
                        .toString(), 5, 200, 0, BitmapFont.font4);
            }
            if (Game.currentScreen instanceof PlayScreen) {
                BitmapFont.font13.drawOutlined(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(World.mapNames[World.mapId])
                        .append(decode(""))
                        .append(World.zoneId)
                        .append(decode(""))
                        .append(TaskRunner.stateText(TaskRunner.state))
                        .toString(), 5, 215, 0, BitmapFont.font4);
            }
        }
        // Only one softkey set is drawn: an active notice shows just its button in the center,
        // then a visible popup's commands, and the screen's own keys only when no dialog or input
        // dialog is open.
        if (Notice.active != null) {
            Skin.drawSoftKeys(g, null, Notice.active.button, null);
        } else if (PopupMenu.getInstance().visible) {
            Skin.drawSoftKeys(g, PopupMenu.getInstance().leftCommand,
                    PopupMenu.getInstance().centerCommand, PopupMenu.getInstance().rightCommand);
        } else if (Game.activeDialog == null && !InputDialog.visible) {
            Skin.drawSoftKeys(g, leftKey, centerKey, rightKey);
        }
    }

    public static void updateSoftkeyHeight() {
        // Sets a taller bar on large touch screens; this overwrites the 22 that initLayout sets if
        // it runs later.
        if (Game.largeTouchScreen) {
            softkeyHeight = 26;
        } else {
            softkeyHeight = 24;
        }
    }

    public void show() {
        // Resets keys and pointer first so a press or tap from the previous screen does not act on
        // this one.
        Game.clearKeys();
        Game.resetPointer();
        if (Game.currentScreen != null) {
            Game.currentScreen.hide();
        }
        Game.currentScreen = this;
        MainCanvas.getInstance().setFullScreenMode(true);
    }

    public void update() {}

    public void handleKey(int key) {}

    public static void resetCounters() {
        labelHeight = 0;
        softkeyWidth = 0;
        softkeyHeight = 0;
        touchedSoftKey = 0;
    }

    // keys with their own position test themselves; otherwise the softkey bar regions are checked
    public static boolean isTapped(SoftKey button) {
        if (button == null) {
            return false;
        }
        // A key with both x and y nonzero does its own hit test; a key at x 0 or y 0 is tested
        // against the bar regions below.
        if (button.x != 0 && button.y != 0) {
            return button.isTouched();
        }
        // When a dialog is open, its buttons own the bar, and touchedSoftKey is set for any region
        // under the pointer, even if the tested button is not in that slot; true only comes on
        // release over the slot that holds this button.
        if (Game.activeDialog != null) {
            // The center region starts at (screenWidth - softkeyWidth) >> 1, since shift binds
            // looser than minus: with width 240 and softkeyWidth 70 that is 85. Vertically every
            // region runs from 5 pixels above the bar to 5 pixels below the screen bottom, a
            // height of softkeyHeight + 10.
            if (Game.activeDialog.centerButton != null
                    && Game.hitTestRaw(Game.screenWidth - softkeyWidth >> 1,
                    Game.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                touchedSoftKey = 1;
                if (button == Game.activeDialog.centerButton
                        && Game.hasPointer
                        && Game.pointerReleased) {
                    return true;
                }
            }
            if (Game.activeDialog.leftButton != null
                    && Game.hitTestRaw(0,
                    Game.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                touchedSoftKey = 0;
                if (button == Game.activeDialog.leftButton
                        && Game.hasPointer
                        && Game.pointerReleased) {
                    return true;
                }
            }
            if (Game.activeDialog.rightButton != null
                    && Game.hitTestRaw(Game.screenWidth - softkeyWidth,
                    Game.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                touchedSoftKey = 2;
                // The right slot also accepts the popup's right command, so that command can fire
                // from a tap while a dialog is open.
                if ((button == Game.activeDialog.rightButton
                        || button == PopupMenu.getInstance().rightCommand)
                        && Game.hasPointer
                        && Game.pointerReleased) {
                    return true;
                }
            }
        } else {
            if (button == Game.currentScreen.leftKey
                    && Game.hitTestRaw(0,
                    Game.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                touchedSoftKey = 0;
                if (Game.hasPointer && Game.pointerReleased) {
                    return true;
                }
            }
            if (button == Game.currentScreen.rightKey
                    && Game.hitTestRaw(Game.screenWidth - softkeyWidth,
                    Game.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                touchedSoftKey = 2;
                if (Game.hasPointer && Game.pointerReleased) {
                    return true;
                }
            }
            // While a notice is active, a tap in the center region counts for whatever button is
            // tested.
            if ((button == Game.currentScreen.centerKey
                    || Notice.active != null)
                    && Game.hitTestRaw(Game.screenWidth - softkeyWidth >> 1,
                    Game.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                touchedSoftKey = 1;
                if (Game.hasPointer && Game.pointerReleased) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void initLayout() {
        // Label rows are the font's glyph height plus 8 pixels of padding.
        labelHeight = BitmapFont.font1.getGlyphHeight() + 8;
        softkeyWidth = 70 * Painter.scale;
        softkeyHeight = 22;
        // -1 means no softkey is highlighted until a hit test finds one.
        touchedSoftKey = -1;
    }

    // decodes an XOR-obfuscated string literal
    private static String decode(String s) {
        // Each character is XORed with a key that grows by a fixed step with its position, so the
        // output has the same length as the input.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 52 + i * 15;
        }
        return new String(cs);
    }

    public void hide() {}

    /**
     * Zeroes the same values as resetCounters, which leaves touchedSoftKey at 0, the left slot
     * index, rather than -1 until initLayout runs again.
     */
    public static void clears() {
        labelHeight = 0;
        softkeyWidth = 0;
        softkeyHeight = 0;
        touchedSoftKey = 0;
    }
}
