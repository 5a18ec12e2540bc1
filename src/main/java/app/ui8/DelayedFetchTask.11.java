/*
 * Holds a search request's text, a ClampedSelectTask and a result limit; the one-argument
 * constructor fills in ClampedSelectTask.DEFAULT and a limit of 20.
 */
package app.ui8;

public final class DelayedFetchTask {
    ClampedSelectTask index;
    public int limit;
    public String text;

    public DelayedFetchTask(String searchText) {
        index = ClampedSelectTask.DEFAULT;
        text = searchText;
        limit = 20;
    }

    public DelayedFetchTask(String searchText, ClampedSelectTask selectCallback, int maxResults) {
        index = selectCallback;
        text = searchText;
        limit = maxResults;
    }

    public DelayedFetchTask() {
    }
}
