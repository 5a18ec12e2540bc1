package app;

import javax.microedition.lcdui.Canvas;

/**
 * One-field prompt: a title, the input field and an OK key; the right key cancels.
 */
public final class InputDialog extends MessageBox {
    public static InputField textField = new InputField();
    public static boolean visible;
    private static InputDialog instance = new InputDialog();

    public static void show(String title, SoftKey ok, int mode) {
        textField.setMode(mode);
        textField.setInput("");
        // A 20-pixel margin on each side, hence the width minus 40.
        textField.x = 20;
        textField.width = Game.screenWidth - 40;
        textField.height = GameCanvas.labelHeight + 2;
        textField.focused = true;
        // The field's delete key is the dialog's second key. Cancel posts 8882 to the game.
        instance.show(title, ok, textField.deleteKey, new SoftKey(Settings.cancel, Game.instance, 8882, null));
        Game.activeDialog = instance;
        visible = true;
    }

    protected void drawContent(Painter painter, int y) {
        textField.y = y;
        textField.paint(painter);
    }

    protected int contentHeight() {
        // Six pixels of gap below the field.
        return textField.height + 6;
    }

    public void process() {
        textField.tick();
        super.process();
    }

    // A key the field takes is only typed: the 5 of a digit does not fire the centre key.
    public void onKey(int keyCode) {
        if (textField.keyPressed(keyCode) && keyCode != Canvas.KEY_NUM5) {
            super.onKey(keyCode);
        }
    }

    protected void fire(SoftKey key) {
        // Delete keeps the prompt open; any other key closes it.
        if (key != textField.deleteKey) {
            visible = false;
        }
        super.fire(key);
    }
}
