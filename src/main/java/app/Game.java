/*
 * Runs the game as the canvas's screen. The constructor sets up the canvas, the screen-size flags,
 * the settings, the screens and the images, and ends by showing startScreen. Each update drives
 * the close countdown or the idle disconnect, the pulse flags, the open dialog or popup menu, the
 * current screen's input and update, the alarm, the scene items and a pending new game, then
 * repaints. paint layers the previous screen, the current screen, the dialog or popup, the HUD and
 * the countdown box. The key and pointer callbacks write static flags that screens read until
 * clearKeys resets them, and put turns soft-key command ids into service calls and dialogs.
 */
package app;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's controller: the canvas paints and ticks it, and it runs the current soft-key screen,
 * the popups and the key and pointer state.
 * Commands are integer ids. Several ids (888361, 88821, 8882, 888391) are posted back by menus or
 * dialogs opened in other cases here, so renumbering one means changing both places.
 */
public final class Game extends ScreenBase implements ObjectSink {
	/**
	 * When true at construction, the two instance animation slots and their frame images are not
	 * set up; the constructor sets it only in its branch where soft buttons are off.
	 */
	public static boolean liteMode;
	public static boolean running;
	public static boolean paused;
	public static boolean soundOn;
	public static boolean vibrationOn;
	public static boolean showSoftButtons;
	public static boolean hasPointer;
	public static boolean wideScreen;
	public static boolean narrowScreen;
	public static boolean largeTouchScreen;
	public static int gameState;
	/**
	 * Set by the constructor's property check; any exception there leaves it false.
	 */
	public static boolean knownPlatform;
	/**
	 * The canvas layout size, read by the constructor and again by initScreen; centerX and centerY
	 * are half of it with integer division, so a width of 241 gives centerX 120.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;
	/**
	 * Assigned midway through the constructor and read by getInstance, which builds a Game only
	 * while this is null.
	 */
	public static Game instance;

    // The screens: the one shown, the first one (set by the MIDlet) and the sub-screens
    public static GameCanvas currentScreen;
    /**
     * Must be non-null before the constructor finishes, because its last step shows this screen.
     */
    public static GameCanvas startScreen;
    /**
     * paint draws this screen under the current one while visible is false.
     */
    public static GameCanvas previousScreen;
    public static GameScreen2 languageScreen;
    public static GameCanvas emptyScreen;
    public static PlayScreen playScreen;
    public static SplashScreen loginScreen;
    public static MenuScreen startMenu;
    public static PopupMenu menuController;
    public static Hud hud;

    // The message popup and the one open now (null when none)
    public static MessageBox dialog;
    /**
     * While non-null, key presses go to this dialog instead of the screen, and update processes it
     * instead of the popup menu.
     */
    public static MessageBox activeDialog;
    public static Painter painter;

    // Key flags by slot (0-9 digits, 10 '*', 11 '#', 12/13 soft keys): pressed this frame, held, released
    public static boolean busy;
    public static boolean focused;
    public static boolean enabled;
    public static boolean shuffle;
    public static boolean lockOut;
    /**
     * All three arrays have 14 slots; keyPressed sets keys and held, keyReleased clears held and
     * sets released, clearKeys resets keys and resetPointer resets held.
     */
    public static boolean[] keys;
    public static boolean[] held;
    public static boolean[] released;
    /**
     * initState copies this into savedIndex.
     */
    public static int currentIndex;
    private static int counter;
    public static Image[] icons;
    public static int selection;
    private static long lastTime;
    public static boolean loaded;
    public static boolean dirty;
    public static int savedIndex;
    public static boolean inputBlocked;
    /**
     * Zeroed on every key release.
     */
    public static int actionCount;
    /**
     * The last key code in the typed ranges; reset to 0 whenever an open dialog takes the key.
     */
    public static int lastTypedKey = 0;
    private static long lastKeyTime = 0;

    // Pointer state: down, still a tap (not dragged away), released this frame
    public static boolean pointerDown;
    public static boolean pointerTapped;
    public static boolean pointerReleased;
    public static int pointerX;
    public static int pointerY;
    public static int pressX;
    public static int pressY;
    private static long startTime;
    private static int trailIndex;
    /**
     * Four points written by pointerDragged in the order 1, 2, 3, 0.
     */
    public static Viewport[] touchTrail;

    // Two animation slots of the instance (x, y, frame; -1 = free) and the static pair
    private int[] animX;
    private int[] animY;
    /**
     * -1 marks a free slot; claim sets 0 and each advance steps it, freeing it after frame 4, so
     * frames 0 to 4 are drawn.
     */
    private int[] animFrame;
    /**
     * The static pair that tryAssign fills; a state of -1 is free and 0 is taken, and loadAssets
     * allocates all three arrays.
     */
    private static int[] slotIds;
    private static int[] slotValues;
    private static int[] slotStates;
    /**
     * Two rows of five frames, one row per animation slot, indexed by the slot's current frame.
     */
    private static Image[][] frames2;
    private static Image[] frames;
    private static Image background;
    private static Image backgroundImage;
    private static Image[] softButtonImages = new Image[2];
    private static Image highlightedButton;
    private static Image shadedButton;
    /**
     * loadAssets does nothing while this is true.
     */
    public static boolean assetsLoaded;
    /**
     * While true, advance, claim and draw do nothing.
     */
    public static boolean hideButtons;
    /**
     * While true, paint skips the previous screen and drawBackdrop flashes.
     */
    public static boolean visible;
    private boolean ended;

    // Countdown box, 1 s ticks (closeCountdown > 0), pulses and frame counter
    public static int closeCountdown;
    public static long lastTickTime;
    public static long lastUpdateTime;
    /**
     * Raised once per update and wrapped to 0 when it would pass 10000, so it stays within
     * 0..10000.
     */
    public static int ticks;
    /**
     * Lowered by countdownTick while isRunning is true.
     */
    public static int countdown;
    /**
     * Each is true for a single update, pulse about every 780 ms and slowPulse about every 7800
     * ms.
     */
    public static boolean pulse;
    public static boolean slowPulse;
    private static long lastPulse;
    private static long lastSlowPulse;
    public static boolean isRunning;
    /**
     * Lowered by one per update until it reaches 0.
     */
    public static int frameCountdown;

    // Registers the class, then runs the rest of the static setup.
    static { Static.regClass(26); cinitclone(); }

