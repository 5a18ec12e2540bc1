package app;

/**
 * Two-field prompt: a title, two input fields (a name and a password, or two numbers) and an OK
 * key; the right key cancels.
 */
public final class LoginForm extends MessageBox {
    public static InputField firstField = new InputField();
    public static InputField secondField = new InputField();
    private static LoginForm instance = new LoginForm();
    /**
     * The field that gets ticks and keys; only its focused flag is set.
     */
    private static InputField focus = firstField;

    public static void show(String title, SoftKey ok, int mode) {
        InputField[] fields = {firstField, secondField};
        for (int i = 0; i < 2; i++) {
            fields[i].setMode(mode);
            fields[i].setInput("");
            fields[i].x = 20;
            fields[i].width = Game.screenWidth - 40;
            fields[i].height = GameCanvas.labelHeight + 2;
            // Only the first field starts focused, and focus is reset to it.
            fields[i].focused = i == 0;
        }
        focus = firstField;
        // No delete key is passed, so deleting goes through the fields' own key codes.
        instance.show(title, ok, null, new SoftKey(Settings.cancel, Game.instance, 8882, null));
        Game.activeDialog = instance;
    }

    protected void drawContent(Painter painter, int y) {
        firstField.y = y;
        secondField.y = y + firstField.height + 6;
        firstField.paint(painter);
        secondField.paint(painter);
    }

    protected int contentHeight() {
        // Each field takes its height plus 6 pixels of gap.
        return 2 * (firstField.height + 6);
    }

    public void process() {
        focus.tick();
        super.process();
    }

    // The up and down keys move between the fields; the others go to the focused one.
    public void onKey(int keyCode) {
        // -1 and -2 both toggle between the two fields, so up and down act alike.
        if (keyCode == -1 || keyCode == -2) {
            focus.focused = false;
            focus = focus == firstField ? secondField : firstField;
            focus.focused = true;
        } else if (focus.keyPressed(keyCode)) {
            super.onKey(keyCode);
        }
    }
}
