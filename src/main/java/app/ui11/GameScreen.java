/*
 * Drives a screen's bottom soft-key bar for three commands (left sheet, center canvas, right
 * tags). update reacts to either an App.dirty3 flag or a touch release found by isReady, then runs
 * the matching command, using the Overlay.tags() commands instead while that overlay is active.
 * drawScore paints the frame, the bar, optional session stats and the command labels. The static
 * geometry fields are set by layout when the class loads, changed by clearsFlag and zeroed by
 * reset or clears, and isReady reads them for its hit zones.
 */
package app.ui11;

import lib.Canvas;

public class GameScreen
{
    public Command sheet;
    public Command canvas;
    public Command tags;
    /**
     * Set by layout to the small font height plus 8, so a 12-pixel font gives 20.
     */
    public static int targetFps;
    /**
     * Width of each soft key hit zone: 70 times Painter.scale, so scale 2 gives 140.
     */
    public static int onResume;
    /**
     * Soft key height: 22 from layout, 24 or 26 from clearsFlag; hit zones reach 5 pixels above
     * and below it.
     */
    public static int startTime;
    // Highlighted soft key: 0 left, 1 center, 2 right, -1 none
    public static int level;

    static
    {
        Static.regClass(44);
    }

    /**
     * Runs layout at class load, so the hit zone sizes exist before the first isReady call.
     */
    static
    {
        cinitclone();
    }

    public static void cinitclone()
    {
        TimeWindowSleeper.instance(8);
        layout();
    }

    public void update()
    {
        // App.enabled goes false after a trigger, and isReady only reports a release while it is
        // true, so one touch cannot fire a second command in the same update.
        if(App.dirty3[5] || isReady(App.dirty4.canvas))
        {
            App.dirty3[5] = false;
            level = -1;
            App.enabled = false;
            if(canvas != null)
                canvas.execute();
        }
        if(App.dirty3[12] || isReady(App.dirty4.sheet))
        {
            App.dirty3[12] = false;
            level = -1;
            App.enabled = false;
            // An active overlay takes over the left action with its textFive.
            if(Overlay.tags().active)
            {
                if(Overlay.tags().textFive != null)
                    Overlay.tags().textFive.execute();
            } else
            if(sheet != null)
                sheet.execute();
        }
        if(App.dirty3[13] || isReady(App.dirty4.tags))
        {
            App.dirty3[13] = false;
            level = -1;
            App.enabled = false;
            if(Overlay.tags().active)
            {
                if(Overlay.tags().textSix != null)
                {
                    Overlay.tags().textSix.execute();
                    return;
                }
            } else
            if(tags != null)
                tags.execute();
        }
    }

    public void drawScore(Painter il)
    {
        il.drawFrame(-il.frameTicks(), -il.frameSkip());
        il.drawBox(0, 0, App.fonts, App.screenHeight + 1);
        SoftKeys.drawBar(il);
        if(Settings.showStats)
        {
            if(App.dirty4 instanceof PlayScreen && Stats.session != null)
            {
                // Score gained this session and its hourly rate, for example 500 points over 900
                // seconds gives 500*3600/900 = 2000; the j > 0 guard avoids dividing by zero in
                // the first second.
                int i = Player.get().score - Stats.session.startScore;
                int j = (int)((System.currentTimeMillis() - Stats.session.startTime) / 1000L);
                Text.font.drawText(il, decodeXor("") + i + decodeXor("") + TimeFormat.format(j) + decodeXor("") + (j > 0 ? i * 3600 / j : 0) + decodeXor(""), 5, 170, 0, Text.color);
            }
            if(App.dirty4 instanceof PlayScreen && Stats.session != null)
            {
                long k;
                // Experience gained as a percent of the level's table entry with two decimals: 250
                // gained against 1000 gives 250*10000/1000 = 2500, then 25.0 after the division by
                // 100.
                float f = (k = Player.get().experience - Stats.session.startExperience) * 10000L / PlayScreen.experienceTable[Player.get().level] / 100.0F;
                int seconds = (int)((System.currentTimeMillis() - Stats.session.startTime) / 1000L);
                Text.font.drawText(il, decodeXor("") + f + decodeXor("") + TimeFormat.format(seconds) + decodeXor("") + (seconds > 0 ? k * 3600L / seconds * 10000L / PlayScreen.experienceTable[Player.get().level] / 100.0F : 0) + "", 5, 185, 0, Text.color);
            }
            if(App.dirty4 instanceof PlayScreen)
                Text.font.drawText(il, decodeXor("") + Player.get().x + decodeXor("") + Player.get().y + decodeXor("") + World.mapIndex, 5, 200, 0, Text.color);
            if(App.dirty4 instanceof PlayScreen)
                Text.font.drawText(il, decodeXor("") + World.mapNames[World.mapIndex] + decodeXor("") + World.subIndex + decodeXor("") + Stats.describe(Stats.mode), 5, 215, 0, Text.color);
        }
        // Popup first (center only), then the overlay; the screen's own commands show only with no
        // dialog and TimedPollingTask hidden.
        if(Popup.current != null)
            SoftKeys.drawCommands(il, (Command)null, Popup.current.command, (Command)null);
        else
        if(Overlay.tags().active)
            SoftKeys.drawCommands(il, Overlay.tags().textFive, Overlay.tags().centerCommand, Overlay.tags().textSix);
        else
        if(App.dialog == null && !App.TimedPollingTask.visible)
            SoftKeys.drawCommands(il, sheet, canvas, tags);
    }