    /**
     * Runs the init hook with id 30 and then resets the static screen state.
     */
    public static void cinitclone() {
        Bootstrap.init(30);
        initState();
    }

    // Resets the static screen state to its defaults
    public static void initState() {
        busy = false;
        focused = true;
        enabled = true;
        shuffle = false;
        lockOut = false;
        // One flag per slot 0..13, matching the slot layout of the key and pointer handlers.
        keys = new boolean[14];
        held = new boolean[14];
        released = new boolean[14];
        touchTrail = new Viewport[4];
        dialog = new MessageBox();
        painter = new Painter();
        counter = 0;
        icons = new Image[2];
        selection = -1;
        lastTime = 0L;
        loaded = false;
        dirty = false;
        // Keeps the index as it was at reset.
        savedIndex = currentIndex;
    }

    /**
     * Has an empty body; load calls it between clearing the effects and resetting the HUD.
     */
    public static void idle() {}

	/**
	 * Full-screen mode is set before the layout size is read, because in MIDP a canvas's available
	 * size can change with that mode.
	 */
	public Game() {
		MainCanvas canvas;
		((Canvas) (canvas = MainCanvas.getInstance()))
				.setFullScreenMode(true);
		// Makes the canvas hand its paint and input to this Game.
		canvas.screen = this;
		screenWidth = canvas.getLayoutWidth();
		screenHeight = canvas.getLayoutHeight();
		centerX = screenWidth
				/ 2;
		centerY = screenHeight
				/ 2;
		// true when the platform property starts with the expected prefix; the property name is
		// hidden (empty here), and an empty name has no property
		try {
			knownPlatform = System.getProperty(decodeString(""))
					.indexOf(decodeString(""))
					== 0;
		} catch (RuntimeException e) {
			knownPlatform = false;
		}
		hasPointer = MainCanvas.instance
				.hasPointerEvents();
		showSoftButtons = true;
		// The width flags are only ever set true here: a width of 240 sets both wideScreen and
		// narrowScreen, and 320 with pointer support sets wideScreen and largeTouchScreen.
		if (screenWidth >= 240) {
			wideScreen = true;
		}
		if (screenWidth < 320) {
			narrowScreen = true;
		}
		if (screenWidth >= 320 && hasPointer) {
			largeTouchScreen = true;
		}
		int stored;
		// A negative stored value means no language was kept, so language 0 is used.
		if ((stored = Settings.getInt(decodeString("") + Settings.LANGUAGE)) < 0) {
			Settings.language = 0;
		} else {
			Settings.language = stored;
		}
		// Runs after the language is chosen.
		Settings.load();
		languageScreen = new GameScreen2();
		// smaller line and item heights for short screens
		if (screenHeight <= 160) {
			GameCanvas.labelHeight = 15;
			PopupMenu.itemHeight = 17;
		}
		// Set only here, so the steps above still see the previous instance.
		instance = this;
		System.gc();
		emptyScreen = new GameCanvas();
		AppMidlet.loadConfig();
		SpriteDrawer.loadIndexData();
		SpriteDrawer.preload();
		if (!liteMode) {
			// The frame table is kept once loaded, so a later construction reuses it.
			if (frames2 == null) {
				frames2 = new Image[2][5];
				for (int row = 0; row < 2; row++) {
					for (int col = 0; col < 5; col++) {
						frames2[row][col] = loadImage(
								new StringBuffer()
										.append(decodeString(""))
										.append(row).append(col)
										.append(decodeString(""))
										.toString());
					}
				}
			}
			animX = new int[2];
			animY = new int[2];
			animFrame = new int[2];
			// Both animation slots start free.
			animFrame[1] = -1;
			animFrame[0] = -1;
		}
		// Also rereads the screen size and builds the login, play and menu screens, the popup menu
		// and the HUD; playScreen is built again before the start screen is shown, and that later
		// instance is the one kept.
		initScreen();
		// loadImage returns null for a missing image.
		backgroundImage = loadImage(decodeString(""));
		if (showSoftButtons) {
			for (int i = 0; i < 2; i++) {
				softButtonImages[i] = loadImage(
						new StringBuffer()
								.append(decodeString(""))
								.append(i)
								.append(decodeString(""))
								.toString());
			}
			// Only the first soft button's highlighted and shaded variants are kept in fields.
			highlightedButton = ImageUtil.highlight(softButtonImages[0]);
			shadedButton = ImageUtil.shade(softButtonImages[0]);
			ImageUtil.highlight(softButtonImages[1]);
			ImageUtil.shade(softButtonImages[1]);
		} else if (Settings.getInt(decodeString("") + Settings.LITE)
				== 1) {
			liteMode = true;
		}
		// Scene items and the popup menu are set up, then the play screen is made, and only after
		// all of that is the first screen shown.
		SceneItem.init();
		PopupMenu.init();
		playScreen = new PlayScreen();
		startScreen.show();
	}

    // Reads the screen size, derives its centre and creates the screen's components.
    public static void initScreen() {
        screenWidth = MainCanvas.getInstance().getLayoutWidth();
        screenHeight = MainCanvas.getInstance().getLayoutHeight();
        centerX = screenWidth
                / 2;
        centerY = screenHeight
                / 2;
        loginScreen = new SplashScreen();
        playScreen = new PlayScreen();
        startMenu = new MenuScreen();
        menuController = new PopupMenu();
        hud = new Hud();
    }

    /**
     * The constructor assigns instance itself, so this returns the Game it just built.
     */
    public static Game getInstance() {
        if (instance == null) {
            instance = new Game();
        }
        return instance;
    }

