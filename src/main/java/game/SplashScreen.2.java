package game;

public final class SplashScreen extends GameScreen implements ScreenListener {
    private int mode;
    private int scrollY;
    private int scrollTarget;
    private boolean highlighted = false;
    private boolean editing = false;
    private String[] creditLines;
    private int creditIndex = -1;
    private int logoAcceleration = 2;
    private int logoSpeed = 0;
    private int logoY = -40;
    private int logoDirection = 1;
    public static boolean visible;

    public final void update() {
        // Wraps to 100 after passing three display widths plus 100.
        if (++Ticker.position > Display.width * 3 + 100) {
            Ticker.position = 100;
        }

        Background.update();
        Animations.update();

        if (this.editing) {
            InputField.update();
            Caret.update();
        }

        // ease the scroll position halfway towards its target each frame
        if (this.scrollTarget != this.scrollY) {
            this.scrollY += this.scrollTarget - this.scrollY >> 1;
        }

        if (Display.dialogOpen) {
            // With a dialog open no panel is active; previousPanel records which to restore.
            activePanel = null;
            if (this.editing) {
                previousPanel = inputPanel;
            } else {
                previousPanel = mainPanel;
            }
        } else if (this.editing) {
            activePanel = inputPanel;
        } else if (this.mode == 2) {
            activePanel = optionsPanel;
            if (this.highlighted) {
                activePanel.caption = Texts.captionHighlighted;
            } else {
                activePanel.caption = Texts.captionNormal;
            }
        } else {
            activePanel = mainPanel;
        }

        // bouncing logo: speed changes by the acceleration, direction flips at the turning points
        if (this.logoSpeed >= 0) {
            // Speed can turn negative only through the damping below, which stops the bounce.
            this.logoY += this.logoDirection * this.logoSpeed;
            this.logoSpeed += this.logoDirection * this.logoAcceleration;
            if (this.logoSpeed <= 0) {
                this.logoDirection = -this.logoDirection;
            }
            if (this.logoY > 0) {
                this.logoDirection = -this.logoDirection;
                // This damps each bounce: from -40 the logo reaches y 2 with speed 14, cut to 10,
                // so it climbs back only to -28.
                this.logoSpeed -= 2 * this.logoAcceleration;
            }
        }

        // show the next credit entry every 100 frames
        if (this.creditIndex >= 0 && Display.frameCount % 100 == 0) {
            // A creditIndex of -1 keeps credits off; after the last entry they restart at the
            // first.
            this.creditIndex++;
            if (this.creditIndex >= Texts.credits.length) {
                this.creditIndex = 0;
            }
            this.creditLines = Fonts.main.wrap(Texts.credits[this.creditIndex], Display.width - 40);
        }
    }
}
