/**
 * Moves the player to a target map and zone, then keeps them there, sending a command and using
 * items while on the spot. start reads the target from Game.getTask(1), setup takes it as
 * arguments, and both pick zone 5 unless the current zone on that map is a multiple of 5. tick
 * hands control to the Scheduler when the target map is negative, checks party and pet when ready,
 * and otherwise moves toward the target or acts on it. flagActive and lastTime are static, shared
 * by every instance.
 */
public final class  TimedTask extends GameBase {

    
    // =======================================================
    // Static fields
    // =======================================================
    public static void   resetStatics()                       { /* intentionally empty */ }

    public static long   lastTime;
    public static boolean flagActive;

    private TaskData indexTable;

    // =======================================================
    // Instance fields
    // =======================================================
    public int   index;

    // =======================================================
    // Static initializer registration call
    // =======================================================
    static { Static.regClass(66); cinitclone(); }
	/**
	 * The static block calls this after registration, so Loader.load runs before resetStatics,
	 * which does nothing.
	 */
	public static void cinitclone() {
		Loader.load(50);
		resetStatics();
	}

    


    public final void start(){
    	super.start();
		indexTable = Game.getTask(1);
		if (indexTable != null) {
        	index = indexTable.index;
        	targetMapId = indexTable.mapId;
			// Zone 10 on the target map keeps 10, while zone 7 falls back to 5.
			if (Position.mapId == indexTable.mapId &&
					Position.zoneId % 5 == 0) {
				targetZoneId = Position.zoneId;
				return;
			}
		}
		// Reached when there is no task record or the position test fails, and only this path
		// clears flagActive.
		targetZoneId = 5;
		flagActive = false;
    }

	public final void tick(){
		if (targetMapId < 0) {
            Scheduler scheduler = Scheduler.instance;
			Scheduler.tick();
		} else if (GameBase.isReady()) {
            // true once a party member with hp left is found
            boolean flag = false;
			// The party scan runs only in auto mode, on target, with the pet below a twentieth of
			// max life, for example under 50 of 1000.
			if (Game.autoMode &&
					Position.mapId == targetMapId &&
					Position.zoneId == targetZoneId &&
					Game.player().pet != null &&
					Game.player().pet.life < Game.player().pet.maxLife / 20) {
				for (int i = 0; i < Party.members.size(); i++) {
                    PartyMember member = (PartyMember) Party.members.elementAt(i);
					if (member.character != null && member.character.hp > 0) {
						flag = true;
						break;
					}
				}
			}
			// With no living party member found, the task waits ten times Scheduler.delay before
			// and after GameBase.clear(true), so a delay of 30 gives waits of 300.
			if (!flag) {
                long l = 100L * Scheduler.delay / 10L;
				Scheduler.sleep(l);
				GameBase.clear(true);
				Scheduler.sleep(l);
				return;
			}
		} else {
			if (Position.mapId == targetMapId &&
					Position.zoneId == targetZoneId) {
				if (indexTable != null && indexTable.progress >= indexTable.goal) {
					Party.message(decodeText(""));
					Scheduler scheduler = Scheduler.instance;
					Scheduler.tick();
					return;
				}
                boolean flag1;
				// For the owner, flag1 stays false; a pet below a tenth of max life sends the two
				// messages only while Cooldown is idle, then starts a 200000 ms cooldown.
				if (Game.player().name.equals(Scheduler.ownerName)) {
					if (Game.player().pet != null &&
							Game.player().pet.life <
							Game.player().pet.maxLife / 10) {
						if (!Cooldown.isActive()) {
							Messenger.get().send(decodeText(""));
							Cooldown.start(200000L);
							Messenger.get()
									.send(decodeText(""));
						}
						flag1 = false;
					} else {
						flag1 = false;
					}
				} else {
					// Other players keep flagActive for 120000 ms after lastTime, and sendCommand
					// is skipped while it holds.
					if (flagActive
							&& System.currentTimeMillis() - lastTime > 120000L) {
						flagActive = false;
					}
					flag1 = flagActive;
				}
				if (!flag1) {
					sendCommand(index, 8);
				}
				// With maxMp 400 and mpPercent 25, item 17 is used below 100 mp.
				if (Game.player().mp <
						Game.player().maxMp * Game.mpPercent / 100) {
					Game.player().useItem(17);
				}
				if (Game.player().hp <
						Game.player().maxHp * Game.hpPercent / 100) {
						int i = (int)(System.currentTimeMillis() / 1000L);
						for (int j = 0; j < Game.player().effects.size(); j++) {
                            Effect effect = (Effect) Game.player().effects.elementAt(j);
							// skip while effect 21 still has at least 2 seconds left
							if (effect.template.id == 21 && effect.duration - (i - effect.startTime) >= 2) {
								return;
							}
						}

					Game.player().useItem(16);
					return;
				}
				return;
			}
			moveTo(targetMapId, targetZoneId,
					targetX, targetY);
		}
	}


    public final void setup(int mapId, int index) {

        // This calls GameBase.start rather than this class's start, so no task record is read.
        super.start();

        indexTable = null;
        this.index      = index;
        targetMapId     = mapId;

            if (Position.mapId == mapId &&
                    Position.zoneId % 5 == 0) {
                targetZoneId = Position.zoneId;
            } else {
                targetZoneId = 5;
            }
    }

    public final void resume() {
        indexTable = Game.getTask(1);
        super.resume();
    }   


    public static void clearFlags() {
        flagActive = false;
        lastTime = 0L;
    }

	// XOR-decodes an obfuscated string
	private static String decodeText(String source) {
        char[] result = source.toCharArray();
        for (int i = 0; i < result.length; i++) {
            // Applying the same XOR twice returns the input.
            result[i] = (char) (result[i] ^ (82 + i * 7));
        }
        return new String(result);
    }

    @Override
    public final String toString() {
        return decodeText("");
    }

    public static void clears() {
        flagActive = false;
        lastTime = 0L;
    }
}
