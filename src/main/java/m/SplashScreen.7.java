package m;

public final class SplashScreen
        extends GameCanvas
        implements ObjectSink {

    private int selectedIndex;
    private boolean toggleState = false;
    private boolean extraItemsShown = false;


    /**
     * Handles menu input for one frame: key navigation first, then pointer taps, then the
     * inherited handling.
     */
    public final void zeroImpactHandler() {
        // keys 2 and 8 move the selection up and down, wrapping over four items
        if (Input.keyStates[2]) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = 3;
            }
        } else if (Input.keyStates[8]) {
            selectedIndex++;
            if (selectedIndex > 3) {
                selectedIndex = 0;
            }
        }

        if (Input.keyStates[2]
                || Input.keyStates[8]) {
            // The selected flags and selectedInfo change only on key navigation; a tap below
            // changes selectedIndex alone.
            Input.clearInput();
            if (selectedIndex == 1) {
                firstItem.selected = false;
                secondItem.selected = true;
                thirdItem.selected = false;
                fourthItem.selected = false;
                selectedInfo = secondItem.info;
            } else if (selectedIndex == 0) {
                firstItem.selected = true;
                secondItem.selected = false;
                thirdItem.selected = false;
                fourthItem.selected = false;
                selectedInfo = firstItem.info;
            } else {
                // At index 2 or 3 with the extra items hidden, both first items are deselected
                // while the third and fourth flags and selectedInfo keep their old values.
                firstItem.selected = false;
                secondItem.selected = false;
                // the third and fourth items are only selectable while they are shown
                if (extraItemsShown) {
                    if (selectedIndex == 2) {
                        thirdItem.selected = true;
                        fourthItem.selected = false;
                        selectedInfo = thirdItem.info;
                    } else if (selectedIndex == 3) {
                        fourthItem.selected = true;
                        thirdItem.selected = false;
                        selectedInfo = fourthItem.info;
                    }
                }
            }
        }

        if (Input.pointerTapped) {
            if (Input.isInside(firstItem.x, firstItem.y, firstItem.width, firstItem.height)) {
                selectedIndex = 0;
            } else if (Input.isInside(secondItem.x, secondItem.y, secondItem.width, secondItem.height)) {
                selectedIndex = 1;
            } else {
                if (extraItemsShown) {
                    if (Input.isInside(thirdItem.x, thirdItem.y, thirdItem.width, thirdItem.height)) {
                        selectedIndex = 2;
                    } else if (Input.isInside(fourthItem.x, fourthItem.y, fourthItem.width, fourthItem.height)) {
                        selectedIndex = 3;
                    }
                } else if (Input.isInside(firstItem.x - 20, Input.originY + 40, 80, 20)) {
                    toggleState = !toggleState;
                }
                selectedIndex = 2;
            }
        }
        super.zeroImpactHandler();
        // Runs after the inherited handler, so it still sees this frame's remaining input.
        Input.clearInput();
    }
}
