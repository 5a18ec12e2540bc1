package app.ui4;

public final class DelayedFetchTask
        extends GameBase {
    public static boolean index;
    private static String[] pageId;
    private static int state;
    private FetchJob job;

    static {
        Static.regClass(65);
        cinitclone();
    }

    public static void cinitclone() {
        Loader.prepare(10);
        initStrings();
    }

    // Reads the step number from a reply; a reply equal to the end marker finishes the session.
    public static void handleReply(String s) {
        // Reaching state 21 pushes update past its limit of 20, so the next update takes the
        // stopping branch.
        if (s.equals(pageId[0])) {
            state = 21;
            Session.finish();
        } else {
            int indexOf;
            int end;
            // The end marker is searched only after the start marker, so a reply shaped start
            // marker, " 7 ", end marker sets state to 7. If either marker is missing, nothing
            // changes.
            if ((indexOf = s.indexOf(pageId[1]))
                    >= 0 && (end = s.indexOf(pageId[2], indexOf + pageId[1].length())) >= 0) {
                // Parsing needs pageId filled; after reset or clears it is null until initStrings
                // runs again.
                String s1 = s.substring(indexOf
                        + pageId[1]
                        .length(),
                        end)
                        .trim();
                try {
                    state = Integer.parseInt(s1);
                    return;
                } catch (NumberFormatException e) {
                    return;
                }
            }
        }
    }

    public final void enter() {
        // Unlike resume, entering starts the step count over from zero.
        state = 0;
        job = JobQueue.jobAt(0);
        super.enter();
    }

    // Strings are stored XOR-masked with a position-dependent key.
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            // The key grows by 27 per position, so index 0 uses 101 and index 1 uses 128. Applying
            // decode twice returns the input.
            cs[i] ^= 101 + i * 27;
        }
        return new String(cs);
    }

    /**
     * Returns every static field to its default; clears does the same.
     */
    public static void reset() {
        index = false;
        pageId = null;
        state = 0;
    }

    public final void resume() {
        job = JobQueue.jobAt(0);
        super.resume();
    }

    public static void initStrings() {
        index = false;
        pageId = new String[]{decode(""),
                decode(""),
                decode("")};
    }

    public final void update() {
        // Steps 0 through 20 run the fetch loop; anything above ends the task.
        if (state
                <= 20) {
            if (JobQueue.current().count
                    <= 0) {
                long l;
                // The delay is ten times Clock.rate, e.g. 600 when the rate is 60.
                Clock.schedule(l = 100L
                        * Clock.rate
                        / 10L);
                GameBase.setBusy(true);
                Clock.schedule(l);
                return;
            }
            if (Link.isOpen(Link.current)) {
                // With no job, it shows the next step number (state + 1), clears the session and
                // takes the job in slot 0 again.
                if (job
                        == null) {
                    Hud.message(new StringBuffer()
                            .append(decode(""))
                            .append(state
                            + 1)
                            .append(decode(""))
                            .toString());
                    Hud.effect(25,
                            Hud.style,
                            0);
                    Session.clear();
                    job = JobQueue.jobAt(0);
                    return;
                }
                if (job.done
                        >= job.total) {
                    // When no jobs are pending it only shows a message, so it keeps returning here
                    // until one is queued.
                    if (JobQueue.pendingCount()
                            <= 0) {
                        Hud.message(decode(""));
                        return;
                    }
                    Hud.message(new StringBuffer()
                            .append(decode(""))
                            .append(state)
                            .append(decode(""))
                            .toString());
                    Hud.effect(25,
                            Hud.style,
                            2);
                    // Dropping the finished job makes the next update take the job-is-null branch
                    // and fetch again.
                    job = null;
                    return;
                }
                Hud.message(new StringBuffer()
                        .append(decode(""))
                        .append(state)
                        .append(decode(""))
                        .toString());
                Hud.effect(25,
                        Hud.style,
                        3);
                // Polls the link, then handleReply reads the step number from the reply.
                Link.poll();
                handleReply(reply);
                return;
            }
            // Runs only while the link is closed and the job belongs to the current link.
            if (job
                    != null
                    && Link.current
                    == job.link) {
                if (job.done
                        >= job.total) {
                    GameBase.complete();
                    return;
                }
                markProgress(job.kind,
                        1);
                setSelection(-1);
                // The progress line appears once per set of the flag, which is cleared right after
                // showing it.
                if (index) {
                    Hud.message(new StringBuffer()
                            .append(decode(""))
                            .append(state)
                            .append(decode(""))
                            .append(job.done)
                            .append("")
                            .append(job.total)
                            .append(" ")
                            .append(Catalog.entries[job.kind].title)
                            .toString());
                    index = false;
                    return;
                }
            }
        } else {
            // Past step 20 the task shows a final message and stops the clock.
            Hud.message(decode(""));
            Clock clock = Clock.instance;
            Clock.stop();
        }
    }

    public final String toString() {
        return new StringBuffer()
                .append(decode(""))
                .append(state)
                .append(decode(""))
                .toString();
    }

    public static void clears() {
        index = false;
        pageId = null;
        state = 0;
    }
}
