package game;

import javax.microedition.lcdui.Image;

/**
 * The static block below runs once, when the class is first initialised, before any instance is
 * built.
 */
public final class SplashScreen extends GameCanvas implements ObjectSink {
    private TimedStore store;
    private TimedStore backupStore;
    private TimedStore pendingStore;
    private TimedStore lastStore;
    private static SplashScreen instance;
    private int frameIndex;
    private int frameCount;
    private int stateIndex;
    private int stateCount;
    private boolean finished = false;
    private boolean abandoned = false;
    private Particle particle;
    private Particle trailParticle;
    private Particle burstParticle;
    private Particle sparkParticle;
    public static int selectedIndex;
    public static Image buttonPrevPage;
    private int labelCount;
    private String[] labels;
    /**
     * Starts at -1, which matches no array index, until something is selected.
     */
    private int selection = -1;
    private int speed = 2;
    private int ticks = 0;
    private int offsetY = -40;
    private int direction = 1;
    public static boolean active;
    private String message = "";

    // Registers the class, then runs the static initialisation held in cinitclone()
    static {
        Static.regClass(34);
        cinitclone();
    }
}
