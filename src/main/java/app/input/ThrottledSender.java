package app.input;

public final class ThrottledSender extends GameBase {
	private long lastTick;
	private static long lastWrite;
	private static String buffer;
	// reverses the position-dependent XOR mask applied to embedded strings
	private static String xorString(String paramString) {
		char[] arrayOfChar = paramString.toCharArray();
		for (int i = 0; i < arrayOfChar.length; i++) {
			arrayOfChar[i] = (char) (arrayOfChar[i] ^ (i << 3) + 81);
		}
		return new String(arrayOfChar);
	}
	static {
		Static.regClass(4);
		cinitclone();
	}
	public static void cinitclone() {
		Bootstrap.reserve(32);
		initStatics();
	}
	public static void initStatics() {
		 buffer = xorString("");
	}
	public final void pump() {
		if (GameBase.shouldPause()) {
			GameBase.setPaused(true);
		}
		else if (targetMapId == MapState.currentMapId
				 && targetZoneId
					== MapState.currentZoneId) {
			if (Player.me().x
				!= Settings.savedX
				|| Player.me().y
					!= Settings.savedY) {
				Player.moveTo(Settings.savedX,
						Settings.savedY);
				Settings.sleep(500);
				return;
			}
			if (System.currentTimeMillis() - lastWrite >= 300) {
				TargetList targets = new TargetList();
				// collect living players in state 3 within 50 pixels and attack them
				for (int i = 0; i < World.players.size(); i++) {
					Player other;
					if ((other = (Player) World.players.elementAt(i)).hp > 0
							&& other.state
							== 3
							&& Math.abs(Player.me().x
									- other.x) <= 50
							&& Math.abs(Player.me().y
									- other.y) <= 50
							&& targets.size() <= GameBase.options.maxTargets) {
							targets.addElement(other);
							if (other.hp > 0
									&& other.state == 3
									&& Math.abs(Player.me().x
											- other.x) <= 50) {
								NetService.get()
									.sendAttack(new TargetList(), targets, 2);
								lastWrite = System.currentTimeMillis();
							}
						}
					}
				}
			Settings.sleep(100);
			if (System.currentTimeMillis() - lastTick >= 30000) {
				NetService.get()
						.sendChat(
								xorString(""));
				lastTick = System.currentTimeMillis();
			}
		}
		else {
			travelTo(
					targetMapId,
					targetZoneId,
					routeMode,
					routeOption);
		}
	}
	public final String toString() {
		return new StringBuffer().append(buffer).append(xorString("")).toString();
	}
	public static void clears() {
		lastWrite = 0;
		buffer = null;
	}
	public final void reset(int i) {
		super.resetState();
		targetMapId = Settings.savedMapId;
		targetZoneId = Settings.savedZoneId;
		targetMapInfo = MapState.lookup(
			Settings.savedMapId);
	}
	public static void initStaticsFields() {
		lastWrite = 0;
		buffer = null;
	}
}
