package app.ui5;

public final class SlotPoller
        implements Runnable {

    private Widget primary;

    SlotPoller(Widget widget) {

        primary = widget;
    }

    public final void run() {

        EventLog.post(xorDecode(""),
                AppContext.getTag());
        for (int i = 0; i < 6; i++) {

            try {

                Thread.sleep(1000L);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }

            int result;
            if ((primary.frameRows[i * 10 + 120] >>> 24) != 0) {

                result = 2;
            }
            else {

                // Count entries with a non-zero top byte in the two sampled runs.
                int count1 = 0;
                int count2 = 0;
                for (int j = 0; j < 10; j++) {

                    if ((primary.frameRows[i * 10 + j] >>> 24) != 0)
                        count2++;
                }

                for (int j = 0; j < 10; j++) {

                    if ((primary.frameRows[i * 10 + j * 60] >>> 24) != 0)
                        count1++;
                }

                if (count2 < count1)
                    result = 1;
                else
                    result = 0;
            }
            EventLog.post(new StringBuffer()
                            .append(xorDecode(""))
                            .append(primary.stateLabels[result]).toString(),
                    AppContext.getTag());
            Widget.applyMode(primary,
                            (byte) result);
        }

    }

    private static String xorDecode(String s) {

        char ac[] = s.toCharArray();
        for (int i = 0; i < ac.length; i++)
            ac[i] = (char) (ac[i] ^ (93 + i * 17));

        return new String(ac);
    }

}
