/*
 * Runs a repeating task that, once at the home map and zone, walks to a fixed spot, then at most
 * every 300 ms gathers living type-3 entities within 50 units on each axis and sends them in one
 * action, and every 30 s sends a chat message. Away from home it travels to the target; setup
 * stores the current map, zone and area as that target.
 */
package game;

public final class NearbyTargetTask extends GameBase {

	private long lastFlush;
	/**
	 * Static, so the 300 ms throttle is shared by every instance, unlike lastFlush.
	 */
	private static long attempts;
	private static String label;

	public static void cinitclone() { Loader.init(32); reset(); }
	// Decodes a string by XOR-ing each char with 81 + 8 * its index.
	private static String xorChars(String s) { char[] a = s.toCharArray(); for(int i=0;i<a.length;i++) a[i]^=81+i*8; return new String(a); }
	public static void reset() { label = xorChars(""); }

	@Override
	public final void tick() {
		if (GameBase.isBlocked()) {
			GameBase.setWaiting(true);
		} else if (targetMap == MapInfo.homeMap && targetZone == MapInfo.homeZone) {
			// Walk back to the fixed spot before doing anything else.
			if (Entity.self().x != GameState.spotX || Entity.self().y != GameState.spotY) {
				Entity.moveTo(GameState.spotX, GameState.spotY);
				GameState.sleep(500L);
				return;
			}
			if (System.currentTimeMillis() - attempts >= 300L) {
				EntityList batch = new EntityList();
				for (int i = 0; i < World.entities.size(); ++i) {
					Entity item;
					// The size test runs before adding, so with maxTargets 4 the batch can reach 5
					// entities.
					if ((item = (Entity) World.entities
							.elementAt(i)).hp <= 0
						|| item.type != 3
						|| Math.abs(Entity.self().x - item.x) > 50
						|| Math.abs(Entity.self().y - item.y) > 50
						|| batch.size() > GameBase.settings.maxTargets) continue;
					batch.addElement(item);
				}
				if (batch.size() > 0) {
					Service.getInstance().sendAction(new EntityList(), batch, 2);
					// Updated only when something was sent, so an empty scan retries next tick.
					attempts = System.currentTimeMillis();
				}
			}
			GameState.sleep(100L);
			if (System.currentTimeMillis() - lastFlush >= 30000L) {
				Service.getInstance().sendChat(xorChars(""));
				lastFlush = System.currentTimeMillis();
				return;
			}
		} else {
			// Reached whenever the current map or zone differs from home.
			travelTo(targetMap, targetZone, travelMode, travelFlag);
		}
	}

	@Override
	public final String toString() { return label + xorChars(""); }

	public final void setup(int i) {
		super.prepare(); super.targetMap = GameState.mapId; super.targetZone = GameState.zoneId;
		super.targetArea = MapInfo.areaOf(GameState.mapId);
	}

	public static void resetState() { attempts = 0L; label = null; }

	public static void clears() { attempts = 0L; label = null; }

	static { Static.regClass(4); cinitclone(); }
}
