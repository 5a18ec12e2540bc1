package app.input;

public final class TimedTask extends GameBase {

  /**
   * Static Variables.
   */
  static {
    // tell the class manager we are loading
    Static.regClass(6);

    cinitclone();

  }

  /**
   * Instance variables.
   */

  /*
   * Set by configure()
   */
  private boolean started;

  /*
   * Set by configure()
   */
  private boolean finished;

  /*
   * Last seen state of the current task
   */
  private static int mode;

  /*
   * Last seen mode of the current task
   */
  private static int counter;

  /*
   * Time of the last state change or forced resend
   */
  private long lastTime;

  public final void update() {

    if (GameBase.isPaused()) {

      GameBase.setStarted(true);

    }
    else {

      if (Scene.current instanceof QueueScreen) {

        // remember the state and mode whenever they change
        if ( (DelayedFetchTask.getCurrent().stateId != mode)
            || (DelayedFetchTask.getCurrent().modeId != counter)) {

          lastTime = System.currentTimeMillis();

          mode = DelayedFetchTask.getCurrent().stateId;
          counter = DelayedFetchTask.getCurrent().modeId;

        }

        // see if the same state has been held for 30 seconds
        if ( (System.currentTimeMillis() - lastTime >= 30000L) && ! (GameBase.isPaused())) {

          setTimer( -1, -1);

          Delay.sleep(500L);

          // force the task back to the remembered state and mode

          DelayedFetchTask.sendTo(mode, counter);

          // restart timer

          lastTime = System.currentTimeMillis();

        }

      }

      if ( (targetState == Modes.QUEUE_STATE)
          && (Modes.isQueueState(targetState) || targetMode == Modes.QUEUE_MODE)) {

        DelayedFetchTask st = DelayedFetchTask.getCurrent();

        // task of the first queued entry, if any

        DelayedFetchTask perkQueue = QueueScreen.queue.size() > 0
            ? ( (QueuedEntry) QueueScreen.queue.firstElement()).task
            : null;

        if ( (finished) && (QueueScreen.queue.size() > 0) && (st.info.type == 6)) {

          for (int counter = 0; counter < st.list.size(); counter++) {

            Task task;

            if ( ( (task = (Task) st.list.elementAt(counter)) != null) && (task.item.kind == 4)) {

              if (task.isDone()) {
                break;
              }

              for (int queueCounter = 0; queueCounter < QueueScreen.queue.size(); queueCounter++) {

                QueuedEntry queuedTask;

                if ( ( (queuedTask = (QueuedEntry) QueueScreen.queue.elementAt(queueCounter)).slot != st.currentSlot)
                    && (queuedTask.task != null)
                    && (queuedTask.task.remaining <= 0)) {

                  int renderer = st.stateId;
                  int x = st.modeId;

                  // switch to the queued task

                  DelayedFetchTask target;

                  DelayedFetchTask.goTo( (target = queuedTask.task).stateId, target.modeId);

                  Display.getInstance().select(queuedTask.slot);

                  task.startedAt = System.currentTimeMillis();
                  task.active = true;

                  st.show(QueueScreen.entries[task.item.id], 0);

                  Delay.sleep(1000L);

                  // go back to where we were

                  DelayedFetchTask.goTo(renderer, x);

                  return;

                }

              }

              break;

            }

          }

        }

        if ( (started) && (ready) && (QueueScreen.queue.size() > 0)
            && ( ( (QueuedEntry) QueueScreen.queue.firstElement()).slot != DelayedFetchTask.getCurrent().currentSlot)
            && (perkQueue != null)
            && (st.info.type == 6)) {

          for (int counter = 0; counter < st.list.size(); counter++) {

            Task task;

            if ( ( (task = (Task) st.list.elementAt(counter)) != null)
                && ! (task.isDone())
                && (task.item.kind == 2)
                && ( (task.item.id < 67) || (task.item.id > 72))) {

              System.currentTimeMillis();

              for (int queueCounter = 0; queueCounter < perkQueue.items.size(); queueCounter++) {

                perkQueue.items.elementAt(queueCounter);

              }

              int renderer = st.stateId;
              int x = st.modeId;

              // switch to the first queued task

              DelayedFetchTask.goTo(perkQueue.stateId, perkQueue.modeId);

              Delay.sleep(200L);

              DelayedFetchTask.goTo(perkQueue.stateId, perkQueue.modeId);

              // draw the task

              Display.getInstance().draw(task.item.id);

              Display.getInstance().flush();

              task.startedAt = System.currentTimeMillis();
              task.active = true;

              st.show(QueueScreen.entries[task.item.id], 0);

              Delay.sleep(1000L);

              // go back to where we were

              DelayedFetchTask.goTo(renderer, x);

              return;

            }

          }

          return;

        }

      }
      else {

        schedule(targetState, targetMode, -1, -1);

      }

    }

  }

  public final void configure(int localMode, int localCounter, boolean isStarted, boolean isFinished) {

    super.reset();

    targetState = localMode;
    targetMode = localCounter;

    inQueueState = Modes.isQueueState(localMode);

    started = isStarted;
    finished = isFinished;

    ready = true;

  }

  private static String unscramble(String s) {

    char[] caesar = s.toCharArray();

    for (int i = 0; i < caesar.length; i++) {

      caesar[i] ^= 59 + i * 27;

    }

    return new String(caesar);

  }

  public final String toString() {

    if ( started && finished )

    return unscramble("");

    if (finished)

      return unscramble("");

    else

      return unscramble("");

  }

  public static void cinitclone() {

  }

  public static void clears() {

    mode = 0;
    counter = 0;

  }


}
