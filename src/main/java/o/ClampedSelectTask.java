package o;

public final class ClampedSelectTask implements Runnable {
	private final int index;

	ClampedSelectTask(int index) {
		this.index = index;

	}

	public final void run() {
		try {
			int selected;
			// keep the index within the bounds of the entry list
			if ((selected = this.index) < 0) {
				selected = 0;
			}

			// Runs after the zero clamp, so an empty list ends with -1.
			if (selected >= EntryList.entries.size()) {
				selected = EntryList.entries.size() - 1;
			}

			EntryList.select(selected);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
		if (Config.getInstance().enabled) {
			Screen.getCurrent().refresh();
		}

		TaskState.onComplete();
		// Cleared last, even when selection threw.
		TaskState.running = false;
	}
}
