/*
 * Paints a menu-style screen: a black background, a logo centred above a panel, then one row for
 * each entry of the static enabled array, with the row whose index equals instance highlighted.
 * The static firstLine and secondLine decide which row gets the current option name: row 2 when
 * both are empty, otherwise row 3, while row 0 shows a message line. Soft keys are drawn only when
 * no pending object is set, and the base class draws last.
 */
package p;

public final class MessageScreen extends BaseScreen implements ObjectSink {
        /**
         * Index of the highlighted row; the starting value of -1 matches no row, so nothing is
         * highlighted.
         */
        private int instance = -1;

        public static String firstLine;
        public static String secondLine;
        private int panelWidth;
        private int panelY;
        private int panelX;

    
        private static String[] enabled;
      
        public final void draw(Painter g) {
                g.setColor(0);
                g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
                // The logo is centred horizontally and its vertical centre sits 10 px below the
                // panel top.
                g.drawImage(Images.logo, MainCanvas.centerX - (Images.logo.getWidth() / 2), ((panelY + 10) - (Images.logo.getHeight() / 2)), 0);
                MainCanvas.drawDecorations(g);
                // Turning -1 into 0 keeps the Options.names lookups below within the array.
                if (MainCanvas.settings.optionIndex == -1) {
                        MainCanvas.settings.optionIndex = 0;
                }

                // Rows start 50 px below the panel top and step 35 px with a height of 28 px,
                // leaving 7 px gaps; row 2, for example, begins at panelY + 120.
                int i = panelY + 50;
                        for (int h = (0); h < enabled.length; h++) {
                                g.setColor(Ui.rowColor);
                                g.fillRect(panelX + 10, i + h * 35, panelWidth - 20, 28);
                                Ui.drawRow(panelX + 10, i + h * 35, panelWidth - 20, 28, g);
                                if (h == this.instance) {
                                        // The selected row is filled and framed again over its
                                        // base fill, so the highlight colour covers it.
                                        g.setColor(Ui.selectedColor);
                                        g.fillRect(panelX + 10, i + h * 35, panelWidth - 20, 28);
                                        Ui.drawRow(panelX + 10, i + h * 35, panelWidth - 20, 28, g);   
                                }                 
                                
                                
                                if (h < enabled.length) {
                                        // Only when both lines are empty does the option name go
                                        // on row 2; with any message present it moves to row 3.
                                        if (firstLine.equals("") && secondLine.equals("")) {
                                                if (h == 2) {
                                                        Fonts.labelPainter.drawText(g, enabled[h] + Options.names[MainCanvas.settings.optionIndex], panelX + (panelWidth / 2), i + h * 35 + 8, 2);
                                                } else {
                                                        Fonts.labelPainter.drawText(g, enabled[h], panelX + (panelWidth / 2), i + h * 35 + 8, 2);
                                                }
                                        } else {
                                                if (h == 0) {
                                                 // The second line wins; otherwise the first line is shown unless it carries the prefix
                                                 labelText(g, h, i);
                                                } else if (h == 3) {
                                                        Fonts.labelPainter.drawText(g, enabled[h] + Options.names[MainCanvas.settings.optionIndex], panelX + (panelWidth / 2), i + h * 35 + 8, 2);
                                                } else {
                                                        Fonts.labelPainter.drawText(g, enabled[h], panelX + (panelWidth / 2), i + h * 35 + 8, 2);
                                                }
                                            }
                                }
                        } 

                        if (MainCanvas.pendingObject == null)
                            Ui.drawSoftKeys(g, leftLabel, rightLabel, centerLabel);

               
                // The base class draws after this screen's own painting, so its output appears on
                // top.
                super.draw(g);
        }
}
