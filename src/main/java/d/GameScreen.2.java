/*
 * Registers named groups of effect commands and runs a countdown that clears pageLoaded, both
 * through static state.
 */
package d;
import javax.microedition.lcdui.Image;

public final class GameScreen extends ScreenBase implements ObjectSink
{
    public static boolean enabled;
    public static boolean pageLoaded;
    public static boolean dirty3;
    public static boolean ready;
    public static int index;
    private static Image logoImage;
    private int[] level;

    public static void report(final String s, final int i, final Object o, final int j, final Object o2) {
        // Adds three EffectCommands under s that share effectFlag: two carry i and o (one has an
        // empty name), and the third carries j and o2.
        CommandDispatcher.addCommand(s, new EffectCommand(EffectRegistry.name, GameScreen.effectFlag, i, o), new EffectCommand("", GameScreen.effectFlag, i, o), new EffectCommand(EffectRegistry.name2, GameScreen.effectFlag, j, o2));
        GameScreen.lastCommandState = GameScreen.commandState;
    }
    
    // Counts the index down while pageLoaded is set and clears the flag once it runs out.
    public static void tick() {
        // Index drops only while pageLoaded is set; starting from 1, the flag clears on the second
        // tick, when index reaches -1.
        if (GameScreen.pageLoaded && --GameScreen.index < 0) {
            GameScreen.pageLoaded = false;
        }
    }
}
