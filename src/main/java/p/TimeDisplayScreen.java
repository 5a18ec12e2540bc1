/*
 * A screen that makes itself the active App.menu, paints the background, optional session
 * statistics and the soft keys, and turns taps on the soft-key areas into key refreshes on each
 * onResume. The static fields hold the shared touch-zone layout used by dirtyCheck. dirtyCount is
 * each zone's width and pageIndex its height. lastTick records which zone (0 left, 1 center, 2
 * right, -1 none) the pointer was last found in. The static initializer calls initLayout, so these
 * values are set before any hit test, and adjustPageIndex can later resize the zones.
 */
package p;

import lib.Canvas;

public class TimeDisplayScreen {
    public SoftKey leftKey;
    public SoftKey centerKey;
    public SoftKey rightKey;
    public static int targetFps;
    public static int dirtyCount;
    public static int pageIndex;
    public static int lastTick;


    public void onResume() {
        // Each key block fires on its tag flag or a tap. Clearing App.pending consumes the tap,
        // because dirtyCheck only reports a tap while pending is true, so one tap cannot trigger a
        // second block in the same call.
        if (App.tags[5] || dirtyCheck(App.menu.centerKey)) {
            App.tags[5] = false;
            lastTick = -1;
            App.pending = false;
            if (centerKey != null) {
                centerKey.refresh();
            }
        }
        if (App.tags[12] || dirtyCheck(App.menu.leftKey)) {
            App.tags[12] = false;
            lastTick = -1;
            App.pending = false;
            // With custom keys, the left action goes to the canvas tree instead of this screen's
            // leftKey.
            if (MenuStack.canvas().customKeys) {
                if (MenuStack.canvas().tree != null) {
                    MenuStack.canvas().tree.refresh();
                }
            } else if (leftKey != null) {
                leftKey.refresh();
            }
        }
        if (App.tags[13] || dirtyCheck(App.menu.rightKey)) {
            App.tags[13] = false;
            lastTick = -1;
            App.pending = false;
            if (MenuStack.canvas().customKeys) {
                if (MenuStack.canvas().rightKey != null) {
                    MenuStack.canvas().rightKey.refresh();
                    return;
                }
            } else if (rightKey != null) {
                rightKey.refresh();
            }
        }
    }

