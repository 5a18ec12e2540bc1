package app;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Downloads (a sprite of the atlas, an effect's animation and image) through the stand-in and
 * the store, the caches' rules, the fonts' width and wrapping, and the atlas's regions.
 */
public class GraphicsTest extends InGame {

    static Painter painter() {
        Painter painter = new Painter();
        painter.graphics = Image.createImage(64, 64).getGraphics();
        return painter;
    }

    @Test
    public void aSpriteIsRequestedStoredAndTakenFromTheStoreNextTime() throws Exception {
        SpriteDrawer.drawSprite(painter(), 941, 10, 10, 0, 20);
        assertEquals("request-image 941", sent("request-image 941"));
        awaitThat(new Check() {
            boolean holds() {
                return Settings.getBytes("941") != null;
            }
        });
        // a new start: the cache is empty, the store has it, nothing is asked
        SpriteDrawer.initCache();
        SpriteDrawer.drawSprite(painter(), 941, 10, 10, 0, 20);
        assertTrue(SpriteDrawer.isReady(941));
        assertTrue(server.quiet());
        // one the server lacks: no image, asked again only after a minute
        SpriteDrawer.drawSprite(painter(), 77, 10, 10, 0, 20);
        sent("request-image 77");
        Thread.sleep(300);
        SpriteDrawer.drawSprite(painter(), 77, 10, 10, 0, 20);
        assertTrue(server.quiet());
    }

    @Test
    public void anEffectGetsItsAnimationThenItsImage() throws Exception {
        CachedData.add((short) 2, 50, 50, (byte) 1, (short) 0, 1);
        CachedData effect = (CachedData) SceneItem.index.lastElement();
        effect.run();
        assertEquals("request-effect 1 2", sent("request-effect"));
        Thread.sleep(300);
        effect.run();
        assertEquals("request-effect 0 2", sent("request-effect"));
        awaitThat(new Check() {
            boolean holds() {
                return Settings.getBytes("-502") != null;
            }
        });
        // with both, it plays its two frames once, then leaves the scene
        effect.run();
        effect.draw(painter());
        effect.run();
        assertFalse(SceneItem.index.contains(effect));
        // data for an effect that was never asked for (or has expired) is kept as it comes
        CachedData.loadAnimation((short) 9, new byte[] {0, 0, 0, 0, 1, 0, 0});
        Field table = CachedData.class.getDeclaredField("animationTable");
        table.setAccessible(true);
        assertNotNull(((SyncHashtable) table.get(null)).get("9"));
    }

    @Test
    public void aWordWiderThanTheLineKeepsEveryCharacter() {
        // without a glyph table every character is 6 px wide: six fit in 40 px
        String[] lines = BitmapFont.font1.wrapLines("abcdefgh", 40);
        assertEquals("abcdef", lines[0]);
        assertEquals("gh", lines[1]);
    }

    @Test
    public void staleSpritesAreDropped() throws Exception {
        SpriteDrawer.drawSprite(painter(), 60, 0, 0, 0, 20);
        Field cacheField = SpriteDrawer.class.getDeclaredField("cache");
        cacheField.setAccessible(true);
        SyncHashtable cache = (SyncHashtable) cacheField.get(null);
        ((CachedImage) cache.get("60")).lastUsed -= 200000L;
        SpriteDrawer.removeStale();
        assertNull(cache.get("60"));
    }

    @Test
    public void theAtlasDrawsItsRegion() throws Exception {
        Image sheet = Image.createImage(8, 8);
        Graphics g = sheet.getGraphics();
        g.setColor(0xff0000);
        g.fillRect(4, 4, 4, 4);
        Field imagesField = SpriteDrawer.class.getDeclaredField("images");
        imagesField.setAccessible(true);
        imagesField.set(null, new Image[] {sheet});
        int[][] before = SpriteDrawer.regions;
        SpriteDrawer.regions = new int[][] {{0, 4, 4, 4, 4}};
        Image target = Image.createImage(16, 16);
        Painter painter = new Painter();
        painter.graphics = target.getGraphics();
        SpriteDrawer.drawSprite(painter, 0, 0, 0, 0, 20);
        int[] pixel = new int[1];
        target.getRGB(pixel, 0, 1, 2, 2, 1, 1);
        assertEquals(0xff0000, pixel[0] & 0xffffff);
        assertEquals(4, SpriteDrawer.getHeight(0));
        SpriteDrawer.regions = before;
    }
}
