package d;
import javax.microedition.lcdui.Image;

import lib.Canvas;

public final class GameScreen extends ScreenBase implements ObjectSink {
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
	public static boolean knownPlatform;
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;

	public GameScreen() {
		GameCanvas canvas;
		((Canvas) (canvas = GameCanvas.getInstance()))
				.setFullScreenMode(true);
		canvas.screen = this;
		screenWidth = canvas.getScreenWidth();
		screenHeight = canvas.getScreenHeight();
		centerX = screenWidth
				/ 2;
		centerY = screenHeight
				/ 2;
		// true when the platform property starts with the expected prefix
		knownPlatform = System.getProperty(decodeString(""))
				.indexOf(decodeString(""))
				== 0;
		hasPointer = ((Canvas) GameCanvas.instance)
				.hasPointerEvents();
		showSoftButtons = true;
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
		if ((stored = Settings.readInt(decodeString(""))) < 0) {
			Settings.savedIndex = 0;
		} else {
			Settings.savedIndex = stored;
		}
		Settings.load();
		renderer = new Renderer();
		// smaller line and item heights for short screens
		if (screenHeight <= 160) {
			TextRenderer.lineHeight = 15;
			Menu.itemHeight = 17;
		}
		instance = this;
		System.gc();
		textRenderer = new TextRenderer();
		Resources.load();
		if (!liteMode) {
			if (iconImages == null) {
				iconImages = new Image[2][5];
				for (int row = 0; row < 2; row++) {
					for (int col = 0; col < 5; col++) {
						iconImages[row][col] = loadImage(
								new StringBuffer()
										.append(decodeString(""))
										.append(row).append(col)
										.append(decodeString(""))
										.toString());
					}
				}
			}
			iconStates = new int[2];
			iconTimers = new int[2];
			iconIndices = new int[2];
			int[] indices = iconIndices;
			iconIndices[1] = -1;
			indices[0] = -1;
		}
		initLayout();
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
			highlightedButton = ImageFilter.highlight(softButtonImages[0]);
			shadedButton = ImageFilter.shade(softButtonImages[0]);
			ImageFilter.highlight(softButtonImages[1]);
			ImageFilter.shade(softButtonImages[1]);
		} else if (Settings.readInt(decodeString(""))
				== 1) {
			liteMode = true;
		}
		GameState.reset();
		Menu.init();
		inputHandler = new InputHandler();
	}

}
