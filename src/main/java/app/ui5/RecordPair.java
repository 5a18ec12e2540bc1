package app.ui5;

public final class RecordPair {

    public ClockList first = new ClockList();

    public ClockList second = new ClockList();

    public RecordPair(ClockList first, ClockList second) {

        this.first = first;
        this.second = second;

    }
}
