/*
 * Runs one screen's soft-key bar: it lays out three soft-key areas, draws the screen and its
 * commands, and in debug mode prints live session statistics. update checks key flags and pointer
 * hits through collides and fires the matching command, sending left and right presses to an open
 * dialog first. The static fields hold the bar's geometry and the highlighted key, and all
 * instances share them. setupTimer fills them in when the class loads, and configureLayout
 * afterwards changes only the bar height.
 */
import lib.Canvas;

public class TimerScreen {

	/** Command shown on the left soft key. */
	public Tile menuScreen;

	/** Command shown on the center soft key. */
	public Tile tile;

	/** Command shown on the right soft key. */
	public Tile assets;

	/** Menu item height: menu font height plus padding. */
	public static int stateA;

	/** Width of one soft-key area. */
	public static int stateB;

	/** Height of the soft-key bar. */
	public static int stateC;

	/** Index of the soft key under the pointer (0 left, 1 center, 2 right), or -1. */
	public static int stateD;

	static {
		// Registration runs before the layout is filled in, so the static fields hold their
		// setupTimer values only once this block ends.
		Static.regClass(44);
		cinitclone();
	}

	public static void cinitclone() {
		DelayedFetchTask.index(8);
		setupTimer();
	}

	public void update() {
		// Flag 5 or a pointer hit on the center key fires this screen's own center command, even
		// while a dialog is shown. The flag and the highlight are cleared first, so one press
		// fires only once.
		if ((Tile2.flags[5]) || (collides(Tile2.currentScreen.tile))) {
			Tile2.flags[5] = false;
			stateD = -1;
			Tile2.elapsedTask = false;
			if (tile != null) {
				tile.onShow();
			}
		}
		if ((Tile2.flags[12]) || (collides(Tile2.currentScreen.menuScreen))) {
			Tile2.flags[12] = false;
			stateD = -1;
			Tile2.elapsedTask = false;
			// While a dialog is shown, the left key belongs to the dialog's command, and this
			// screen's left command is ignored.
			if (Dialogs.active().shown) {
				if (Dialogs.active().leftCommand != null) {
					Dialogs.active().leftCommand.onShow();
				}
			} else if (menuScreen != null) {
				menuScreen.onShow();
			}
		}
		if ((Tile2.flags[13]) || (collides(Tile2.currentScreen.assets))) {
			Tile2.flags[13] = false;
			stateD = -1;
			Tile2.elapsedTask = false;
			if (Dialogs.active().shown) {
				if (Dialogs.active().rightCommand != null) {
					Dialogs.active().rightCommand.onShow();
					return;
				}
			} else if (assets != null) {
				assets.onShow();
			}
		}
	}

	public void paint(DrawContext g) {
		g.drawLine(-g.getWidth(), -g.getHeight());
		// The fill is one row taller than the screen height.
		g.fillRect(0, 0, Tile2.width, Tile2.height + 1);
		ScreenRenderer.draw(g);
		if (Debug.enabled) {
			if ((Tile2.currentScreen instanceof GameScreen) && (Session.current != null)) {
				// Points per hour is gained points times 3600 divided by elapsed seconds. For
				// example, 120 points in 60 s gives 7200, and 0 s gives 0, so there is no division
				// by zero.
				int time = Player.get().points - Session.current.startPoints;
				int time0 = (int) ((System.currentTimeMillis() - Session.current.startTime) / 1000L);
				Fonts.main.drawText(g,
						new StringBuffer()
								.append(decode(""))
								.append(time)
								.append(decode(""))
								.append(TimeFormat.format(time0))
								.append(decode(""))
								.append(time0 > 0 ? time * 3600 / time0 : 0)
								.append(decode(""))
								.toString(),
						5,
						170,
						0,
						Fonts.color);
			}
			if ((Tile2.currentScreen instanceof GameScreen) && (Session.current != null)) {
				long time = Player.get().progress - Session.current.startProgress;
				// The integer division comes before the float step, so progress shows as a
				// percentage with two decimals. For example, 250 of a 1000 target gives 2500000 /
				// 1000 = 2500, and 2500 / 100.0 = 25.0.
				float fmid = time * 10000L / GameScreen.levelTargets[Player.get().level] / 100.0F;

				int time0 = (int) ((System.currentTimeMillis() - Session.current.startTime) / 1000L);

				Fonts.main.drawText(g,
						new StringBuffer()
								.append(decode(""))
								.append(fmid)
								.append(decode(""))
								.append(TimeFormat.format(time0))
								.append(decode(""))
								.append(time0 > 0 ? time * 3600L / time0 * 10000L
										/ GameScreen.levelTargets[Player.get().level] / 100.0F : 0.0F)
								.append("")
								.toString(),
						5,
						185,
						0,
						Fonts.color);
			}
			if (Tile2.currentScreen instanceof GameScreen) {
				Fonts.main.drawText(g,
						new StringBuffer()
								.append(decode(""))
								.append(Player.get().hits)
								.append(decode(""))
								.append(Player.get().misses)
								.append(decode(""))
								.append(Stages.index)
								.toString(),
						5,
						200,
						0,
						Fonts.color);
			}
			if (Tile2.currentScreen instanceof GameScreen) {
				Fonts.main.drawText(g,
						new StringBuffer()
								.append(decode(""))
								.append(Stages.names[Stages.index])
								.append(decode(""))
								.append(Stages.count)
								.append(decode(""))
								.append(Session.describe(Session.state))
								.toString(),
						5,
						215,
						0,
						Fonts.color);
			}
		}
		// A toast's action takes over the center key. An open dialog comes next, and this screen's
		// own commands are drawn only when there are no global soft keys and the overlay is
		// closed.
		if (Toast.current != null) {
			ScreenRenderer.drawCommands(g,
					(Tile) null,
					Toast.current.action,
					(Tile) null);
		} else if (Dialogs.active().shown) {
			ScreenRenderer.drawCommands(g,
					Dialogs.active().leftCommand,
					Dialogs.active().centerCommand,
					Dialogs.active().rightCommand);
		} else if ((Tile2.softKeys == null) && (!Tile2.overlay.open)) {
			ScreenRenderer.drawCommands(g,
					menuScreen,
					tile,
					assets);
		}
	}

