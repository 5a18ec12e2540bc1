package app;

import java.util.Vector;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/**
 * The nine play tasks, each started through the main menu's opener and the controller on a model
 * the test sets up, checked by the requests the stand-in gets and the state they leave.
 */
public class TasksTest extends InGame {

    @After
    public void stopTask() throws Exception {
        TaskRunner.stop();
        Thread.sleep(150);
        server.skip();
    }

    // A monster of the catalog kind right where the player stands.
    static Player monster(int kind) {
        Player m = new Player();
        m.charId = 7000 + kind;
        m.kind = 3;
        m.info.type = kind;
        m.hp = 30;
        m.x = Player.current().x;
        m.y = Player.current().y;
        Vector chars = new Vector();
        chars.addElement(m);
        PlayScreen.chars = chars;
        return m;
    }

    static void awaitStopped() throws Exception {
        awaitThat(new Check() {
            boolean holds() {
                return !TaskRunner.isRunning();
            }
        });
    }

    @Test
    public void trainInPlaceFightsThenStopsAtItsGoal() throws Exception {
        Player m = monster(0);
        MainMenu.start(new ProgressTask());
        assertEquals("attack (2, [], [" + m.charId + "])", sent("attack"));
        // the goal reached with auto stop on: the controller stops
        TaskRunner.autoStop = true;
        Config.finishPercent = 0;
        awaitStopped();
        TaskRunner.autoStop = false;
        Config.finishPercent = 100;
    }

    @Test
    public void nearbyTargetsAreAttackedInBatches() throws Exception {
        // two in reach: one request for both
        Player m = monster(1);
        Player other = monster(2);
        PlayScreen.chars.insertElementAt(m, 0);
        MainMenu.start(new NearbyTargetTask());
        assertEquals("attack (2, [], [" + m.charId + ", " + other.charId + "])", sent("attack"));
        sent("chat");
        assertEquals(World.mapId, TaskRunner.task.targetMap);
    }

    @Test
    public void levelMapEventGoesToTheLevelsMapAndUsesBuffs() throws Exception {
        Player.current().level = 30;
        Config.useBuffItems = true;
        ElapsedEntry buff = new ElapsedEntry();
        buff.id = 275;
        buff.slot = 2;
        Player.current().items = new ElapsedEntry[] {buff};
        Player.current().effects = new Vector();
        MainMenu.start(new ClockScreen());
        assertEquals(91, TaskRunner.task.targetMap);
        assertEquals("use-slot 2", sent("use-slot"));
        Config.useBuffItems = false;
        assertEquals("travel 91 -2", sent("travel"));
    }

    @Test
    public void partySupportRevivesADeadMember() throws Exception {
        Player self = Player.current();
        self.info.type = 6;
        Player ally = new Player();
        ally.charId = 1;
        ally.hp = 0;
        Vector party = new Vector();
        PartyMember first = new PartyMember();
        first.charId = self.charId;
        first.character = self;
        PartyMember second = new PartyMember();
        second.charId = 1;
        second.character = ally;
        party.addElement(first);
        party.addElement(second);
        PlayScreen.party = party;
        Skill revive = new Skill();
        revive.template = new ChannelConfig((short) 61, (byte) 4, (byte) 0, "", "", (byte) 0, (short) 0, (short) 0, false);
        self.skills = new Vector();
        self.skills.addElement(revive);
        MainMenu.start(new TimedTask());
        assertEquals("select-char 1", sent("select-char"));
        awaitThat(new Check() {
            boolean holds() {
                return revive.active && revive.lastUse > 0;
            }
        });
    }

    @Test
    public void farmAndRestRestsWhenTiredAndStopsInTown() throws Exception {
        Player.current().exp = 0;
        Player.current().energy = 20;
        MainMenu.start(new MessageThrottle());
        assertEquals("travel " + World.mapId + " " + (World.zoneId + 1), sent("travel"));
        TaskRunner.stop();
        // in the town the task stops the controller
        boolean[] special = new boolean[World.special.length];
        special[World.mapId] = true;
        boolean[] before = World.special;
        World.special = special;
        MainMenu.start(new MessageThrottle());
        awaitStopped();
        World.special = before;
    }

    @Test
    public void mobHuntHuntsTheChosenKind() throws Exception {
        Player m = monster(0);
        MainMenu.getInstance().put(60 + 5, null);
        // the catalog's kinds: the first is the wolf
        PopupMenu.selectedIndex = 0;
        PopupMenu.getInstance().put(1, null);
        assertEquals("attack (2, [], [" + m.charId + "])", sent("attack"));
        assertTrue(TaskRunner.task.toString().indexOf("wolf") >= 0);
    }

    @Test
    public void idleAtSpotWalksBackThenTalks() throws Exception {
        MainMenu.start(new IdleTimeoutTask());
        sent("chat");
        TaskRunner.savedX = Player.current().x + 8;
        assertEquals("move " + TaskRunner.savedX + " " + Player.current().y, sent("move"));
    }

    @Test
    public void autoQuestTakesAJobFightsForItAndHandsItIn() throws Exception {
        // in the town, where the quest giver is; a new account has jobs left for the day
        Service.getInstance().travel(0, 1);
        awaitThat(new Check() {
            boolean holds() {
                return World.mapId == 0;
            }
        });
        assertTrue(Player.current().amount > 0);
        int money = Player.current().money;
        MainMenu.start(new TaskState());
        assertEquals("npc 25 0 0", sent("npc 25 0 0"));
        // asked how the job goes, the giver sends the player to the job's map
        assertEquals("npc 25 0 3", sent("npc 25 0 3"));
        sent("attack");
        // its goal met, the player is back in the town and hands the job in
        assertEquals("npc 25 0 2", sent("npc 25 0 2"));
        awaitThat(new Check() {
            boolean holds() {
                return Player.current().money > money;
            }
        });
    }

    @Test
    public void questFarmStopsAtItsQuestsGoal() throws Exception {
        // the test account's quest (kind 1): two of the third kind, on map 3
        QuestRecord quest = Player.findRecord(1);
        MainMenu.start(new IdleTimer());
        assertEquals("travel 3 5", sent("travel"));
        sent("attack");
        for (int i = 0; i < 4 && TaskRunner.isRunning(); i++) {
            Thread.sleep(1000);
        }
        awaitStopped();
        assertSame(quest, Player.findRecord(1));
        assertEquals(2, quest.progress);
    }

    @Test
    public void questFarmWithoutAQuestStopsWithoutTravelling() throws Exception {
        // a new guest holds no quest
        Service.getInstance().login("", "", "farm");
        sent("login");
        awaitThat(new Check() {
            boolean holds() {
                return Player.findRecord(1) == null;
            }
        });
        MainMenu.start(new IdleTimer());
        awaitStopped();
        assertTrue(server.quiet());
        Service.getInstance().login("alice", "secret", "");
        awaitThat(new Check() {
            boolean holds() {
                return Player.findRecord(1) != null;
            }
        });
    }
}
