/*
 * Keeps one static running flag, which class initialization sets to true through start; stop and
 * clears both set it back to false.
 */
package app.ui9;

public final class AnimationTimer
{
    public static boolean running;

    static {
        Static.regClass(62);
        cinitclone();
    }

    public static void cinitclone() {
        ClassInit.step(18);
        start();
    }

    public static void stop()
    {
        running = false;
    }

    public static void start()
    {
        running = true;
    }

    public static void clears()
    {
        running = false;
    }
}
