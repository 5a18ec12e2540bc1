package app.ui2;

import lib.Canvas;

public class GameCanvas {
    public SoftKey leftKey;
    public SoftKey centerKey;
    public SoftKey rightKey;
    public static int labelHeight;
    public static int softkeyWidth;
    public static int softkeyHeight;
    // index of the softkey under the pointer: 0 left, 1 center, 2 right, -1 none
    public static int stateIndex;

    static {
        Static.regClass(44);
        cinitclone();
    }

    public static void cinitclone() {
        Modules.init(8);
        initLayout();
    }

    public void onResumeState() {
        // center softkey
        if (GameState.keyFlags[5] || isTapped(GameState.currentScreen.centerKey)) {
            GameState.keyFlags[5] = false;
            stateIndex = -1;
            GameState.pointerReleased = false;
            if (centerKey != null) {
                centerKey.execute();
            }
        }
        // left softkey, taken by the overlay menu while it is visible
        if (GameState.keyFlags[12] || isTapped(GameState.currentScreen.leftKey)) {
            GameState.keyFlags[12] = false;
            stateIndex = -1;
            GameState.pointerReleased = false;
            if (OverlayMenu.getInstance().visible) {
                if (OverlayMenu.getInstance().leftCommand != null) {
                    OverlayMenu.getInstance().leftCommand.execute();
                }
            } else if (leftKey != null) {
                leftKey.execute();
            }
        }
        // right softkey, taken by the overlay menu while it is visible
        if (GameState.keyFlags[13] || isTapped(GameState.currentScreen.rightKey)) {
            GameState.keyFlags[13] = false;
            stateIndex = -1;
            GameState.pointerReleased = false;
            if (OverlayMenu.getInstance().visible) {
                if (OverlayMenu.getInstance().rightCommand != null) {
                    OverlayMenu.getInstance().rightCommand.execute();
                    return;
                }
            } else if (rightKey != null) {
                rightKey.execute();
            }
        }
    }

    public void drawFrame(Gfx g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight + 1);
        ScreenPainter.paintBackground(g);

