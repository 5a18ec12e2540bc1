/*
 * Runs one polling pass only when sink 13 exists: moves toward it if far from the local sink,
 * polls scheduled work, updates ShortQuad, then may release a slot.
 */
package app.ui3;

public final class PollingWorker
        implements Runnable
{

    PollingWorker(Session session, int index)
    {
        this.index = index;
    }

    public final void run()
    {
        // A null sink makes the whole run do nothing.
        Sink tentacle = Session.sinkAt(13);
        if (tentacle != null)
        {
            // follow the sink once it is more than 22 units away on either axis
            if (Math.abs(tentacle.x - Sink.local().x) > 22 || Math.abs(tentacle.y - Sink.local().y) > 22)
                Sink.stop(tentacle.x, tentacle.y);
            ScheduledWorker.instance().pollAll();
            ShortQuad.update();
            // Releases only when index is a valid slot and not the pressed one; otherwise it
            // returns before sleeping.
            if (ProgressBase.pressed != index && index >= 0 && index < Session.current().slots.length)
            {
                ScheduledWorker.instance().assign(index, -1);
                ProgressBase.release();
            } else
            {
                return;
            }
            try
            {
                // Pauses 100 ms after a release; an interrupt is printed and run then ends.
                Thread.sleep(100L);
            }
            catch (InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }
    }

    private final int index;
}
