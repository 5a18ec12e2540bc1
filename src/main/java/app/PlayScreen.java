package app;

import java.util.Vector;

/**
 * The in-game screen: the map around the local player, the other characters on it and the
 * scene's items and bubbles. Held keys 2/4/6/8 walk; the left key opens the main menu, the right
 * key the list of characters to target.
 */
public class PlayScreen extends GameCanvas {
    // experience needed for each level
    public static long[] expTable = new long[0];
    // the other characters on the map
    public static Vector chars = new Vector();
    // the items on the ground (LayoutMetrics), the party (PartyMember, the leader first) and the
    // effects the skills play, by skill id
    public static Vector groundItems = new Vector();
    public static Vector party = new Vector();
    public static Object[] skillEffects = new Object[100];
    // the channel an NPC's menu answers on
    public static int channel;
    // the hit effects playing (FrameSequencer)
    public static Vector hits = new Vector();
    public static boolean moveLocked;
    /**
     * The map is 480 by 480 pixels, and positions are clamped to 0..480 inclusive.
     */
    public static final int MAP_SIZE = 480;
    /**
     * Pixels walked per update while a key is held.
     */
    private static final int STEP = 4;
    private long lastSent;
    private boolean unsent;

    public void show() {
        super.show();
        leftKey = new SoftKey(Settings.menu, Game.instance, 8884, null);
        rightKey = new SoftKey(Settings.title, MainMenu.getInstance(), MainMenu.TARGETS, null);
        centerKey = new SoftKey(Settings.label, MainMenu.getInstance(), MainMenu.CHAT, null);
    }

    // Walks while a direction key is held, tells the server where the player is at most twice a
    // second, and keeps the view on the player.
    public void update() {
        Player player = Player.current();
        int x = player.x;
        int y = player.y;
        // a popup menu or a dialog takes the keys: the player does not walk under it
        if (!moveLocked && Game.activeDialog == null && !PopupMenu.getInstance().visible) {
            // Up wins over down and left over right, but a vertical and a horizontal key together
            // move diagonally.
            if (Game.held[2]) {
                y -= STEP;
            } else if (Game.held[8]) {
                y += STEP;
            }
            if (Game.held[4]) {
                x -= STEP;
            } else if (Game.held[6]) {
                x += STEP;
            }
        }
        // Clamped even when no key moved it, so a position set out of range elsewhere is pulled
        // back in and reported.
        x = Math.max(0, Math.min(MAP_SIZE, x));
        y = Math.max(0, Math.min(MAP_SIZE, y));
        if (x != player.x || y != player.y) {
            player.x = x;
            player.y = y;
            unsent = true;
        }
        // The server hears the latest position at most every 500 ms. The last move is still sent
        // after the keys are released.
        if (unsent && System.currentTimeMillis() - lastSent > 500L) {
            lastSent = System.currentTimeMillis();
            unsent = false;
            Player.sendPosition(player.x, player.y);
        }
        ViewBounds.width = Game.screenWidth;
        ViewBounds.height = Game.screenHeight;
        // Centres the view on the player, held between 0 and MAP_SIZE less the screen plus 40. On
        // a 240-wide screen with the player at x 460, left is min(280, 340) = 280.
        ViewBounds.left = Math.max(0, Math.min(MAP_SIZE - Game.screenWidth + 40, player.x - Game.screenWidth / 2));
        ViewBounds.top = Math.max(0, Math.min(MAP_SIZE - Game.screenHeight + 40, player.y - Game.screenHeight / 2));
        Game.clearKeys();
    }

    public void drawFrame(Painter painter) {
        painter.setColor(0x1e3a1e + (World.mapId % 5) * 0x101008);
        painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        painter.translate(-ViewBounds.left, -ViewBounds.top);
        // the map's cells in view
        painter.setColor(0x2e4a2e);
        // A grid of 40-pixel cells, drawn in map coordinates after the translate. GridCell decides
        // which cells are outlined.
        for (int x = 0; x < MAP_SIZE; x += 40) {
            for (int y = 0; y < MAP_SIZE; y += 40) {
                if (new GridCell(x, y).isValid()) {
                    painter.drawRect(x, y, 40, 40);
                }
            }
        }
        // the items on the ground: their images, once the image cache has them
        for (int i = 0; i < groundItems.size(); i++) {
            LayoutMetrics item = (LayoutMetrics) groundItems.elementAt(i);
            if (item.template != null) {
                CachedImage image = ImageCache.fetch(item.template.code);
                // ItemImages gets the fetched image under the same code the sprite is given.
                if (image != null && image.image != null) {
                    ItemImages.images.put(String.valueOf(item.template.code), image.image);
                }
                // Ground items sit in 24-pixel cells, so x 100 becomes cell 4.
                SpriteItem sprite = new SpriteItem(item.x / 24, item.y / 24);
                sprite.index = item.template.code;
                sprite.draw(painter);
            }
        }
        Player target = Player.current().target;
        for (int i = 0; i < chars.size(); i++) {
            Player c = (Player) chars.elementAt(i);
            // Only characters for which Game.isHit holds are drawn, the target in its own colour.
            if (Game.isHit(c.x, c.y)) {
                drawCharacter(painter, c, c == target ? 0xffd040 : 0xc05050);
            }
        }
        // The local player is drawn after the others, so it lies over them.
        drawCharacter(painter, Player.current(), 0x5080ff);
        // Walks backwards so that removing a finished effect does not skip the next one. An effect
        // is removed once its ticks reach 8.
        for (int i = hits.size() - 1; i >= 0; i--) {
            FrameSequencer hit = (FrameSequencer) hits.elementAt(i);
            hit.draw(painter);
            hit.tick();
            if (hit.ticks >= 8) {
                hits.removeElementAt(i);
            }
        }
        Vector[] lists = {SceneItem.index, SceneItem.pageId, SceneItem.listIndex, SceneItem.strings};
        for (int l = 0; l < lists.length; l++) {
            for (int i = 0; i < lists[l].size(); i++) {
                ((SceneItem) lists[l].elementAt(i)).draw(painter);
            }
        }
        // Drawn last, so its output lies over the scene.
        super.drawFrame(painter);
    }

    // A line of information over the game.
    public static void showInfo(String text) {
        Notice.show(text, 20, Game.currentScreen);
    }

    // Picks an option of an NPC's menu; the answer comes back as the task's reply.
    public static void npcMenu(int npc, int channel, int option) {
        Service.getInstance().npc(npc, channel, option);
    }

    // A character: its sprite strip (four frames of 24x32, by its kind and type) once the image
    // cache has it, a plain figure until then.
    private static void drawCharacter(Painter painter, Player c, int color) {
        // The image code is kind * 10 + type, so kind 3 with type 2 gives 32.
        CachedImage image = ImageCache.fetch((short) (c.kind * 10 + c.info.type));
        if (image != null && image.image != null) {
            // The frame advances every 4 game ticks through four frames, so tick 13 shows frame 3.
            new SpriteStrip(image.image, 24, 32).drawFrame(Game.ticks / 4 % 4, c.x, c.y, 0, 33, painter);
        } else {
            painter.setColor(color);
            painter.fillRect(c.x - 6, c.y - 20, 12, 20);
            painter.setColor(0);
            painter.drawRect(c.x - 6, c.y - 20, 12, 20);
        }
        // A null name draws as empty text instead of failing.
        BitmapFont.font4.draw(painter, c.name == null ? "" : c.name, c.x, c.y - 34, 2);
    }
}
