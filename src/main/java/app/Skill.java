package app;

/**
 * A skill of the player: its template (priority is its kind: 4 revives, 2 buffs), when it was
 * last used and whether it runs.
 */
public final class Skill {
    public ChannelConfig template;
    // the atlas sprite of its slot
    public int icon;
    public long lastUse;
    public boolean active;
    // milliseconds before the skill can be used again
    public int cooldown;

    public boolean isCoolingDown() {
        // Ready once cooldown ms have passed since lastUse. With lastUse 0 it is ready at once.
        return System.currentTimeMillis() - lastUse < cooldown;
    }
}
