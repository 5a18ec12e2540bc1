/*
 * Paints a menu-like screen: black fill, shared background, a logo centred horizontally, then one
 * bordered row per string in enabled, and a footer when no dialog is open. The selected row, given
 * by dirty2, is filled a second time in the highlight colour. Row text depends on the static
 * prefix and suffix, and the current choice's label is appended to row 2 or row 3. The superclass
 * paints last, on top.
 */
package app;

/**
 * Screen that draws a column of entries below a centred image, with one entry highlighted.
 */
public final class InfoScreen extends TimedCanvasScreen implements EventSink {

    /**
     * Only dirty2 is initialised to -1, which matches no row so nothing is highlighted; the other
     * three start at 0.
     */
    private int TimeWindowSleeper, tallScreen, yOfet, dirty2 = -1;

    private static String[] enabled;

    /**
     * Must be non-null before painting, since paint calls equals on it, as on suffix.
     */
    public static String prefix;

    public static String suffix;

    public final void paint(Painter painter) {
        painter.setColor(0);
        painter.fillRect(0, 0, Main.screenWidth, Main.screenHeight);
        Main.paintBackground(painter);
        painter.drawImage(Images.logo, Main.centerX - Images.logo.getWidth() / 2, yOfet + 10 - Images.logo.getHeight() / 2, 0);
        // no choice made yet: fall back to the first one
        if (Main.settings.choice == -1) Main.settings.choice = 0;
        // Rows are 35 px apart and 28 px tall, so row 2 starts at yOfet + 120.
        int i = yOfet + 50;
        for(int i1 = 0; i1 < enabled.length; i1++) {
            painter.setColor(Style.buttonColor);
            painter.fillRect(tallScreen + 10, i + i1 * 35, TimeWindowSleeper - 20, 28);
            Style.drawBorder(tallScreen + 10, i + i1 * 35, TimeWindowSleeper - 20, 28, painter);
            // highlight the selected entry
            if(i1 == dirty2) {
                painter.setColor(Style.selectedColor);
                painter.fillRect(tallScreen + 10, i + i1 * 35, TimeWindowSleeper - 20, 28);
                Style.drawBorder(tallScreen + 10, i + i1 * 35, TimeWindowSleeper - 20, 28, painter);
            }
            if(i1 < enabled.length) {
                if(prefix.equals("") && suffix.equals("")) {
                    if(i1 == 2) {
                        Fonts.regular.drawText(painter, enabled[i1] + Labels.entries[Main.settings.choice], tallScreen + TimeWindowSleeper / 2, i + i1 * 35 + 8, 2);
                    } else {
                        Fonts.regular.drawText(painter, enabled[i1], tallScreen + TimeWindowSleeper / 2, i + i1 * 35 + 8, 2);
                    }
                } else {
                    if(i1 == 0) {
                        // A non-empty suffix wins; otherwise prefix is shown unless it starts with
                        // resolveText("").
                        Fonts.regular.drawText(painter, enabled[i1] + (!suffix.equals("") ? suffix : prefix.startsWith(resolveText("")) ? "" : prefix), tallScreen + TimeWindowSleeper / 2, i + i1 * 35 + 8, 2);
                    } else if(i1 == 3) {
                        Fonts.regular.drawText(painter, enabled[i1] + Labels.entries[Main.settings.choice], tallScreen + TimeWindowSleeper / 2, i + i1 * 35 + 8, 2);
                    } else {
                        Fonts.regular.drawText(painter, enabled[i1], tallScreen + TimeWindowSleeper / 2, i + i1 * 35 + 8, 2);
                    }
                }
            }
        }
        if(Main.dialog == null) {
            Style.drawFooter(painter, Main.footerText, Main.footerLeft, Main.footerRight);
        }
        super.paint(painter);
    }
}