        if (DebugConfig.showStats) {
            if (GameState.currentScreen instanceof PlayScreen && RunStats.current != null) {
                int gained = PlayerData.getPlayer().score - RunStats.current.startScore;
                int seconds = (int) ((System.currentTimeMillis() - RunStats.current.startTime) / 1000L);
                Fonts.small.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(gained)
                        .append(decode(""))
                        .append(TimeUtil.format(seconds))
                        .append(decode(""))
                        .append(seconds > 0 ? gained / seconds * 3600 : 0)
                        .append(decode(""))
                        .toString(), 5, 170, 0, Fonts.debugColor);
            }
            if (GameState.currentScreen instanceof PlayScreen && RunStats.current != null) {
                long expGained = PlayerData.getPlayer().experience - RunStats.current.startExperience;
                float percent = expGained * 10000L / PlayScreen.expTable[PlayerData.getPlayer().level] / 100.0F;
                int seconds = (int) ((System.currentTimeMillis() - RunStats.current.startTime) / 1000L);
                Fonts.small.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(percent)
                        .append(decode(""))
                        .append(TimeUtil.format(seconds))
                        .append(decode(""))
                        .append(seconds > 0
                                ? expGained * 3600L / seconds * 10000L / PlayScreen.expTable[PlayerData.getPlayer().level] / 100.0F
                                : 0.0F)
                        .append("").toString(), 5, 185, 0, Fonts.debugColor);
            }
            if (GameState.currentScreen instanceof PlayScreen) {
                Fonts.small.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(PlayerData.getPlayer().x)
                        .append(decode(""))
                        .append(PlayerData.getPlayer().y)
                        .append(decode(""))
                        .append(World.mapIndex)
                        .toString(), 5, 200, 0, Fonts.debugColor);
            }
            if (GameState.currentScreen instanceof PlayScreen) {
                Fonts.small.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(World.mapNames[World.mapIndex])
                        .append(decode(""))
                        .append(World.zoneId)
                        .append(decode(""))
                        .append(RunStats.format(RunStats.state))
                        .toString(), 5, 215, 0, Fonts.debugColor);
            }
        }
        if (Notice.active != null) {
            ScreenPainter.paintSoftkeys(g, (SoftKey) null, Notice.active.button, (SoftKey) null);
        } else if (OverlayMenu.getInstance().visible) {
            ScreenPainter.paintSoftkeys(g, OverlayMenu.getInstance().leftCommand,
                    OverlayMenu.getInstance().centerCommand, OverlayMenu.getInstance().rightCommand);
        } else if (GameState.dialog == null && !GameState.options.softkeysHidden) {
            ScreenPainter.paintSoftkeys(g, leftKey, centerKey, rightKey);
        }
    }

    public static void updateSoftkeyHeight() {
        if (GameState.largeLayout) {
            softkeyHeight = 26;
        } else {
            softkeyHeight = 24;
        }
    }

    public void show() {
        GameState.resetKeys();
        GameState.resetPointer();
        if (GameState.currentScreen != null) {
            GameState.currentScreen.hide();
        }
        GameState.currentScreen = this;
        ((Canvas) AppMain.canvas).setFullScreenMode(true);
    }

    public void update() {}

    public void handleKey(int key) {}

    public static void resetCounters() {
        labelHeight = 0;
        softkeyWidth = 0;
        softkeyHeight = 0;
        stateIndex = 0;
    }

    // keys with their own position test themselves; otherwise the softkey bar regions are checked
    public static boolean isTapped(SoftKey button) {
        if (button == null) {
            return false;
        }
        if (button.x != 0 && button.y != 0) {
            return button.isTouched();
        }
        if (GameState.dialog != null) {
            if (GameState.dialog.centerButton != null
                    && GameState.pointerIn(GameState.screenWidth - softkeyWidth >> 1,
                    GameState.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                stateIndex = 1;
                if (button == GameState.dialog.centerButton
                        && GameState.touchEnabled
                        && GameState.pointerReleased) {
                    return true;
                }
            }
            if (GameState.dialog.leftButton != null
                    && GameState.pointerIn(0,
                    GameState.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                stateIndex = 0;
                if (button == GameState.dialog.leftButton
                        && GameState.touchEnabled
                        && GameState.pointerReleased) {
                    return true;
                }
            }
            if (GameState.dialog.rightButton != null
                    && GameState.pointerIn(GameState.screenWidth - softkeyWidth,
                    GameState.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                stateIndex = 2;
                if ((button == GameState.dialog.rightButton
                        || button == OverlayMenu.getInstance().rightCommand)
                        && GameState.touchEnabled
                        && GameState.pointerReleased) {
                    return true;
                }
            }
        } else {
            if (button == GameState.currentScreen.leftKey
                    && GameState.pointerIn(0,
                    GameState.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                stateIndex = 0;
                if (GameState.touchEnabled && GameState.pointerReleased) {
                    return true;
                }
            }
            if (button == GameState.currentScreen.rightKey
                    && GameState.pointerIn(GameState.screenWidth - softkeyWidth,
                    GameState.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                stateIndex = 2;
                if (GameState.touchEnabled && GameState.pointerReleased) {
                    return true;
                }
            }
            if ((button == GameState.currentScreen.centerKey
                    || Notice.active != null)
                    && GameState.pointerIn(GameState.screenWidth - softkeyWidth >> 1,
                    GameState.screenHeight - softkeyHeight - 5,
                    softkeyWidth,
                    softkeyHeight + 10)) {
                stateIndex = 1;
                if (GameState.touchEnabled && GameState.pointerReleased) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void initLayout() {
        labelHeight = Fonts.main.getHeight() + 8;
        softkeyWidth = 70 * Gfx.scale;
        softkeyHeight = 22;
        stateIndex = -1;
    }

    // decodes an XOR-obfuscated string literal
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 52 + i * 15;
        }
        return new String(cs);
    }

    public void hide() {}

    public static void clears() {
        labelHeight = 0;
        softkeyWidth = 0;
        softkeyHeight = 0;
        stateIndex = 0;
    }
}
