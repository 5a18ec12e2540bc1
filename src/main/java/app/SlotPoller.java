/*
 * Runs as a background task that, on each of six passes, reads one slice of the owner board's
 * cells, picks a result of 0, 1 or 2, logs the matching label and hands the result to
 * Board.setMode.
 */
package app;

public final class SlotPoller
    implements Runnable {

    private Board owner;

    SlotPoller(Board target) {
        owner = target;
    }

    public final void run() {

        EventLog.log(xorDecode(""), new Long(System.currentTimeMillis()));

        // Six passes, one second apart.
        for (int tick = 0; tick < 6; tick++) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException interruptedexception) {
                // An interrupted sleep is only printed, so the pass still runs and the loop keeps
                // all six passes.
                interruptedexception.printStackTrace();
            }

            int result;
            // 2 if the marker cell has a non-zero top byte, otherwise compare the two set-cell counts.
            if (owner.cells[tick * 10 + 120] >>> 24 != 0) {
                result = 2;
            } else {
                int lead = 0;
                int trail = 0;

                for (int k = 0; k < 10; k++) {
                    // The lead count reads ten consecutive cells, so for tick 2 it reads cells 20
                    // to 29.
                    if (owner.cells[tick * 10 + k] >>> 24 != 0) {
                        lead++;
                    }
                }

                for (int k = 0; k < 10; k++) {
                    // The trail count steps by 60, so for tick 5 it reads 50, 110, up to 590,
                    // which cells must reach.
                    if (owner.cells[tick * 10 + k * 60] >>> 24 != 0) {
                        trail++;
                    }
                }

                // A tie yields 0.
                if (lead < trail) {
                    result = 1;
                } else {
                    result = 0;
                }
            }

            // Result ranges from 0 to 2, so labels needs at least three entries.
            EventLog.log((new StringBuffer()).append(xorDecode("")).append(owner.labels[result]).toString(), new Long(System.currentTimeMillis()));
            Board.setMode(owner, (byte) result);
        }
    }

    private static String xorDecode(String s) {
        char ac[] = s.toCharArray();
        for (int i = 0; i < ac.length; i++) {
            // Addition binds tighter than XOR, so each char is XORed with 0x5d plus i*17.
            ac[i] = (char) (ac[i] ^ 0x5d + i * 17);
        }

        return new String(ac);
    }
}
