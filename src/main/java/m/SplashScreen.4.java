package m;

import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScreen implements ObjectSink {
    private boolean dirty3 = false;
    public static int                     index;
    public static Image                   pageId;
    private String[]                labels;

    /**
     * Draws the input form with the hints of its empty inputs, or the message
     * lines while a popup is open, and then the status caption.
     */
    @Override
    public final void paint(Painter output) {
        // Clear the screen and draw the background
        output.setColor(0);
        output.fillRect(0, 0, Screen.width, Screen.height);
        Screen.drawBackground(output);

        int yOffset = NameInput.y - 45;

        // Move the image down a little on short screens
        if (Screen.height <= 220) {
            yOffset += 5;
        }

        if (Screen.popup == null) {
            // Taller panel when the two extra inputs are shown
            if (dirty3) {
                Panel.drawBar(Screen.centerX - 85, NameInput.y - 15, 170, 150, output);
            } else {
                Panel.drawBar(Screen.centerX - 85, NameInput.y - 15, 170, 90, output);
            }
            if (Screen.height > 160 && pageId != null) {
                output.drawImage(pageId, Screen.centerX, yOffset - 2, 3);
            }

            NameInput.draw(output);
            PasswordInput.draw(output);

            if (dirty3) {
                RepeatInput.draw(output);
                ExtraInput.draw(output);
            }

            output.setClip(0, 0, Screen.width, Screen.height);
            if (Screen.width > 200) {
                // Wide screens: hints inside the empty inputs, highlighted when focused
                if (NameInput.text().equals("")) {
                    if (!NameInput.focused) {
                        Fonts.normal.drawText(output, Texts.nameHint, NameInput.x + 5, NameInput.y + 7, 0);
                    } else {
                        Fonts.highlight.drawText(output, Texts.nameHint, NameInput.x + 5, NameInput.y + 7, 0);
                    }
                }
                if (PasswordInput.text().equals("")) {
                    if (!PasswordInput.focused) {
                        Fonts.normal.drawText(output, Texts.passwordHint, PasswordInput.x + 5, PasswordInput.y + 7, 0);
                    } else {
                        Fonts.highlight.drawText(output, Texts.passwordHint, PasswordInput.x + 5, PasswordInput.y + 7, 0);
                    }
                }

                if (dirty3) {
                    if (RepeatInput.text().equals("")) {
                        if (!RepeatInput.focused) {
                            Fonts.normal.drawText(output, Texts.repeatHint, RepeatInput.x + 5, RepeatInput.y + 7, 0);
                            Fonts.normal.drawText(output, Texts.passwordHint, RepeatInput.x + 50, RepeatInput.y + 7, 0);
                        } else {
                            Fonts.highlight.drawText(output, Texts.repeatHint, RepeatInput.x + 5, RepeatInput.y + 7, 0);
                            Fonts.highlight.drawText(output, Texts.passwordHint, RepeatInput.x + 50, RepeatInput.y + 7, 0);
                        }
                    }
                    if (ExtraInput.text().equals("")) {
                        if (!ExtraInput.focused) {
                            Fonts.normal.drawText(output, resolveText(""), ExtraInput.x + 5, ExtraInput.y + 5, 0);
                        } else {
                            Fonts.highlight.drawText(output, resolveText(""), ExtraInput.x + 5, ExtraInput.y + 5, 0);
                        }
                    }
                }
            } else {
                // Narrow screens: short hints left of the inputs
                if (NameInput.text().equals("")) {
                    Fonts.normal.drawText(output, Texts.nameHintShort, NameInput.x - 35, NameInput.y + 7, 0);
                }
                if (PasswordInput.text().equals("")) {
                    Fonts.normal.drawText(output, Texts.passwordHintShort, PasswordInput.x - 35, PasswordInput.y + 7, 0);
                }
                if (dirty3) {
                    Fonts.normal.drawText(output, Texts.repeatHintShort, RepeatInput.x - 35, RepeatInput.y - 1, 0);
                    Fonts.normal.drawText(output, Texts.passwordHintShort, RepeatInput.x - 35, RepeatInput.y + 13, 0);
                    Fonts.normal.drawText(output, resolveText(""), ExtraInput.x - 35, ExtraInput.y + 5, 0);
                }
            }
        } else if (labels != null) {

            // Message lines centred on the screen
            for (int i = 0; i < labels.length; i++) {
                Fonts.alternate
                    .drawLabel(output, labels[i], Screen.width / 2, NameInput.y - 15 + i * 10, 2, Fonts.highlight);
            }
        }

        String loc = StatusBar.caption;
        Fonts.highlight.drawText(output, loc, Screen.width - 5, 5, 1);

        super.paint(output);
    }
}
