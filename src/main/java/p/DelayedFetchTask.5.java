package p;
import javax.microedition.lcdui.Image;

public final class DelayedFetchTask extends ScreenBase implements ObjectSink {

	public static int indexTable;
	
	private static Image logoImage;
	
	public static boolean index;

	public static boolean StringConstants;

	public static boolean dirty2;

	public static boolean dirty3;

	public static boolean enabled2;

	public static int count;
	
	private int[] pixels;
	private boolean loaded;

	public final void load() {
		loaded = false;
		Controller.halt();
		try {
			Level.unload();
			World.clearEntities();
			World.clearEffects();
			resetState();
			Hud.reset();
			World.setActive(true);
			World.energy = 100;
			byte difficulty = Settings.difficulty;

			World.enemies.removeAllElements();
			World.bullets.removeAllElements();
			World.items.removeAllElements();
			World.particles.removeAllElements();

			Level.current = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Hit test: the pointer position, shifted by the widget's offset, lies inside the rectangle
	public static boolean contains(int x, int y, int width, int height, Widget item) {
		
		int _x = count + item.x;
		int _y = item.y + indexTable;
		
		return (dirty3 || enabled2)
			   && _x >= x && _x <= x + width
			   && _y >= y && _y <= y + height;
	}

	public static void setup() {
		
		popup.duration = 500;
		popup.show(localize(""),
				(SoftKey) null,
				(SoftKey) null,
				(SoftKey) null);
		activePopup = popup;

		popup.visible = true;
	}

	protected final void reset(int x, int y) {

		dirty3 = false;
		enabled2 = true;

		focus.selectedIndex = -1;
		count = x;
		indexTable = y;
	}
}
