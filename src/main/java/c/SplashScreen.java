/*
 * Paints one screen: a background, then either a panel of input fields with hints or labels, or a
 * stack of text lines while an overlay is set, and finally a header string and whatever the
 * superclass paints. The dirty3 flag picks the short layout (two fields) or the tall layout (four
 * fields), and it changes both the panel height and which fields are drawn. The static pageId
 * image and the labels array are read here but set elsewhere.
 */
package c;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameCanvas implements ObjectSink {

    /**
     * This method paints the screen.
     *
     * @param painter The painter that tells the device what to draw.
     */
    public final void paint(Painter painter) {
        // Resets alpha and sets the clip to the whole viewport before the background is drawn.
        painter.setAlpha(0);
        painter.setClip(0, 0, Viewport.width, Viewport.height);
        Viewport.paintBackground(painter);
        // The icon sits 45 pixels above the first field and moves 5 down on screens 220 or fewer
        // pixels tall; with FirstInput.y = 100 that gives 55, or 60 on a short screen, and it is
        // drawn 2 higher still.
        int iconY = FirstInput.y - 45;
        if (Viewport.height <= 220) {
            iconY += 5;
        }
        // Fields are drawn only while no overlay is set; otherwise the labels lines take their
        // place.
        if (Viewport.overlay == null) {
            // The panel is 170 wide and centred (x = centerX - 85, so centerX 120 spans 35 to
            // 205), and it is 150 tall in the tall layout or 90 otherwise.
            if (dirty3) {
                Panel.draw(Viewport.centerX - 85, FirstInput.y - 15,
                        170, 150, painter);
            }
            else {
                Panel.draw(Viewport.centerX - 85, FirstInput.y - 15,
                        170, 90, painter);
            }
            // The image needs both a screen taller than 160 and a loaded image.
            if (Viewport.height > 160 && pageId != null) {
                painter.drawImage(pageId, Viewport.centerX, iconY - 2, 3);
            }
            FirstInput.paint(painter);
            SecondInput.paint(painter);
            // The same flag that made the panel taller decides whether the extra fields appear.
            if (dirty3) {
                ThirdInput.paint(painter);
                FourthInput.paint(painter);
            }
            painter.fillRect(0, 0, Viewport.width, Viewport.height);
            // Wide screens show the hints inside empty fields, narrow ones beside the fields.
            if (Viewport.width > 200) {
                // A hint appears only in an empty field, in the accent font if the field is
                // selected and the plain font if not.
                if (FirstInput.getText().equals("")) {
                    if (!FirstInput.selected) {
                        Fonts.plain.drawString(painter, Texts.firstHint,
                                FirstInput.x + 5, FirstInput.y + 7, 0);
                    }
                    else {
                        Fonts.accent.drawString(painter, Texts.firstHint,
                                FirstInput.x + 5, FirstInput.y + 7, 0);
                    }
                }
                if (SecondInput.getText().equals("")) {
                    if (!SecondInput.selected) {
                        Fonts.plain.drawString(painter, Texts.secondHint,
                                SecondInput.x + 5, SecondInput.y + 7, 0);
                    }
                    else {
                        Fonts.accent.drawString(painter, Texts.secondHint,
                                SecondInput.x + 5, SecondInput.y + 7, 0);
                    }
                }
                if (dirty3) {
                    if (ThirdInput.getText().equals("")) {
                        if (!ThirdInput.selected) {
                            // The third field shows two texts on one line, the second one 45
                            // pixels to the right of the first.
                            Fonts.plain.drawString(painter, Texts.thirdHint,
                                    ThirdInput.x + 5, ThirdInput.y + 7, 0);
                            Fonts.plain.drawString(painter, Texts.secondHint,
                                    ThirdInput.x + 50, ThirdInput.y + 7, 0);
                        }
                        else {
                            Fonts.accent.drawString(painter, Texts.thirdHint,
                                    ThirdInput.x + 5, ThirdInput.y + 7, 0);
                            Fonts.accent.drawString(painter, Texts.secondHint,
                                    ThirdInput.x + 50, ThirdInput.y + 7, 0);
                        }
                    }
                    if (FourthInput.getText().equals("")) {
                        if (!FourthInput.selected) {
                            // This hint is drawn at y + 5 rather than the y + 7 used by the other
                            // fields.
                            Fonts.plain.drawString(painter, translate(""),
                                    FourthInput.x + 5, FourthInput.y + 5, 0);
                        }
                        else {
                            Fonts.accent.drawString(painter, translate(""),
                                    FourthInput.x + 5, FourthInput.y + 5, 0);
                        }
                    }
                }
            }
            else {
                // On narrow screens labels go 35 pixels left of each field, always in the plain
                // font, without a selection highlight.
                if (FirstInput.getText().equals("")) {
                    Fonts.plain.drawString(painter, Texts.firstLabel,
                            FirstInput.x - 35, FirstInput.y + 7, 0);
                }
                if (SecondInput.getText().equals("")) {
                    Fonts.plain.drawString(painter, Texts.secondLabel,
                            SecondInput.x - 35, SecondInput.y + 7, 0);
                }
                if (dirty3) {
                    // Unlike the first two, these labels are drawn even when the fields hold text,
                    // and the third is split over two lines at y - 1 and y + 13.
                    Fonts.plain.drawString(painter, Texts.thirdLabel,
                            ThirdInput.x - 35, ThirdInput.y - 1, 0);
                    Fonts.plain.drawString(painter, Texts.secondLabel,
                            ThirdInput.x - 35, ThirdInput.y + 13, 0);
                    Fonts.plain.drawString(painter, translate(""),
                            FourthInput.x - 35, FourthInput.y + 5, 0);
                }
            }
        }
        else if (labels != null) {
            // Lines start 15 above the first field and step down 10 pixels each, so the third line
            // lands at FirstInput.y + 5.
            for (int counter = 0; counter < labels.length; counter++) {
                Fonts.message.drawString(painter, labels[counter], Viewport.width / 2,
                        FirstInput.y - 15 + (counter * 10), 2,
                        Fonts.accent);
            }
        }
        String labela = Header.text;
        // The header is placed 5 pixels from the right edge and 5 from the top.
        Fonts.accent.drawString(painter, labela,
                Viewport.width - 5, 5, 1);
        // Called last, so anything the superclass draws lies over this screen.
        super.paint(painter);
    }
    /**
     * Whether the taller layout with the third and fourth input is shown.
     */
    private boolean dirty3 = false;
    public static int index;
    /**
     * Image drawn above the first input on tall screens.
     */
    public static Image pageId;
    /**
     * Lines drawn instead of the inputs while an overlay is shown.
     */
    private String[] labels;
}
