package m;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameCanvas implements ObjectSink {

    public static Image pageId;

    private boolean dirty3 = false;
    public static int stateFlag;

    // Vertical scroll offset
    private int scrollY;
    public final void prepare() {
        dirty3 = true;
        scrollY = -50;
        Screen.previous = Game.current;
        if (Game.state == 2) {
            Game.reset();
        } else {
            byte mode = Scheduler.mode;
            Game.reset();
        }

        super.refresh();

        if (Screen.labels != null) {
            Screen.labels = null;
        }

        if (Game.layer != null) {
            Game.layer = new Layer();
        }

        Game.enabled = false;

        spriteSheet = activeSheet = new SpriteSheet(transform(""), this, 20051, null);
    }


    // Decodes a string by XOR-ing each character with a position-dependent key
    private static String transform(String source) {
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (71 + i * 20));
        }
        return new String(chars);
    }


    public static void resetPage() {
        stateFlag = 0;
        pageId = Game.loadImage(transform(""));
    }
}