    public void paint(GraphicsContext g) {
        // Subtracting the current translation moves the origin back to the screen's top-left
        // corner, whatever earlier drawing left behind.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // The clip is one row taller than the screen.
        g.setClip(0, 0, App.width, App.height + 1);
        ScreenPainter.drawBackground(g);
        if (Settings.showStats) {
            if (App.menu instanceof GameScreen && SessionStats.current != null) {
                // Points per hour is gained * 3600 / seconds, for example 120 points over 1800 s
                // gives 240. The seconds > 0 guard avoids dividing by zero in the first second.
                int gained = Profile.get().points - SessionStats.current.startPoints;
                int seconds = (int) ((System.currentTimeMillis() - SessionStats.current.startTime) / 1000L);
                Fonts.renderer.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(gained)
                        .append(decode(""))
                        .append(TimeFormat.format(seconds))
                        .append(decode(""))
                        .append(seconds > 0 ? gained * 3600L / seconds : 0)
                        .append(decode(""))
                        .toString(), 5, 170, 0, Fonts.textColor);
            }
            if (App.menu instanceof GameScreen && SessionStats.current != null) {
                long expGained;
                // Integer math before the float division keeps two decimals: 250 exp toward a
                // target of 1000 gives 250*10000/1000 = 2500, and 2500/100.0 = 25.0 percent.
                float percent = (expGained = Profile.get().experience - SessionStats.current.startExperience)
                        * 10000L
                        / GameScreen.levelTargets[Profile.get().levelIndex]
                        / 100.0F;
                int seconds = (int) ((System.currentTimeMillis() - SessionStats.current.startTime) / 1000L);
                Fonts.renderer.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(percent)
                        .append(decode(""))
                        .append(TimeFormat.format(seconds))
                        .append(decode(""))
                        .append(seconds > 0
                                ? expGained * 3600L / seconds * 10000L
                                        / GameScreen.levelTargets[Profile.get().levelIndex] / 100.0F
                                : 0.0F).append("").toString(), 5, 185, 0, Fonts.textColor);
            }
            if (App.menu instanceof GameScreen) {
                Fonts.renderer.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(Profile.get().level)
                        .append(decode(""))
                        .append(Profile.get().rank)
                        .append(decode(""))
                        .append(StatusInfo.index)
                        .toString(), 5, 200, 0, Fonts.textColor);
            }
            if (App.menu instanceof GameScreen) {
                Fonts.renderer.drawString(g,
                        new StringBuffer()
                        .append(decode(""))
                        .append(StatusInfo.labels[StatusInfo.index])
                        .append(decode(""))
                        .append(StatusInfo.count)
                        .append(decode(""))
                        .append(SessionStats.describe(SessionStats.state))
                        .toString(), 5, 215, 0, Fonts.textColor);
            }
        }
        // Only one soft-key set is drawn. A popup shows just its OK key in the center, then come
        // the canvas custom keys, then this screen's own keys unless global soft keys exist or the
        // overlay hides them.
        if (Popup.current != null) {
            ScreenPainter.drawSoftKeys(g, (SoftKey) null, Popup.current.okKey, (SoftKey) null);
        } else if (MenuStack.canvas().customKeys) {
            ScreenPainter.drawSoftKeys(g, MenuStack.canvas().tree, MenuStack.canvas().centerKey,
                    MenuStack.canvas().rightKey);
        } else if (App.softKeys == null && !App.overlay.hidesSoftKeys) {
            ScreenPainter.drawSoftKeys(g, leftKey, centerKey, rightKey);
        }
    }

    public static void adjustPageIndex() {
        // Sets the touch-zone height, which otherwise is 22 from initLayout.
        if (App.largeLayout) {
            pageIndex = 26;
        } else {
            pageIndex = 24;
        }
    }

    public void show() {
        // Clearing key and pointer state before the switch keeps input meant for the previous
        // screen from reaching this one.
        App.resetKeys();
        App.resetPointer();
        if (App.menu != null) {
            App.menu.deactivate();
        }
        // The previous menu is deactivated before this screen replaces it.
        App.menu = this;
        ((Canvas) Host.screen).setFullScreenMode(true);
    }

    public void onPause() {}

    public void keyPressed(int keyCode) {}

    public static void reset() {
        targetFps = 0;
        dirtyCount = 0;
        pageIndex = 0;
        lastTick = 0;
    }

    // Returns true when the given soft key was tapped; also records which soft key area is under the pointer.
    public static boolean dirtyCheck(SoftKey key) {
        if (key == null) {
            return false;
        }
        // A key with its own nonzero size does its own hit test. Only size-less keys fall through
        // to the fixed bottom zones below.
        if (key.width != 0 && key.height != 0) {
            return key.isPressed();
        }
        if (App.softKeys != null) {
            // Zones sit at the bottom edge: y = height - pageIndex - 5 with height pageIndex + 10.
            // The center x is (width - dirtyCount) >> 1, for example (240 - 70) >> 1 = 85 for a
            // 70-wide zone.
            if (App.softKeys.center != null
                    && App.pointerIn(App.width - dirtyCount >> 1, App.height - pageIndex - 5, dirtyCount, pageIndex + 10)) {
                // lastTick is set whenever the pointer is inside a zone, even when the key doesn't
                // match. A later zone check in the same call overwrites it.
                lastTick = 1;
                if (key == App.softKeys.center && App.pointerDown && App.pending) {
                    return true;
                }
            }
            if (App.softKeys.left != null
                    && App.pointerIn(0, App.height - pageIndex - 5, dirtyCount, pageIndex + 10)) {
                lastTick = 0;
                if (key == App.softKeys.left && App.pointerDown && App.pending) {
                    return true;
                }
            }
            if (App.softKeys.right != null
                    && App.pointerIn(App.width - dirtyCount, App.height - pageIndex - 5, dirtyCount, pageIndex + 10)) {
                lastTick = 2;
                // The right zone also accepts the canvas's own right key.
                if ((key == App.softKeys.right || key == MenuStack.canvas().rightKey)
                        && App.pointerDown && App.pending) {
                    return true;
                }
            }
        } else {
            if (key == App.menu.leftKey
                    && App.pointerIn(0, App.height - pageIndex - 5, dirtyCount, pageIndex + 10)) {
                lastTick = 0;
                if (App.pointerDown && App.pending) {
                    return true;
                }
            }
            if (key == App.menu.rightKey
                    && App.pointerIn(App.width - dirtyCount, App.height - pageIndex - 5, dirtyCount, pageIndex + 10)) {
                lastTick = 2;
                if (App.pointerDown && App.pending) {
                    return true;
                }
            }
            // While a popup is shown, the center zone reports a tap for any key passed in.
            if ((key == App.menu.centerKey || Popup.current != null)
                    && App.pointerIn(App.width - dirtyCount >> 1, App.height - pageIndex - 5, dirtyCount, pageIndex + 10)) {
                lastTick = 1;
                if (App.pointerDown && App.pending) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void initLayout() {
        // targetFps is font height plus 8. dirtyCount scales with GraphicsContext.scale, and
        // lastTick starts as -1 for no zone.
        targetFps = Fonts.font.getHeight() + 8;
        dirtyCount = 70 * GraphicsContext.scale;
        pageIndex = 22;
        lastTick = -1;
    }

    /**
     * Each char is XORed with 52 + 15*i (52 at index 0, 82 at index 2). Applying it twice gives
     * back the input.
     */
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] ^= 52 + i * 15;
        }
        return new String(cs);
    }

    public void deactivate() {}

    public static void clears() {
        targetFps = 0;
        dirtyCount = 0;
        pageIndex = 0;
        lastTick = 0;
    }

    static {
        // Registration runs before initLayout, so layout is ready once the class is loaded.
        Static.regClass(44);
        cinitclone();
    }

	public static void cinitclone() {
		Pages.setPageId(8);
		initLayout();
	}
}