    /**
     * Replaces the 22 that layout sets, so isReady's zones grow with it.
     */
    public static void clearsFlag()
    {
        if(App.visible)
            startTime = 26;
        else
            startTime = 24;
    }

    public void show()
    {
        App.clearRect();
        App.drawTexts();
        // The outgoing screen's hide runs before this screen becomes App.dirty4.
        if(App.dirty4 != null)
            App.dirty4.hide();
        App.dirty4 = this;
        ((Canvas)Display.canvas).setFullScreenMode(true);
    }

    public void tick() {}

    public void drawFrame(int x) {}

    /**
     * After zeroing, level 0 marks the left key rather than none, and the hit zones have no size
     * until layout runs again.
     */
    public static void reset()
    {
        targetFps = 0;
        onResume = 0;
        startTime = 0;
        level = 0;
    }

    // Returns true when the command's soft key area was touched and released
    public static boolean isReady(Command illl)
    {
        if(illl == null)
            return false;
        // A command with both x and y nonzero uses its own touch test instead of the bar zones.
        if(illl.x != 0 && illl.y != 0)
            return illl.isTouched();
        // Each zone sets level when touched, even if the command does not match, so the highlight
        // follows the finger; a later zone overwrites an earlier one.
        if(App.dialog != null)
        {
            // The minus binds tighter than the shift, so the zone is centered: (240 - 140) >> 1 =
            // 50.
            if(App.dialog.centerCommand != null && App.hitTest(App.fonts - onResume >> 1, App.screenHeight - startTime - 5, onResume, startTime + 10))
            {
                level = 1;
                if(illl == App.dialog.centerCommand && App.touchReleased && App.enabled)
                    return true;
            }
            if(App.dialog.leftCommand != null && App.hitTest(0, App.screenHeight - startTime - 5, onResume, startTime + 10))
            {
                level = 0;
                if(illl == App.dialog.leftCommand && App.touchReleased && App.enabled)
                    return true;
            }
            if(App.dialog.rightCommand != null && App.hitTest(App.fonts - onResume, App.screenHeight - startTime - 5, onResume, startTime + 10))
            {
                level = 2;
                if((illl == App.dialog.rightCommand || illl == Overlay.tags().textSix) && App.touchReleased && App.enabled)
                    return true;
            }
        } else
        {
            if(illl == App.dirty4.sheet && App.hitTest(0, App.screenHeight - startTime - 5, onResume, startTime + 10))
            {
                level = 0;
                if(App.touchReleased && App.enabled)
                    return true;
            }
            if(illl == App.dirty4.tags && App.hitTest(App.fonts - onResume, App.screenHeight - startTime - 5, onResume, startTime + 10))
            {
                level = 2;
                if(App.touchReleased && App.enabled)
                    return true;
            }
            // While a popup is open, any command counts as a hit on the center zone.
            if((illl == App.dirty4.canvas || Popup.current != null) && App.hitTest(App.fonts - onResume >> 1, App.screenHeight - startTime - 5, onResume, startTime + 10))
            {
                level = 1;
                if(App.touchReleased && App.enabled)
                    return true;
            }
        }
        return false;
    }

    public static void layout()
    {
        targetFps = Text.smallFont.getHeight() + 8;
        onResume = 70 * Painter.scale;
        startTime = 22;
        level = -1;
    }

    // Decodes strings obfuscated with a position-dependent XOR key
    private static String decodeXor(String values)
    {
        char[] chars = values.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            // The key grows by 15 per position, and applying it again restores the input.
            chars[i] ^= 52 + i * 15;
        }

        return new String(chars);
    }

    public void hide() {}

    /**
     * Does the same as reset.
     */
    public static void clears()
    {
        targetFps = 0;
        onResume = 0;
        startTime = 0;
        level = 0;
    }
}
