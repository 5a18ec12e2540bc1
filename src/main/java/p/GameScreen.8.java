package p;

import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink
{
	public static int indexTable;
	
	public static boolean dirty3;

	private static Image logoImage;
	
	private int[] spriteSheet;

	// Sets the frame delay, loads the assets and marks them as loaded.
	public static void initialize()
	{
		AssetBase.frameDelay = 500;
		AssetBase.loadAssets(Resources.resourcePath, (AssetHandler) null, (AssetHandler) null, (AssetHandler) null);
		active = defaultSheet;
		// Set last, so loaded becomes true only after loading returns and active is assigned.
		AssetBase.loaded = true;
	}
}
