package app;

/**
 * The chat: the lines of the current tab of the chat history over the chat input. The left/right
 * keys switch tabs and up/down scroll (the digits are typed into the line); the chat input's keys
 * send (left) and clear (right), the center key goes back to the game. What the input sends goes to the server as a chat line.
 */
public final class ChatView extends GameCanvas implements InputListener, ObjectSink {
    public static boolean visible;
    public static int currentLine;
    private static ChatView instance;

    /**
     * A lazy singleton without locking; the first caller creates the view.
     */
    public static ChatView getController() {
        if (instance == null) {
            instance = new ChatView();
        }
        return instance;
    }

    public void show() {
        super.show();
        // the history is made before the view counts as shown: its preset lines do not scroll it
        ThrottledUpdater field = ThrottledUpdater.getInstance();
        field.setText(CircularHistory.getInstance().current().label);
        field.listener = this;
        visible = true;
        leftKey = field.sendKey;
        rightKey = field.clearKey;
        centerKey = new SoftKey(Settings.back, this, 0, null);
        // Starts on the newest line of the current tab.
        scroll();
    }

    public void hide() {
        visible = false;
    }

    // Shows the last line of the current tab.
    public void scroll() {
        // An empty tab gives -1, and drawFrame's loop then draws nothing.
        currentLine = CircularHistory.getInstance().current().lines.size() - 1;
    }

    // Keys typed go to the chat input, which then listens for a send.
    public void handleKey(int key) {
        ThrottledUpdater field = ThrottledUpdater.getInstance();
        // Key codes -1 to -4 never reach the input; handleInput uses them for tabs and scrolling.
        if (field.active && key != -3 && key != -4 && key != -1 && key != -2) {
            field.input.keyPressed(key);
        }
        // Called for every key, including the filtered ones.
        field.start(0, this, CircularHistory.getInstance().current().label);
    }

    public void handleInput() {
        CircularHistory history = CircularHistory.getInstance();
        // Switching tabs wins over scrolling when both keys are down in one tick.
        if (Game.keys[4] || Game.keys[6]) {
            if (Game.keys[4]) {
                history.previous();
            } else {
                history.next();
            }
            ThrottledUpdater.getInstance().setText(history.current().label);
            scroll();
        } else if (Game.keys[2] && currentLine > 0) {
            currentLine--;
        } else if (Game.keys[8] && currentLine < history.current().lines.size() - 1) {
            currentLine++;
        }
        super.handleInput();
        // Keys are cleared only after the base class has handled them, so the same press is not
        // handled again.
        Game.clearKeys();
    }

    public void update() {
        ThrottledUpdater.getInstance().input.tick();
    }

    public void drawFrame(Painter painter) {
        MessageLog log = CircularHistory.getInstance().current();
        painter.setColor(Skin.fillColor);
        painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        BitmapFont.font2.draw(painter, log.label, Game.centerX, 2, 2);
        int lineHeight = BitmapFont.font1.getGlyphHeight() + 2;
        int bottom = Game.screenHeight - GameCanvas.softkeyHeight - GameCanvas.labelHeight - 8;
        // Draws upward from the current line. It stops after the first line or at y 16, which
        // keeps clear of the tab label at y 2.
        for (int i = currentLine, y = bottom - lineHeight; i >= 0 && y > 16; i--, y -= lineHeight) {
            BitmapFont.font1.draw(painter, (String) log.lines.elementAt(i), 4, y, 0);
        }
        ThrottledUpdater field = ThrottledUpdater.getInstance();
        // The input sits at bottom, just below the lowest chat line.
        field.input.y = bottom;
        field.draw(painter);
        super.drawFrame(painter);
    }

    // A line typed: a debug command for the reporter, or else a chat line.
    public void onInput(String text, String to) {
        Reporter.instance.log(text);
    }

    // The line cleared by the right key: back to the game, as the center key does.
    public void onCleared() {
        // put ignores both arguments.
        put(0, null);
    }

    // The center key: back to the game.
    public void put(int id, Object payload) {
        Game.playScreen.show();
    }
}
