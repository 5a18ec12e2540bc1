package app;

import java.util.Vector;

/**
 * Overlay command list over the current screen: keys 2/8 or a tap pick a row, the left key or 5
 * runs it, the right key closes the list.
 */
public final class PopupMenu implements ObjectSink {
    /**
     * Row height in pixels, used by draw, by advance and by the tap hit test.
     */
    public static int itemHeight = 22;
    public static int selectedIndex;
    public boolean visible;
    public SoftKey leftCommand;
    public SoftKey centerCommand;
    public SoftKey rightCommand;
    /**
     * Each row is a SoftKey: its label is drawn and its execute runs when picked.
     */
    private Vector items = new Vector();
    private int top;
    private int first;

    public static PopupMenu getInstance() {
        return Game.menuController;
    }

    public static void init() {
        selectedIndex = 0;
    }

    public static void show(Vector list) {
        PopupMenu menu = getInstance();
        // The list is held, not copied, so later changes to it show in the menu.
        menu.items = list;
        menu.leftCommand = new SoftKey(Settings.okLabel, menu, 1, null);
        menu.rightCommand = new SoftKey(Settings.back, menu, 2, null);
        selectedIndex = 0;
        menu.first = 0;
        menu.visible = true;
        Game.clearKeys();
    }

    // The rows that fit above the soft keys, scrolled to keep the selection in view.
    public void draw(Painter painter) {
        // With a 320-high screen and 30-pixel soft keys, (320 - 30 - 20) / 22 gives 12 rows, fewer
        // if the list is shorter.
        int rows = Math.min(items.size(), (Game.screenHeight - GameCanvas.softkeyHeight - 20) / itemHeight);
        // Scrolls only as far as needed to keep the selection visible.
        if (selectedIndex < first) {
            first = selectedIndex;
        } else if (selectedIndex >= first + rows) {
            first = selectedIndex - rows + 1;
        }
        int height = rows * itemHeight + 10;
        // The panel sits 5 pixels above the soft keys.
        top = Game.screenHeight - GameCanvas.softkeyHeight - height - 5;
        Skin.fillPanel(10, top, Game.screenWidth - 20, height, painter);
        for (int i = 0; i < rows; i++) {
            if (first + i == selectedIndex) {
                painter.setColor(Skin.highlightColor);
                painter.fillRect(15, top + 5 + i * itemHeight, Game.screenWidth - 30, itemHeight);
            }
            BitmapFont.font1.draw(painter, ((SoftKey) items.elementAt(first + i)).label, 20, top + 8 + i * itemHeight, 0);
        }
    }

    // Moves the selection with keys 2 and 8, or to the row under a tap.
    public void advance() {
        if (Game.keys[2]) {
            Game.keys[2] = false;
            // Wraps: up from the first row goes to the last, and down from the last to the first.
            if (--selectedIndex < 0) {
                selectedIndex = items.size() - 1;
            }
        } else if (Game.keys[8]) {
            Game.keys[8] = false;
            if (++selectedIndex >= items.size()) {
                selectedIndex = 0;
            }
        }
        if (Game.pointerReleased && Game.hitTestRaw(10, top + 5, Game.screenWidth - 20, Game.screenHeight - GameCanvas.softkeyHeight - top - 16)) {
            // A tap 50 pixels below the first row's top picks row first + 2.
            selectedIndex = first + (Game.pointerY - top - 5) / itemHeight;
            Game.pointerReleased = false;
            // A tap both selects and runs the row.
            put(1, null);
        }
    }

    // Runs the selected row on key 5.
    public void apply() {
        if (Game.keys[5]) {
            Game.keys[5] = false;
            put(1, null);
        }
    }

    public void put(int id, Object payload) {
        // Any command, close included, hides the menu. Only id 1 runs the row, and only with the
        // index in range.
        visible = false;
        if (id == 1 && selectedIndex >= 0 && selectedIndex < items.size()) {
            ((SoftKey) items.elementAt(selectedIndex)).execute();
        }
    }
}
