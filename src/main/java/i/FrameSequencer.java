/*
 * Keeps a per-phase tick count: advance raises it, and apply passes ticks times a per-phase width,
 * plus the stored page and list values, to a FrameStepper.
 */
package i;

public final class FrameSequencer {

	public int ticks = 0;
	/**
	 * Call counter for phases 1 to 5; ticks rises each time it turns even, so two calls give level
	 * 2 and ticks 1.
	 */
	private int level = 0;

	private int pageId, listIndex, phase;

	public FrameSequencer(int pageId, int listIndex, int phase) {
		this.pageId = pageId;
		this.listIndex = listIndex;
		this.phase = phase;
	}

	/**
	 * A phase outside 0 to 5 leaves both ticks and level unchanged.
	 */
	public final void advance() {
		// phase 0 advances every call, phases 1 to 5 every second call

		if (phase == 1) {
			level++;
			if ((level % 2) == 0) {
				ticks++;
			}
		} else if (phase == 0) {
			ticks++;
		} else if (phase == 2 || phase == 3 || phase == 4 || phase == 5) {
			level++;
			if ((level % 2) == 0) {
				ticks++;
			}
		}
	}

	public final void apply(FrameStepper stepper) {
		if (phase == 0) {
			stepper.step(FrameAssets.STEP_A, 0, ticks * 3, 3, 3, 0, pageId, listIndex, 0);
		} else if (phase == 1) {
			stepper.step(FrameAssets.STEP_B, 0, ticks * 20, 20, 20, 0, pageId, listIndex, 33);
		} else if (phase == 2) {
			// Phases 2 to 5 shift the page by 20 and the list index by 4.
			stepper.step(FrameAssets.STEP_C, 0, ticks * 15, 14, 15, 0, pageId + 20, listIndex + 4, 20);
		} else if (phase == 3) {
			stepper.step(FrameAssets.STEP_D, 0, ticks << 3, 8, 8, 0, pageId + 20, listIndex + 4, 20);
		} else if (phase == 4) {
			stepper.step(FrameAssets.STEP_E, 0, ticks << 3, 8, 8, 0, pageId + 20, listIndex + 4, 20);
		} else if (phase == 5) {
			stepper.step(FrameAssets.STEP_F, 0, ticks * 14, 14, 14, 0, pageId + 20, listIndex + 4, 20);
		}
	}
}
