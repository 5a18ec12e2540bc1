/*
 * Prepares the splash screen on entry. It seeds a stored resource if absent, copies the loader's
 * last state to the sink and resets the loader, then clears sink and loader data. It applies the
 * stored on/off settings to the sink and HUD, then queues a job that calls back to this screen.
 */
package m;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen implements ValueCallback {

	private int scrollY;
	private boolean dirty3 = false;

	public static Image frontImage;

	public final void init() {
		if (resources.fetch(resolve("")) == null) {
			resources.put(resolve(""), helper.mode());
		}
		this.scrollY = -50;
		this.dirty3 = false;
		// Copied before the loader is reset below.
		sink.lastState = loader.lastState;
		if (loader.status == 2) {
			loader.reset();
		} else {
			byte level = levels.level;
			loader.reset();
		}
		super.init();
		if (sink.buffer != null) {
			sink.buffer = null;
		}
		if (loader.cache != null) {
			loader.cache = new Entry();
		}
		loader.dirty = false;
		// stored settings: 1 = on, 2 = off
		int enabledSetting;
		if ((enabledSetting = resources.size(resolve(""))) <= 0) {
			resources.store(resolve(""), 1);
			sink.enabled = true;
		} else if (enabledSetting == 1) {
			sink.enabled = true;
		} else if (enabledSetting == 2) {
			sink.enabled = false;
		}
		int visibleSetting;
		// Unlike the check above, a stored 0 here matches no branch and leaves hud.visible
		// unchanged.
		if ((visibleSetting = resources.size(resolve(""))) < 0) {
			resources.store(resolve(""), 1);
			hud.visible = true;
		} else if (visibleSetting == 1) {
			hud.visible = true;
		} else if (visibleSetting == 2) {
			hud.visible = false;
		}
		currentJob = lastJob = new Job(resolve(""), this, 2005, null);
	}

	public final void destroy() {
		super.destroy();
	}
}
