/*
 * Runs a four-option menu. Up and down keys move a wrapping highlight and at once make the
 * highlighted option the only active one, setting nextScene to its target. A pointer press only
 * moves the highlight to the option it hits, and activation waits for the next key press. Options
 * 2 and 3 are activated or hit-tested only while moreOptionsEnabled is set.
 */
package c;

public final class SplashScreen extends GameCanvas implements Screen {
    // index of the highlighted option, 0..3
    private int selection;

    private boolean toggled = false;

    // options 2 and 3 can only be chosen while this is set
    private boolean moreOptionsEnabled = false;

    public final void update() {
        // keys[2] wins when both keys are held; it wraps 0 to 3, and keys[8] wraps 3 to 0.
        if (clock.keys[2]) {
            this.selection--;
            if (this.selection < 0) {
                this.selection = 3;
            }
        } else if (clock.keys[8]) {
            this.selection++;
            if (this.selection > 3) {
                this.selection = 0;
            }
        }
        if (clock.keys[2] || clock.keys[8]) {
            clock.playTick();
            // This runs after the move, so the newly highlighted option is the one activated.
            if (this.selection==1) {
                eventSink.active = false;
                splashScreen.active = true;
                command2.active = false;
                exitWatchdog.active = false;
                nextScene = splashScreen.targetScene;
            }
            else if (this.selection==0) {
                eventSink.active = true;
                splashScreen.active = false;
                command2.active = false;
                exitWatchdog.active = false;
                nextScene = eventSink.targetScene;
            } else {
                // With moreOptionsEnabled off, selection 2 or 3 only clears the first two options
                // and leaves command2, exitWatchdog and nextScene unchanged.
                eventSink.active = false;
                splashScreen.active = false;
                if (this.moreOptionsEnabled) {
                    if (this.selection==2) {
                        command2.active = true;
                        exitWatchdog.active = false;
                        nextScene = command2.targetScene;
                    }
                    else if (this.selection==3) {
                        exitWatchdog.active = true;
                        command2.active = false;
                        nextScene = exitWatchdog.targetScene;
                    }
                }
            }
        }
        // pointer press: select the option under the pointer
        if (clock.pointerPressed) {
            if (clock.isSoundOn(eventSink.x, eventSink.y, eventSink.width, eventSink.height)) {
                this.selection = 0;
            } else if (clock.isSoundOn(splashScreen.x, splashScreen.y, splashScreen.width, splashScreen.height)) {
                this.selection = 1;
            } else {
                if (this.moreOptionsEnabled) {
                    if (clock.isSoundOn(command2.x, command2.y, command2.width, command2.height)) {
                        this.selection = 2;
                    } else if (clock.isSoundOn(exitWatchdog.x, exitWatchdog.y, exitWatchdog.width, exitWatchdog.height)) {
                        this.selection = 3;
                    }
                } else if (clock.isSoundOn(eventSink.x - 20, clock.menuY + 40, 80, 20)) {
                    this.toggled = !this.toggled;
                }
            }
        }
        // This runs every frame, whether or not a key or a press was handled.
        super.update();
        clock.playTick();
    }
}