    protected final void paint(Graphics g) {
        painter.graphics = g;
        try {
             // The clip is reset after the previous screen so it cannot narrow what the current
             // screen draws.
             if(previousScreen != null && !visible){
                previousScreen.drawFrame(painter);
                painter.setClip(0, 0, screenWidth, screenHeight);
             }
             
            // reset the translation so drawing starts at the screen origin
            painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
            painter.setClip(0, 0, screenWidth, screenHeight);
            
            // With no screen set, only the dialog or popup, the HUD and the countdown box are
            // drawn.
            if (currentScreen != null) {
                currentScreen.drawFrame(painter);
            }
            
            // An open dialog takes the popup menu's place in the frame.
            if (activeDialog != null) {
                activeDialog.draw(painter);
            } else {
                if (PopupMenu.getInstance().visible) {
                    PopupMenu.getInstance().draw(painter);
                }
            }
            
            // The HUD is drawn over the screen, the dialog and the popup.
            Hud.draw(painter);
            
            // the counter box is only drawn while the counter is positive
            if(closeCountdown <= 0){
                return;
            }
            
            // A panel 80 high with 30 px margins: on a 240x320 screen it spans x 30 to 210 from y
            // 202.
            Skin.drawPanel(30, screenHeight-118, screenWidth-60, 80, painter);
            
            // The animated tile is centred 20 px below the panel's top.
            drawTile(centerX, screenHeight-98, painter);
            
            // The count text is centred 40 px below the panel's top.
            BitmapFont.font1.draw(painter, new StringBuffer().append(decodeString("")).append(closeCountdown).append(decodeString("")).toString(), centerX, screenHeight-78, 2);
        } catch(Exception e){
            // Any exception while drawing is printed and ends the frame early.
            e.printStackTrace();
        }
    }

	// Starts a new game: stops the bot and clears the world, the scene lists and the HUD.
	public final void load() {
		// Cleared first, so update runs load once per resetState request.
		ended = false;
		// The bot is stopped outside the try, so the clearing steps run after it whether or not
		// they fail.
		TaskRunner.stop();
		try {
			World.clearEntities();
			World.clearEffects();
			idle();
			Hud.reset();
			World.setActive(true);
			// Energy starts at 100 for every new game.
			World.energy = 100;

			SceneItem.index.removeAllElements();
			SceneItem.pageId.removeAllElements();
			SceneItem.listIndex.removeAllElements();
			SceneItem.strings.removeAllElements();
		} catch (Exception e) {
			// A failure in any clearing step is printed and skips the steps after it.
			e.printStackTrace();
		}
	}

	// Hit test: the pointer position, shifted by the widget's offset, lies inside the rectangle
	public static boolean contains(int x, int y, int width, int height, Viewport item) {
		
		// Edges are inclusive: a rectangle at x 10 of width 20 accepts shifted x values from 10 to
		// 30, which is 21 pixels.
		int _x = pointerX + item.x;
		int _y = item.y + pointerY;
		
		return (pointerDown || pointerReleased)
			   && _x >= x && _x <= x + width
			   && _y >= y && _y <= y + height;
	}

	/**
	 * Ends the press and marks a release that lasts until clearKeys; pointerTapped is left as the
	 * drag set it, and the coordinates become the release point.
	 */
	protected final void pointerReleased(int x, int y) {

		pointerDown = false;
		pointerReleased = true;

		GameCanvas.touchedSoftKey = -1;
		pointerX = x;
		pointerY = y;
	}

    /**
     * Claims the first free slot of the static pair for the given slot id and value; returns false
     * when locked out or when both are taken, and loads the assets on first use.
     */
    public static boolean tryAssign(int slot, int value) {
        if (lockOut) return false;
        if (slotStates == null) loadAssets();

        // Slot 0 is used while it is free; otherwise slot 1 is tried.
        int idx = slotStates[0] == -1 ? 0 : 1;
        if (slotStates[idx] != -1) return false; // both slots taken

        slotStates[idx] = 0;
        slotIds[idx] = slot;
        slotValues[idx] = value;
        return true;
    }

    /**
     * Screens call this after reading input, as ChatView.handleInput does; held and released are
     * left as they are.
     */
    public static void clearKeys() {
        // Clears the first 14 flags, so keys must hold at least 14 entries; the slot table is
        // left unchanged.
        for (int i = 0; i < 14; i++) {
            keys[i] = false;
        }
        pointerReleased = false;
    }

    /**
     * Shows a two-key note whose open key posts 8883 with a Vector of the param as a Short and
     * then the source, the order that 8883 reads them back in.
     */
    public final void showNote(String openLabel, String closeLabel, short param, String source, String message) {
        Vector cl = new Vector();
        cl.addElement(new Short(param));
        cl.addElement(source);
        dialog.show(message,
                new SoftKey(openLabel, this, 8883, cl),
                null,
                new SoftKey(closeLabel, this, 8882, null));
        activeDialog = dialog;
    }

    /**
     * Shows the shared dialog with the caller's own keys and no middle key.
     */
    public static void dispatch(String message, SoftKey yesCb, SoftKey noCb) {
        dialog.show(message, yesCb, null, noCb);
        activeDialog = dialog;
    }

    /**
     * A single middle key posts 8882, which only closes the dialog.
     */
    public static void postAlert(String message) {
        dialog.show(message, null,
                new SoftKey(Settings.alertSource, instance, 8882, null),
                null);
        activeDialog = dialog;
        dialog.shown = true;
    }

    /**
     * drawTile returns early while background is null, and loadAssets makes a new frames array.
     */
    public static void releaseImages() {
        background = null;
        backgroundImage = null;
        frames = null;
    }

    /**
     * Same box as postAlert but with the notice key, and shown is not raised.
     */
    public static void postNotice(String message) {
        dialog.show(message, null,
                new SoftKey(Settings.noticeSource, instance, 8882, null),
                null);
        activeDialog = dialog;
    }

    // Shows the loading popup (no buttons) and makes it the active one.
    public static void startLoading() {
        // Set before the show call so that the popup runs with a timeout of 500.
        dialog.timeout = 500;
        dialog.show(Settings.defaultMode, null, null, null);
        activeDialog = dialog;
        // Raised only after activeDialog has been assigned.
        dialog.shown = true;
    }

    /**
     * Check whether the current touch point, shifted by the view's scroll offset,
     * falls inside a rectangle.
     */
    public static boolean hitTest(int x, int y, int w, int h) {
        // Uses ViewBounds' touch offset where contains uses a widget's own offset.
        int tx = pointerX + ViewBounds.touchX;
        int ty = ViewBounds.touchY + pointerY;
        // Nothing is hit unless the pointer is pressed or just released.
        if (!pointerDown && !pointerReleased) return false;
        return tx >= x && tx <= x + w && ty >= y && ty <= y + h;
    }

    /** Shows a dialog with two buttons and makes it the active one. */
    public final void showLink(String openLabel, String closeLabel,
                                String url, String message) {
        dialog.show(message,
                new SoftKey(openLabel, this, 8881, url),
                null,
                new SoftKey(closeLabel, this, 8882, null));
        activeDialog = dialog;
    }

