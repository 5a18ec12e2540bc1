package app;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The controller's rules: start sets up a run and ticks the task every 100 * delayFactor / 10 ms,
 * the busy gate is cleared after each sleep, stop ends the ticks.
 */
public class ControllerTest {
    static int ticks;
    static boolean busyAtTick;

    /**
     * Records whether busy was still set when a tick began, then sets it, so the next tick shows
     * whether the runner cleared it.
     */
    static class Counting extends GameBase {
        protected void tick() {
            busyAtTick = GameBase.isBusy();
            GameBase.setBusy(true);
            ticks++;
        }
    }

    @Test
    public void startTicksAndStopEnds() throws Exception {
        Player.current().score = 5;
        // 100 * 10 / 10 gives one tick per 100 ms.
        TaskRunner.delayFactor = 10;
        TaskRunner.start(new Counting());
        assertTrue(TaskRunner.isRunning());
        assertEquals(5, TaskRunner.current.startScore);
        Thread.sleep(550);
        // about one tick per 100 ms, and the busy flag a tick sets is gone at the next
        assertTrue(ticks >= 3 && ticks <= 7);
        assertFalse(busyAtTick);
        TaskRunner.stop();
        assertFalse(TaskRunner.isRunning());
        assertEquals(0, TaskRunner.state);
        int stopped = ticks;
        // No tick may arrive after stop().
        Thread.sleep(300);
        assertEquals(stopped, ticks);
    }
}
