package app.input;

public final class CountdownThread implements Runnable {
    private final RepeatEntry timer;

    CountdownThread(RepeatEntry form) {
        timer = form;
    }

    public final void run() {
        MainScreen.running = true;
        int i;
        try {
            // repeat up to the entry's count while something remains and the
            // main screen is shown
            i = 0;
            while (i < timer.count && Counter.getRemaining() > 0
                    && Navigator.current instanceof MainScreen) {
                ActionRunner.getInstance().perform(timer.payload);
                // wait a bit
                Thread.sleep(20);
                i++;
            }
        } catch (InterruptedException e) {
        }
        MainScreen.running = false;
    }
}
