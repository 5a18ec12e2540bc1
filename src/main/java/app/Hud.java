package app;

/**
 * The top layer over every screen: in the game the player's status (level, money and an
 * experience bar), and the notice while one shows.
 */
public final class Hud {

    public static void draw(Painter painter) {
        if (Game.currentScreen instanceof PlayScreen) {
            Player player = Player.current();
            painter.setColor(Skin.fillColor);
            painter.fillRect(0, 0, Game.screenWidth, 16);
            // Levels beyond the table get 0 and no bar is drawn.
            long need = player.level < PlayScreen.expTable.length ? PlayScreen.expTable[player.level] : 0;
            if (need > 0) {
                painter.setColor(Skin.highlightColor);
                // exp is capped at need, so the bar never passes the screen: 250 of 1000 on 240 px
                // gives 60 px.
                painter.fillRect(0, 13, (int) (Game.screenWidth * Math.min(player.exp, need) / need), 3);
            }
            BitmapFont.font1.draw(painter, player.level + " " + player.money, 4, 2, 0);
            // the skills' slots, shaded while they cool down
            for (int i = 0; i < player.skills.size(); i++) {
                Skill skill = (Skill) player.skills.elementAt(i);
                // A new slot is built each frame from the skill's current cooldown values.
                PulseRenderer slot = new PulseRenderer();
                slot.skill = skill;
                slot.duration = skill.cooldown;
                slot.startTime = skill.lastUse;
                slot.running = skill.active;
                // Slots go right to left, 20 px apart, from screenWidth - 12.
                slot.paint(Game.screenWidth - 12 - i * 20, 28, painter);
            }
        }
        Notice.draw(painter);
    }

    public static void reset() {
        Notice.reset();
    }
}
