package app;

import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink
{
	public static boolean StringConstants;

	public static boolean keyPressedFlag = false;

	public static boolean enabled;

	/** Frame counter that drives the flashing and the tile animation. */
	public static int Sample;

	private static Image logoImage;

	private int [] ObjectSink;

	private static int [] SlotTableBase;
	private static int [] slotValues;
	private static int [] slotMarkers;
	private static Image [] frames;
	private static Image tileSheet;

	public static void drawLogo () {
		Dispatcher.getInstance().dispatch(Messages.primary, Messages.secondary);
	}

	/**
	 * Clears the screen in black; when enabled, it flashes white
	 * for two frames out of every ten.
	 */
	public static void drawFrame(final Painter g) {
	if (enabled) {
					if (Sample % 10 > 7) {
						g.setColor(0xFFFFFF);
					} else {
						g.setColor(0);
					};
						g.fillRect(0, 0, Background.width, Background.height);
					} else {
						g.setColor(0);
						g.fillRect(0, 0, Background.width, Background.height);
					};
				};

	/**
	 * The cycle is like this: <br>
	 * 1st frame -> 2nd frame -> 3rd frame -> 1st frame -> 2nd frame -> ...
	 */
	public static void drawTile(final int x, final int y, final Painter g) {
		if (tileSheet == null) return;
		final int slot = Sample % 3;
		// 16x16 cells stacked vertically in the sheet
		g.drawImage(tileSheet, 0, slot << 4, 16, 16, 0, x, y, 3);
			}

	private static void loadFrames() {
		if (!StringConstants){
				frames = new Image [3];
				for (int i = 0; i < 3; i++) {
					frames[i] = loadImage(new StringBuffer()
							.append(lookupString(""))
							.append(i)
							.append(lookupString(""))
							.toString());
				}
				SlotTableBase = new int[2];
				slotValues = new int[2];
				final int [] p = slotMarkers = new int[2];
				slotMarkers[1] = -1;
				p[0] = -1;
		}	
}
}