    /** Reverses the per-character XOR applied to stored strings. */
    private static String decodeString(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The key for char i is 118 + 25 * i, so i = 0 uses 118 and i = 1 uses 143; XOR with
            // the same key undoes itself, so applying this twice returns the input.
            cs[i] ^= 118 + i * 25;
        }
        return new String(cs);
    }

    /** Restores the prompts' input lengths and clears the active dialog. */
    public static void dismissDialog() {
        InputDialog.textField.setMaxLength(500);
        LoginForm.firstField.setMaxLength(500);
        LoginForm.secondField.setMaxLength(500);
        activeDialog = null;
    }

    /** Shows a message dialog with a single button placed near the bottom of the screen. */
    public static void showMessage(String text, int commandId) {
        dialog.show(text,
                null,
                new SoftKey(Settings.okLabel, instance, commandId, null,
                        screenWidth / 2 - 35, screenHeight - 50),
                null);
        activeDialog = dialog;
    }

    /** Checks whether the unshifted touch point falls inside a rectangle. */
    public static boolean hitTestRaw(int x, int y, int w, int h) {
        // Same inclusive edges as hitTest, but with no scroll offset.
        return (pointerDown || pointerReleased)
                && pointerX >= x && pointerX <= x + w
                && pointerY >= y && pointerY <= y + h;
    }

    // Asks for a new game: the next update runs load().
    public final void resetState() {
        // The next update sees ended and runs load.
        focused = false;
        ended = true;
    }

    /**
     * A press at (100, 100) dragged to (109, 105) is still a tap; a drag to (110, 100) ends it.
     */
    protected final void pointerDragged(int x, int y) {
        // Moves of 10 or more from the press point on either axis end the tap.
        if ((Math.abs(x - pressX) >= 10) || (Math.abs(y - pressY) >= 10)) {
            pointerTapped = false;
        }
        pointerX = x;
        pointerY = y;

        // ring of the last four touch points
        trailIndex++;
        // trailIndex advances before the write, so entries fill 1, 2, 3, 0.
        if (trailIndex > 3) {
            trailIndex = 0;
        }
        touchTrail[trailIndex] = new Viewport(x, y);
    }

    /**
     * Steps each busy slot one frame: slot 0 moves one pixel left, slot 1 one pixel right, and
     * both one pixel up, including on the step that frees the slot.
     */
    public final void advance() {
        if (hideButtons) {
            return;
        }

        for (int i = 0; i < 2; i++) {
            if (animFrame[i] == -1) {
                continue;
            }

            animFrame[i]++;
            if (animFrame[i] >= 5) {
                animFrame[i] = -1;
            }

            if (i == 0) {
                animX[i]--;
            } else {
                animX[i]++;
            }
            animY[i]--;
        }
    }

    /**
     * Side 1 uses slot 0 and any other side slot 1; returns false when the buttons are hidden or
     * the slot is still animating, otherwise starts it at frame 0 at the given point.
     */
    public final boolean claim(int side, int x, int y) {
        if (hideButtons) {
            return false;
        }
        int slot = (side == 1) ? 0 : 1;
        if (animFrame[slot] != -1) {
            return false;
        }
        animFrame[slot] = 0;

        animX[slot] = x;
        animY[slot] = y;

        return true;
    }

    /**
     * Clears only the held flags; keys, released and the pointer fields keep their values.
     */
    public static void resetPointer() {
        // held needs at least 14 entries.
        for (int i = 0; i < 14; i++) {
            held[i] = false;
        }
    }

    // Shows a dialog with an accept, a blank and a cancel key.
    public static void confirm(String message, int firstIndex, Object firstData, int secondIndex, Object secondData) {
        SoftKey first = new SoftKey(Settings.channel, instance, firstIndex, firstData);
        // Shares the first key's index and data and differs only by its empty label.
        SoftKey blank = new SoftKey("", instance, firstIndex, firstData);
        SoftKey second = new SoftKey(Settings.fallback, instance, secondIndex, secondData);
        dialog.show(message, first, blank, second);
        activeDialog = dialog;
    }

    // Counts down while running and stops once the counter drops below zero.
    public static void countdownTick() {
        // With countdown 2 and running, the calls leave 1, then 0, then -1, which stops it on the
        // third call.
        if (isRunning && --countdown < 0) {
            isRunning = false;
        }
    }

    public static void drawBackdrop(Painter g) {
        if (visible) {
            // flashes white for two out of every ten ticks
            if (ticks % 10 > 7) {
                g.setColor(0xFFFFFF);
            } else {
                g.setColor(0);
            }
            g.fillRect(0, 0, ViewBounds.width, ViewBounds.height);
        } else {
            g.setColor(0);
            g.fillRect(0, 0, ViewBounds.width, ViewBounds.height);
        }
    }

    /**
     * The background is a vertical strip of 16x16 frames; ticks % 3 picks the source y 0, 16 or
     * 32, so ticks 7 uses y 16, and anchor 3 centres the frame on the point.
     */
    public static void drawTile(int x, int y, Painter g) {
        if (background == null) return;
        int frame = ticks % 3;
        g.drawRegion(background, 0, frame << 4, 16, 16, 0, x, y, 3);
    }

    /**
     * Loads three frames and marks both static slots free with -1.
     */
    private static void loadAssets() {
        if (!assetsLoaded) {
            int i;
            frames = new Image[3];
            for (i = 0; i < 3; i++) {
                frames[i] = loadImage(decodeString("") + i + decodeString(""));
            }
            slotIds = new int[2];
            slotValues = new int[2];
            slotStates = new int[2];
            slotStates[1] = -1;
            slotStates[0] = -1;
        }
    }

    public static Image loadImage(String s) {
        Image image = null;
        try {
            // Every image is read from under "/x" followed by the painter's image directory.
            image = Image.createImage("/x" + Painter.imageDir + s);
        } catch (Exception ex) {
            // a missing image yields null
        }
        return image;
    }

    protected final void pointerPressed(int fscrX, int fscrY) {
        // The press starts a tap, stamps the time that elapsed reads and sets both the current and
        // the press point that pointerDragged measures from.
        pointerDown = true;
        pointerTapped = true;
        startTime = System.currentTimeMillis();
        pressX = pointerX = fscrX;
        pressY = pointerY = fscrY;
    }

    public static boolean isHit(int x, int y) {
        // Inclusive on every edge, with 30 extra pixels allowed below the bottom.
        return x >= ViewBounds.left
                && x <= (ViewBounds.left + ViewBounds.width)
                && y >= ViewBounds.top
                && y <= (ViewBounds.top + ViewBounds.height + 30);
    }

    // true once the pointer has been held long enough
    public static boolean elapsed() {
        // 800 ms after the last press.
        return System.currentTimeMillis() - startTime >= 800;
    }

    public final void draw(Painter painter) {
        if (!hideButtons) {
            for (int i = 0; i < 2; i++) {
                // A slot is drawn only while busy and while its point passes isHit, centred by
                // anchor 3.
                if (animFrame[i] != -1 && isHit(animX[i], animY[i])) {
                    painter.drawImage(frames2[i][animFrame[i]], animX[i], animY[i], 3);
                }
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        // Stamped for every key, typed or not.
        lastKeyTime = System.currentTimeMillis();
        // remember digits, letters, newline, backspace, carriage return and space as typed text
        if ((keyCode >= 48 && keyCode <= 57) || (keyCode >= 65 && keyCode <= 122) || keyCode == 10 || keyCode == 8 || keyCode == 13 || keyCode == 32)
            lastTypedKey = keyCode;
        if (activeDialog != null) {
            activeDialog.onKey(keyCode);
            // The dialog consumes the key, so typed text survives only when no dialog is open.
            // With a dialog it is reset to 0, even if it was just recorded above.
            lastTypedKey = 0;
        } else {
            // With no dialog, a screen must be shown.
            currentScreen.handleKey(keyCode);
            // The digit keys 1 to 6 and 8 are gated, but the direction and select codes set the
            // same slots without the gate: -1 on a menu sets slot 2, while '2' there sets nothing.
            switch (keyCode) {
                default:
                    break;
                case Canvas.KEY_STAR:
                    held[10] = true;
                    keys[10] = true;
                    break;

                case Canvas.KEY_POUND:
                    held[11] = true;
                    keys[11] = true;
                    break;

                case Canvas.KEY_NUM0:
                    held[0] = true;
                    keys[0] = true;
                    break;

                case Canvas.KEY_NUM1:
                    // Keys 1 and 3 count only on the play screen, with input enabled and the game
                    // not busy. Keys 2, 4, 5, 6 and 8 also need movement unlocked. Keys 0, 7, 9,
                    // '*' and '#' have no gate.
                    if(currentScreen == playScreen && enabled && !busy) {
                        held[1] = true;
                        keys[1] = true;
                    }
                    break;
                case Canvas.KEY_NUM2:
                    if(currentScreen == playScreen && enabled && !busy && !PlayScreen.moveLocked) {
                        held[2] = true;
                        keys[2] = true;
                    }
                    break;

                case Canvas.KEY_NUM3:
                    if(currentScreen == playScreen && enabled && !busy) {
                        held[3] = true;
                        keys[3] = true;
                    }
                    break;
                case Canvas.KEY_NUM4:
                    if(currentScreen == playScreen && enabled && !busy && !PlayScreen.moveLocked) {
                        held[4] = true;
                        keys[4] = true;
                    }
                    break;
                case Canvas.KEY_NUM5:
                    if(currentScreen == playScreen && enabled && !busy && !PlayScreen.moveLocked) {
                        held[5] = true;
                        keys[5] = true;
                    }
                    break;
                case Canvas.KEY_NUM6:
                    if(currentScreen == playScreen && enabled && !busy && !PlayScreen.moveLocked) {
                        held[6] = true;
                        keys[6] = true;
                    }
                    break;

                case Canvas.KEY_NUM7:
                    held[7] = true;
                    keys[7] = true;
                    break;
                case Canvas.KEY_NUM8:
                    if(currentScreen == playScreen && enabled && !busy && !PlayScreen.moveLocked) {
                        held[8] = true;
                        keys[8] = true;
                    }
                    break;
                case Canvas.KEY_NUM9:
                    held[9] = true;
                    keys[9] = true;
                    break;

                // -4 sets slot 6, -3 slot 4, -1 or -38 slot 2, and -2 or -39 slot 8.
                case -4:
                    held[6] = true;
                    keys[6] = true;
                    break;

                case -38:
                case -1:
                    held[2] = true;
                    keys[2] = true;
                    break;

                case -39:
                case -2:
                    held[8] = true;
                    keys[8] = true;
                    break;

                case -3:
                    held[4] = true;
                    keys[4] = true;
                    break;

                // -6 or -21 sets soft key slot 12; -7 or -22 sets slot 13.
                case -6:
                case -21:
                    held[12] = true;
                    keys[12] = true;
                    break;
                case -7:
                case -22:
                    held[13] = true;
                    keys[13] = true;
                    break;

                // The select code and newline both act as key 5.
                case -5:
                case 10: // '\n'
                    held[5] = true;
                    keys[5] = true;                    
                    break;
            }
        }
    }

    // Clears the held flag of a released key and, for most keys, marks it as released.
    protected final void keyReleased(int keyCode) {
        // Zeroed on every release, including codes the switch does not handle.
        actionCount = 0;

        switch (keyCode) {

            case Canvas.KEY_NUM0:
                held[0] = false;
                released[0] = true;
                break;

            case Canvas.KEY_NUM1:
                // Off the play screen, with input disabled or while busy, releasing 1 to 6 or 8
                // leaves both flags as they were.
                if (currentScreen == playScreen && enabled && !busy) {
                    held[1] = false;
                    released[1] = true;
                }
                break;

            case Canvas.KEY_NUM2:
                if (currentScreen == playScreen && enabled && !busy) {
                    held[2] = false;
                    released[2] = true;
                }
                break;

            case Canvas.KEY_NUM3:
                if (currentScreen == playScreen && enabled && !busy) {
                    held[3] = false;
                    released[3] = true;
                }
                break;

            case Canvas.KEY_NUM4:
                if (currentScreen == playScreen && enabled && !busy) {
                    held[4] = false;
                    released[4] = true;
                }
                break;

            case Canvas.KEY_NUM5:
                if (currentScreen == playScreen && enabled && !busy) {
                    held[5] = false;
                    released[5] = true;
                }
                break;

            case Canvas.KEY_NUM6:
                if (currentScreen == playScreen && enabled && !busy) {
                    held[6] = false;
                    released[6] = true;
                }
                break;

            case Canvas.KEY_NUM7:
                held[7] = false;
                released[7] = true;
                break;

            case Canvas.KEY_NUM8:
                if (currentScreen == playScreen && enabled && !busy) {
                    held[8] = false;
                    released[8] = true;
                }
                break;

            case Canvas.KEY_NUM9:
                held[9] = false;
                released[9] = true;
                break;

            case Canvas.KEY_POUND:
                held[11] = false;
                released[11] = true;
                break;

            case Canvas.KEY_STAR:
                held[10] = false;
                released[10] = true;
                break;

            // The direction codes only clear held and set no released flag, unlike the digits for
            // the same slots.
            case -38:
            case -1:
                held[2] = false;
                break;

            case -39:
            case -2:
                held[8] = false;
                break;

            case -4:
                held[6] = false;
                break;

            case -5:
            case 10:
                held[5] = false;
                released[5] = true;
                break;

            case -3:
                held[4] = false;
                break;

            case -22:
            case -7:
                held[13] = false;
                released[13] = true;
                break;

            case -21:
            case -6:
                held[12] = false;
                released[12] = true;
                break;

            default:
                break;
        }
    }

    // Runs once per tick: drives the timers and the current screen, then repaints the canvas.
    public final void update() {
        // While the countdown runs, the idle check below is skipped.
        if (closeCountdown > 0) {
            long now = System.currentTimeMillis();
            lastUpdateTime = now;
            // One step per full second: with lastTickTime 0 and now 999 nothing happens; at 1000
            // the count drops and lastTickTime becomes 1000.
            if (now - lastTickTime >= 1000L) {
                closeCountdown--;
                if (closeCountdown == 0) SocketClient.getInstance().close();
                lastTickTime = lastUpdateTime;
            }
        } else if (SocketClient.getInstance().connected &&
                   System.currentTimeMillis() - SocketClient.getLastReceiveTime(SocketClient.getInstance()) > 300000L) {
            SocketClient.getInstance().close();
        }
        long now;
        // The !pulse guard forces a false tick after each pulse, so the flag stays true for
        // one tick only; the now set here is reused below.
        if (((now = System.currentTimeMillis()) - lastPulse) >= 780L && !pulse) {
            lastPulse = now;
            pulse = true;
        } else pulse = false;
        if (now - lastSlowPulse >= 7800L && !slowPulse) {
            lastSlowPulse = now;
            slowPulse = true;
        } else slowPulse = false;
        // Stops at 0 and never goes negative here.
        if (frameCountdown > 0) --frameCountdown;
        if (++ticks > 10000) ticks = 0;
        if (currentScreen != null) {

            // An open dialog stalls the popup menu.
            if (activeDialog != null) {
                activeDialog.process();
            } else if (PopupMenu.getInstance().visible) {
                PopupMenu.getInstance().advance();
                PopupMenu.getInstance().apply();
            }
            // With input blocked, the screen still updates but does not read keys.
            if (!inputBlocked) currentScreen.handleInput();
            currentScreen.update();
        }
        long nowMs = System.currentTimeMillis();
        // Fires once on the first update after dueTime; armed is cleared before put runs, so a put
        // that arms a new alarm keeps it, and ids of 0 or less are dropped.
        if (Alarm.armed && nowMs > Alarm.dueTime) {
            Alarm.armed = false;
            try {
                if (Alarm.eventId > 0)
                    getInstance().put(Alarm.eventId, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Scene items run every tick, after the screen.
        SceneItem.runAll();
        // A new game requested by resetState starts here, after this tick's screen work.
        if (ended) load();
        // serviceRepaints makes the paint happen before update returns.
        MainCanvas.getInstance().repaint();
        MainCanvas.getInstance().serviceRepaints();
    }

    // Resets the shared static state to its defaults.
    public static void clears() {
        // Unlike initState, which makes fresh arrays and a new dialog and painter, this leaves the
        // arrays, dialog, painter and instance null.
        liteMode = false;
        running = false;
        paused = false;
        soundOn = false;
        vibrationOn = false;
        showSoftButtons = false;
        hasPointer = false;
        wideScreen = false;
        narrowScreen = false;
        largeTouchScreen = false;
        gameState = 0;
        knownPlatform = false;
        screenWidth = 0;
        screenHeight = 0;
        centerX = 0;
        centerY = 0;
        instance = null;
        currentScreen = null;
        startScreen = null;
        previousScreen = null;
        languageScreen = null;
        emptyScreen = null;
        playScreen = null;
        loginScreen = null;
        startMenu = null;
        menuController = null;
        hud = null;
        dialog = null;
        activeDialog = null;
        painter = null;
        busy = false;
        focused = false;
        enabled = false;
        shuffle = false;
        lockOut = false;
        // Arrays become null rather than empty, so code using keys, held or released after this
        // call must allocate them or check for null first.
        keys = null;
        held = null;
        released = null;
        currentIndex = 0;
        counter = 0;
        icons = null;
        selection = 0;
        lastTime = 0L;
        loaded = false;
        dirty = false;
        savedIndex = 0;
        inputBlocked = false;
        actionCount = 0;
        lastTypedKey = 0;
        lastKeyTime = 0L;
        pointerDown = false;
        pointerTapped = false;
        pointerReleased = false;
        pointerX = 0;
        pointerY = 0;
        pressX = 0;
        pressY = 0;
        startTime = 0L;
        trailIndex = 0;
        touchTrail = null;
        slotIds = null;
        slotValues = null;
        slotStates = null;
        frames2 = null;
        frames = null;
        background = null;
        backgroundImage = null;
        softButtonImages = null;
        highlightedButton = null;
        shadedButton = null;
        assetsLoaded = false;
        hideButtons = false;
        visible = false;
        closeCountdown = 0;
        lastTickTime = 0L;
        lastUpdateTime = 0L;
        ticks = 0;
        countdown = 0;
        pulse = false;
        slowPulse = false;
        lastPulse = 0L;
        lastSlowPulse = 0L;
        isRunning = false;
        frameCountdown = 0;
    }

    // Dispatches a UI command by its id; the payload type depends on the command.
    public final void put(int messageType, Object payload) {
        // Each handled case returns; an unknown id falls to the default and does nothing.
        switch (messageType) {
            // 1608 and 16081 send the same login with a last argument of 0 and 1.
            case 1608:
                Service.getInstance().login(LoginForm.firstField.getText(),
                        LoginForm.secondField.getText(),
                        (byte) 0);
                dismissDialog();
                return;
            case 1700:
                // Sends request 100 with the prompt's text and the view's selected key.
                Service.getInstance().sendRequest((short) 100,
                        InputDialog.textField.getText(),
                        GameView.selectedKey);
                dismissDialog();
                return;
            case 8881:
                Util.openUrl((String) payload);
                // Clearing activeDialog closes the prompt that produced this command. 8882 does
                // only that and is the cancel id of the confirm dialog in 88839.
                activeDialog = null;
                return;
            case 8882:
                activeDialog = null;
                return;
            case 8883:
                {
                    // Element 0 is the Short and element 1 the source string, in the order
                    // showNote adds them.
                    short shortValue = (Short) ((Vector) payload).elementAt(0);
                    // the note box that fired this closes; the text box opens in its place
                    activeDialog = null;
                    Util.showText((String) ((Vector) payload).elementAt(1), shortValue);
                    return;
                }
            case 8884:
                // Closes the prompt before opening the main menu.
                dismissDialog();
                MainMenu.open();
                return;
            case 8885:
                // Ends the MIDlet.
                AppMidlet.instance.notifyDestroyed();
                return;
            case 8887:
                {
                    dismissDialog();
                    int intValue = (Integer) payload;
                    Service.getInstance().selectOption(intValue);
                    return;
                }
            case 8888:
                {
                    int intValue = (Integer) payload;
                    // The choice is sent before the dialog closes, unlike 8887, which closes it
                    // first.
                    Service.getInstance().chooseItem(intValue);
                    dismissDialog();
                    return;
                }
            case 8889:
                {
                    String s = (String) payload;
                    dismissDialog();
                    Service.getInstance().search(s);
                    return;
                }
            case 8890:
                dismissDialog();
                Service.getInstance().selectMode((Integer) payload);
                return;
            case 16081:
                Service.getInstance().login(LoginForm.firstField.getText(),
                        LoginForm.secondField.getText(),
                        (byte) 1);
                dismissDialog();
                return;
            case 88810:
                {
                    int intValue = (Integer) payload;
                    dismissDialog();
                    Service.getInstance().selectTarget(intValue);
                    return;
                }
            case 88811:
                dismissDialog();
                Service.getInstance().cancel();
                return;
            case 88812:
                {
                    Player player = (Player) payload;
                    dismissDialog();
                    Service.getInstance().inviteFriend(player.charId);
                    return;
                }
            case 88813:
                {
                    dismissDialog();
                    LabelEntry[] entries = (LabelEntry[]) payload;
                    Service.getInstance().setEntries(entries);
                    return;
                }
            case 88814:
                {
                    LabelEntry[] entries = (LabelEntry[]) payload;
                    dismissDialog();
                    Service.getInstance().showEntries(entries);
                    return;
                }
            case 88815:
                {
                    // Makes sure the view exists before it is reset.
                    GameView.getInstance();
                    GameView.reset();
                    return;
                }
            case 88816:
                Service.getInstance().register(LoginForm.firstField.getText(),
                        LoginForm.secondField.getText());
                dismissDialog();
                return;
            case 88817:
                // With no target, the action goes with target id 0 and the menu's selected index.
                if (Player.current().target != null) {
                    Service.getInstance().requestAction(Player.current().target.info.id,
                            PopupMenu.selectedIndex,
                            0);
                    return;
                }
                Service.getInstance().requestAction(0,
                        PopupMenu.selectedIndex,
                        0);
                return;
            case 88818:
                {
                    short shortValue = (Short) payload;
                    Service.getInstance().rename(shortValue,
                            InputDialog.textField.getText());
                    dismissDialog();
                    return;
                }
            case 88819:
                {
                    short shortValue = (Short) payload;
                    Service.getInstance().useItem(shortValue);
                    GameView.getInstance().update();
                    return;
                }
            case 88820:
                {
                    // The first entry is skipped: {"x", "A", "B"} makes two menu keys A and B,
                    // each posting 88821 with the same selected index, while one entry or none
                    // sends the action at once.
                    String[] ss = (String[]) payload;
                    if (Player.current().target == null) {
                        return;
                    }
                    Integer integer = new Integer(PopupMenu.selectedIndex);
                    if (ss.length <= 1) {
                        TextBubble.create("",
                                1,
                                Player.current().target);
                        Service.getInstance().requestAction(Player.current().target.info.id,
                                integer.intValue(), 0);
                        return;
                    }
                    // One menu command per option after the first entry.
                    Vector list = new Vector();
                    for (int i1 = 0; i1 < ss.length - 1; i1++) {
                        list.addElement(new SoftKey(ss[i1 + 1],
                                instance,
                                88821, integer));
                    }
                    PopupMenu.show(list);
                    return;
                }
            case 88821:
                {
                    // The payload is the index chosen in the first menu, and the popup's current
                    // selection is the second choice.
                    int intValue = (Integer) payload;
                    TextBubble.create("",
                            1,
                            Player.current().target);
                    Service.getInstance().requestAction(Player.current().target.info.id,
                            intValue,
                            PopupMenu.selectedIndex);
                    return;
                }
            case 88822:
                {
                    TextBubble.create("",
                            1,
                            Player.current().target);
                    Service.getInstance().requestAction(Player.current().target.info.id,
                            PopupMenu.selectedIndex,
                            0);
                    return;
                }
            case 88823:
                // Codes 88823 to 88828 each show one fixed text in an alert.
                postAlert(Settings.helpText);
                return;
            case 88824:
                postAlert(Settings.aboutText);
                return;
            case 88825:
                postAlert(Settings.rulesText);
                return;
            case 88826:
                postAlert(Settings.contactText);
                return;
            case 88827:
                postAlert(Settings.creditsText);
                return;
            case 88828:
                postAlert(Settings.versionText);
                return;
            case 88829:
                {
                    String s;
                    // Empty text returns with the prompt still open.
                    if ((s = InputDialog.textField.getText())
                            .equals("")) {
                        return;
                    }
                    // After sending, the sent notice takes the prompt's place as the active
                    // dialog.
                    Service.getInstance().sendText(s,
                            ((Integer) payload).intValue());
                    postNotice(Settings.sentText);
                    return;
                }
            case 88830:
                {
                    int intValue = (Integer) payload;
                    dismissDialog();
                    Service.getInstance().openPage(intValue);
                    return;
                }
            case 88831:
                {
                    int intValue = (Integer) payload;
                    dismissDialog();
                    Service.getInstance().closePage(intValue);
                    return;
                }
            case 88832:
                {
                    String s = InputDialog.textField.getText();
                    dismissDialog();
                    // Empty input only closes the prompt; nothing is submitted.
                    if (!s.equals("")) {
                        Service.getInstance().submitName(s);
                        return;
                    }
                    break;
                }
            case 88833:
                {
                    String s = InputDialog.textField.getText();
                    dismissDialog();
                    if (!s.equals("")) {
                        try {
                            int amount = Integer.parseInt(s);
                            // Accepts 0 through the current money, inclusive. With money 50, "50"
                            // deposits and "51" shows the range alert. Non-numeric input returns
                            // silently once the prompt is closed.
                            if (Player.current().money
                                    >= amount && amount >= 0) {
                                Service.getInstance().deposit(amount);
                                return;
                            }
                            Notice.show(Settings.amountOutOfRangeText,
                                    20,
                                    currentScreen);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    break;
                }
            case 88834:
                {
                    String s = InputDialog.textField.getText();
                    dismissDialog();
                    if (!s.equals("")) {
                        try {
                            int amount;
                            // Only positive amounts are withdrawn; 0, negatives and text that does
                            // not parse end silently.
                            if ((amount = Integer.parseInt(s)) <= 0) {
                                return;
                            }
                            Service.getInstance().withdraw(amount);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    break;
                }
            case 88835:
                {
                    // The payload is the item slot as a decimal string. Its parse is not inside
                    // a try; quantity text that does not parse counts as 0.
                    int slot = Integer.parseInt((String) payload);
                    int quantity;
                    try {
                        quantity = Integer.parseInt(InputDialog.textField.getText());
                    } catch (NumberFormatException e) {
                        quantity = 0;
                    }
                    activeDialog = null;
                    // Strictly below the quantity held: with 5 held, 1 to 4 drop the item and 5
                    // shows the alert.
                    if (quantity > 0 && quantity
                            < Player.current().items[slot].quantity) {
                        Service.getInstance().dropItem(slot,
                                quantity);
                        return;
                    }
                    postAlert(Settings.invalidQuantityText);
                    return;
                }
            case 88836:
                // The prompt takes six characters at most. Its OK command posts 888361 with a
                // null payload.
                InputDialog.textField.setMaxLength(6);
                InputDialog.show(Settings.codePromptText,
                        new SoftKey(Settings.okText,
                        instance,
                        888361, null), 1);
                return;
            case 88837:
                {
                    String s = InputDialog.textField.getText();
                    dismissDialog();
                    try {
                        // The text is trimmed before parsing; any failure ends silently after the
                        // prompt closes.
                        Service.getInstance().joinRoom(Integer.parseInt(s.trim()));
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            case 88838:
                {
                    String fromText = LoginForm.firstField.getText()
                            .trim();
                    String toText = LoginForm.secondField.getText()
                            .trim();
                    dismissDialog();
                    // Both fields need six characters after trimming and values of at least 99999:
                    // "099999" passes, "000001" shows the too-small alert and "12345" the
                    // too-short one.
                    if (fromText.length() >= 6 && toText.length() >= 6) {
                        try {
                            int from = Integer.parseInt(fromText);
                            int to = Integer.parseInt(toText);
                            if (from >= 99999 && to >= 99999) {
                                Service.getInstance().transfer(from,
                                        to);
                                return;
                            }
                            postAlert(Settings.tooSmallText);
                            return;
                        } catch (Exception e) {
                            postAlert(Settings.invalidNumberText);
                            return;
                        }
                    }
                    postAlert(Settings.tooShortText);
                    return;
                }
            case 88839:
                {
                    String s = InputDialog.textField.getText();
                    dismissDialog();
                    try {
                        // The parse only validates. The original string goes to the confirm
                        // dialog: accepting posts 888391, which parses it again, and cancelling
                        // posts 8882, which clears activeDialog.
                        Integer.parseInt(s);
                        confirm(Settings.confirmText,
                                888391, s, 8882, null);
                        return;
                    } catch (Exception e) {
                        Notice.show(Settings.notANumberText,
                                20,
                                currentScreen);
                        return;
                    }
                }
            case 88840:
                {
                    Player player = (Player) payload;
                    dismissDialog();
                    // Codes 88840 and 88841 read the character id of the Player payload to add or
                    // remove a friend.
                    Service.getInstance().addFriend(player.charId);
                    return;
                }
            case 88841:
                {
                    Player player = (Player) payload;
                    dismissDialog();
                    Service.getInstance().removeFriend(player.charId);
                    return;
                }
            case 88842:
                // Asks for the friend list without touching the dialog.
                Service.getInstance().listFriends();
                return;
            case 88843:
                {
                    String s = InputDialog.textField.getText();
                    dismissDialog();
                    // An empty name shows an alert instead of searching.
                    if (s.equals("")) {
                        postAlert(Settings.emptyNameText);
                        return;
                    }
                    Service.getInstance().findPlayer(s);
                    return;
                }
            case 888181:
                {
                    short shortValue = (Short) payload;
                    // The payload is the Short id the note goes to, and the text comes from the
                    // prompt.
                    Service.getInstance().sendNote(shortValue,
                            InputDialog.textField.getText());
                    dismissDialog();
                    return;
                }
            case 888361:
                {
                    String s = InputDialog.textField.getText();
                    dismissDialog();
                    // The prompt from 88836 holds six characters at most, so only six-character
                    // text gets past this test: "12345" shows the too-short alert and "12a456" the
                    // invalid-number one.
                    if (s.length() >= 6 && !s.equals("")) {
                        try {
                            Service.getInstance().verifyCode(Integer.parseInt(s));
                            return;
                        } catch (Exception e) {
                            postAlert(Settings.invalidNumberText);
                            return;
                        }
                    }
                    postAlert(Settings.tooShortText);
                    return;
                }
            case 888391:
                try {
                    dismissDialog();
                    // The dialog closes before the parse, so it closes even when the payload is
                    // not a number.
                    int parseInt = Integer.parseInt((String) payload);
                    Service.getInstance().confirmCode(parseInt);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                break;
        }
    }
}