	public static void configureLayout() {
		if (Tile2.tallSoftBar) {
			// This changes only the bar height, so it must run after setupTimer, which would set
			// it back to 22.
			stateC = 26;
		} else {
			stateC = 24;
		}
	}

	public void onResume() {
		Tile2.refresh();
		Tile2.load();
		// The screen being replaced gets onShow before this one becomes current.
		if (Tile2.currentScreen != null) {
			Tile2.currentScreen.onShow();
		}
		Tile2.currentScreen = this;
		((Canvas) GameApp.canvas).setFullScreenMode(true);
	}

	public void onHide() {
	}

	public void onTick(int callerIndex) {
	}

	/**
	 * This sets stateD to 0, the left-key index used by collides, not the -1 "none" value that
	 * setupTimer uses.
	 */
	public static void resetCounters() {
		stateA = 0;
		stateB = 0;
		stateC = 0;
		stateD = 0;
	}

	/**
	 * Hit-tests the soft-key areas against the pointer and returns true when
	 * the given command was triggered there.
	 */
	public static boolean collides(Tile arg) {
		if (arg == null) {
			return false;
		}
		// A tile with no size counts as a soft-key command and is hit-tested against the bar
		// areas. A sized tile answers for itself through isReady.
		if ((arg.width == 0) || (arg.height == 0)) {
			if (Tile2.softKeys != null) {
				// (Tile2.width - stateB) >> 1 centers the area because minus binds tighter than
				// shift: width 240 and stateB 70 give x = 85. Each area reaches 5 px above and
				// below the bar. stateD marks the area as hovered even when it doesn't fire, and
				// later checks overwrite it.
				if ((Tile2.softKeys.centerCommand != null) &&
						(Tile2.isPointerInside(Tile2.width - stateB >> 1, Tile2.height - stateC - 5, stateB,
								stateC + 10))) {
					stateD = 1;
					if ((arg == Tile2.softKeys.centerCommand) && Tile2.pointerActive && Tile2.elapsedTask) {
						return true;
					}
				}
				if ((Tile2.softKeys.leftCommand != null) &&
						(Tile2.isPointerInside(0, Tile2.height - stateC - 5, stateB, stateC + 10))) {
					stateD = 0;
					if ((arg == Tile2.softKeys.leftCommand) && Tile2.pointerActive && Tile2.elapsedTask) {
						return true;
					}
				}
				if ((Tile2.softKeys.rightCommand != null) &&
						(Tile2.isPointerInside(Tile2.width - stateB, Tile2.height - stateC - 5, stateB,
								stateC + 10))) {
					stateD = 2;
					// The right area also fires the active dialog's right command.
					if (((arg == Tile2.softKeys.rightCommand) || (arg == Dialogs.active().rightCommand)) &&
							Tile2.pointerActive && Tile2.elapsedTask) {
						return true;
					}
				}
			} else {
				if ((arg == Tile2.currentScreen.menuScreen) &&
						(Tile2.isPointerInside(0, Tile2.height - stateC - 5, stateB, stateC + 10))) {
					stateD = 0;
					if (Tile2.pointerActive && Tile2.elapsedTask) {
						return true;
					}
				}
				if ((arg == Tile2.currentScreen.assets) &&
						(Tile2.isPointerInside(Tile2.width - stateB, Tile2.height - stateC - 5, stateB,
								stateC + 10))) {
					stateD = 2;
					if (Tile2.pointerActive && Tile2.elapsedTask) {
						return true;
					}
				}
				// While a toast is showing, any command that reaches this check is tested against
				// the center area.
				if (((arg == Tile2.currentScreen.tile) || (Toast.current != null)) &&
						(Tile2.isPointerInside(Tile2.width - stateB >> 1, Tile2.height - stateC - 5, stateB,
								stateC + 10))) {
					stateD = 1;
					if (Tile2.pointerActive && Tile2.elapsedTask) {
						return true;
					}
				}
			}
		} else {
			return arg.isReady();
		}
		return false;
	}

	public static void setupTimer() {
		stateA = Fonts.menu.getHeight() + 8;
		stateB = 70 * DrawContext.scale;
		stateC = 22;
		stateD = -1;
	}

	/** XOR-decodes an obfuscated string literal. */
	private static String decode(String s) {
		char[] data = s.toCharArray();
		for (int i = 0; i < data.length; ++i) {
			// Each char is XORed with 52 + 15·i, so the key changes with its position. Applying
			// the same function twice gives back the input.
			data[i] = (char) (data[i] ^ (52 + i * 15));
		}
		return new String(data);
	}

	public void onShow() {
	}

	public static void clears() {
		// This does the same as resetCounters.
		stateA = 0;
		stateB = 0;
		stateC = 0;
		stateD = 0;
	}
}
