/*
 * Runs one update step of a splash scene: it advances a wrapping frame counter, updates the clock
 * and audio, eases the scroll position, chooses a panel from the error, alternate and mode flags,
 * animates a bouncing hint and cycles hint text.
 */
package ui;

public final class SplashScreen extends Scene implements Drawable {

    private int mode;
    private int scrollY;
    private int scrollTarget;
    private boolean extrasEnabled = false;
    private boolean alternate = false;

    private String[] menuLines;

    private int textIndex = -1;

    // Bounce animation state for the hint text
    private int dropAcceleration = 2;
    private int dropSpeed = 0;
    private int dropOffset = -40;
    private int dropDirection = 1;

    public static boolean armadihidden;

    public final void tick() {
        // Wrapping back to 100 once past three screen widths plus 100 keeps the frame counter
        // bounded.
        if(++Timer.frames > Screen.width * 3 + 100) {
            Timer.frames = 100;
        }
        
        Clock.update();

        Audio.update();
        
        if(extrasEnabled) {
            Renderer.reset();
            Sprites.reset();
        }

        // Ease the scroll position halfway towards its target each tick
        if(scrollTarget != scrollY) {
            // Shifting the gap right by one halves it, so scrollY 0 with target 10 moves 5, then
            // 7, then 8.
            scrollY += ((scrollTarget - scrollY) >> 1);
        }
        
        if(Screen.error) {
            // On error no panel is shown; only the panel to switch to is chosen.
            panel = null;
            if(alternate) {
                nextPanel = alternatePanel;
            }
            else {
                nextPanel = mainPanel;
            }
        }
        else if(alternate) {
            panel = alternatePanel;
        }
        else if(mode == 2){
            panel = layoutPanel;
            if(extrasEnabled) {
                panel.title = Texts.extendedTitle;
            }
            else {
                panel.title = Texts.standardTitle;
            }
        }
        else {
            panel = mainPanel;
        }

        // Offset starts at -40 and speed grows by 2 each tick until offset passes 0, then
        // direction flips and speed drops by 4.
        if(dropSpeed >= 0) {
            dropOffset += dropDirection * dropSpeed;
            dropSpeed += dropDirection * dropAcceleration;
            if(dropSpeed <= 0) {
                dropDirection = -dropDirection;
            }
            if(dropOffset > 0) {
                dropDirection = -dropDirection;
                dropSpeed -= 2 * dropAcceleration;
            }
        }

        // Move on to the next hint every 100 ticks and wrap it to the screen width
        if(textIndex >= 0 && Screen.ticks % 100 == 0) {
            // An index of -1 turns hint cycling off; past the last hint it wraps to 0.
            textIndex++;
            if(textIndex >= Texts.hints.length) {
                textIndex = 0;
            }
            menuLines = Fonts.regular.wrapText(Texts.hints[textIndex], Screen.width - 40);
        }
        
    }

}
