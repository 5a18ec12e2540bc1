/*
 * Holds a text with a release task and a list index; the one-argument constructor fills in
 * GcReleaseTask.DEFAULT and 20.
 */
package app.ui7;

public final class RetryState {
  public String text;
  GcReleaseTask releaseTask;
  public int listIndex;
  public RetryState(String text, GcReleaseTask task, int listIndex) {
    this.releaseTask = task;
    this.text = text;
    this.listIndex = listIndex;
  }
  public RetryState(String text) {
    this.releaseTask = GcReleaseTask.DEFAULT;
    this.text = text;
    this.listIndex = 20;
  }
  public RetryState(){}
}
