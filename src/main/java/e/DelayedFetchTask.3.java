/*
 * Holds a string, a ClampedSelectTask and a capacity; the one-argument constructor defaults the
 * task to ClampedSelectTask.DEFAULT and the capacity to 20.
 */
package e;

public final class DelayedFetchTask {

	public String index;

	ClampedSelectTask task;

	public int capacity;

	public DelayedFetchTask(String s) {
		this.task = ClampedSelectTask.DEFAULT;
		this.index = s;
		this.capacity = 20;
	}

	public DelayedFetchTask(String s, ClampedSelectTask task, int i) {
		this.task = task;
		this.index = s;
		this.capacity = i;
	}

	/**
	 * Leaves index and task null and capacity 0.
	 */
	public DelayedFetchTask() {
	}
}
